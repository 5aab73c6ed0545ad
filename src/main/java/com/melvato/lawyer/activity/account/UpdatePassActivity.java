/*
 * Lets the user change their password. Three fields are checked locally, then an UpdatePassRequest
 * goes to RequestUrl.UPDATEPASS through MsgSender, and the reply arrives in loadFinished.
 * registerEvent before the send and unregisterEvent on the reply bracket each request. The phone
 * number is read from the userInfo store inherited from BaseActivity.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.UpdatePassRequest;
import com.melvato.lawyer.msghander.message.account.UpdatePassResponse;
import com.melvato.lawyer.pub.JsonUtils;

public class UpdatePassActivity extends BaseActivity {

	private TextView mTvTitle;
	private ImageButton button_back;
	private EditText oldPass;
	private EditText newPass;
	private EditText conPass;
	private Button btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_updatepass_activity);
		initView();
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText(getString(R.string.account_updatepass_title));
		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		oldPass = (EditText) findViewById(R.id.account_updatepass_et_old_password);
		newPass = (EditText) findViewById(R.id.account_updatepass_et_new_password);
		conPass = (EditText) findViewById(R.id.account_updatepass_et_new_con_password);
		btn_ok = (Button) findViewById(R.id.account_updatepass_btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subInfo();
			}
		});
	}

	/**
	 * The checks run in order and only the first failure's toast is shown. Each field is trimmed,
	 * so surrounding spaces are neither counted nor sent.
	 */
	private void subInfo() {
		String str_oldpasswd = oldPass.getText().toString().trim();
		String str_newpasswd = newPass.getText().toString().trim();
		String str_passwdcon = conPass.getText().toString().trim();
		// Each field must be 6 to 32 characters after trimming. For example, "abc12" has 5 and
		// gets the length hint.
		if (str_oldpasswd == null || "".equals(str_oldpasswd)
				|| str_oldpasswd.length() < 6 || str_oldpasswd.length() > 32) {
			ToastUtil.showShort(this, getString(R.string.account_updatepass_des));
		} else if (str_newpasswd == null || "".equals(str_newpasswd)
				|| str_newpasswd.length() < 6 || str_newpasswd.length() > 32) {
			ToastUtil.showShort(this, getString(R.string.account_updatepass_des));
		} else if (str_passwdcon == null || "".equals(str_passwdcon)
				|| str_passwdcon.length() < 6 || str_passwdcon.length() > 32) {
			ToastUtil.showShort(this, getString(R.string.account_updatepass_des));
		} else if (!str_newpasswd.equals(str_passwdcon)) {
			ToastUtil.showShort(this, getString(R.string.account_updatepass_new_con));
		} else if (str_newpasswd.equals(str_oldpasswd)) {
			ToastUtil.showShort(this, getString(R.string.account_updatepass_new_old));
		} else {
			// Registered before sending so that the reply is delivered to loadFinished.
			registerEvent();
			UpdatePassRequest request = new UpdatePassRequest();
			// Falls back to "" when no phone number is stored, and the request is still sent.
			request.setRegPhone(userInfo.getString("regPhone", ""));
			request.setPasswd(str_oldpasswd);
			request.setNewpwd(str_newpasswd);
			new MsgSender().sendDoPost(RequestUrl.UPDATEPASS, request);
		}
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		unregisterEvent();
		dismissLoading();
		UpdatePassResponse res = JsonUtils.fromJson(
				mResult, UpdatePassResponse.class);
		ToastUtil.showShort(this, res.getMsg());
		// Only code "0" closes the screen. On any other code the server's message is shown and the
		// fields stay for a retry.
		if ("0".equals(res.getCode())) {
			finish();
		}
	}

}
