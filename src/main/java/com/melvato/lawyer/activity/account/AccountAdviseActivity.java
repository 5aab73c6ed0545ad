/*
 * Feedback screen: the submit button sends the trimmed text with the stored userId, and the
 * server's reply is shown as a toast, closing the screen only when its return code is "0".
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.CheckUtil;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountAdviseRequest;
import com.melvato.lawyer.msghander.message.account.AccountAdviseResponse;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * 意见反馈
 */
public class AccountAdviseActivity extends BaseActivity {

	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_advise_activity);

		((TextView) findViewById(R.id.header_include_tv_title)).setText(R.string.account_setting_activity_advise);
		ImageButton back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		input = (EditText) findViewById(R.id.account_advise_edittext_input);
		findViewById(R.id.account_advise_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String content = input.getText().toString().trim();
		// Blank or whitespace-only text stops here with a hint, and nothing is sent.
		if (!CheckUtil.isNotNull(content)) {
			ToastUtil.showShort(this, getString(R.string.account_setting_activity_advise_tip));
			return;
		}
		// Registered just before sending; loadFinished unregisters before it handles the reply.
		registerEvent();
		AccountAdviseRequest request = new AccountAdviseRequest();
		request.setUserId(userInfo.getString("userId", ""));
		request.setUserType("1");
		request.setContent(content);
		// The reply comes back later through EventBus as a LoadFinished event and is handled in
		// loadFinished.
		new MsgSender().sendDoPost(RequestUrl.ACCOUNT_ADDVICE_ADD, request);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		// Unregistering first means this screen reacts to this one response; a failed reply leaves
		// it open, and another submit registers again.
		unregisterEvent();
		AccountAdviseResponse res = JsonUtils.fromJson(mResult, AccountAdviseResponse.class);
		ToastUtil.showShort(this, res.getMsg());
		if ("0".equals(res.getReturnCode())) {
			finish();
		}
	}
}
