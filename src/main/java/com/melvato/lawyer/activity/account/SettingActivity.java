/*
 * Lets the user turn three push-notification tags on or off with checkboxes. Each onResume
 * registers for replies and queries the current tags using the stored push user and channel ids,
 * and onPause unregisters. The checkboxes stay unclickable until a successful query has set their
 * states and attached listeners. After that, each toggle sends a set or delete request for its
 * tag.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.PushMsgRequest;
import com.melvato.lawyer.msghander.message.account.PushMsgResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * 
 * 消息推送标签获取
 * 
 * 地址：queryusertag
 * 
 * 消息推送标签设置
 * 
 * 地址：settag
 * 
 * 消息推送标签删除
 * 
 * 地址：deletetag
 * 
 */
public class SettingActivity extends BaseActivity {

	private TextView mTvTitle;
	private ImageButton button_back;
	private CheckBox cb_knowledge;
	private CheckBox cb_custom;
	private CheckBox cb_plan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_setting_activity);
		// The user cannot dismiss the loading dialog while a request is pending.
		setLoadingCancelable(false);
		initView(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerEvent();
		loadData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterEvent();
	}

	private void loadData() {
		loading();
		PushMsgRequest request = new PushMsgRequest();
		// Every request here sends receive "1" along with the push ids; the ids default to empty
		// strings.
		request.setReceive("1");
		request.setPushUserid(userInfo.getString("PUSH_MSG_USER_ID", ""));
		request.setPushChannelid(userInfo.getString("PUSH_MSG_CHANNEL_ID", ""));
		MsgSender msgSender = new MsgSender();
		msgSender.sendDoGet(RequestUrl.QUERYUSERTAG, request);
	}

	private void initView(Bundle savedInstanceState) {
		// 标题栏
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText("设置");

		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		cb_knowledge = (CheckBox) findViewById(R.id.account_setting_activity_cb_knowledge);
		cb_custom = (CheckBox) findViewById(R.id.account_setting_activity_cb_custom);
		cb_plan = (CheckBox) findViewById(R.id.account_setting_activity_cb_plan);
		
		// Blocked until loadFinished applies the queried states, so no toggle is sent before those
		// states are known.
		cb_knowledge.setClickable(false);
		cb_custom.setClickable(false);
		cb_plan.setClickable(false);
	}

	private void settag(String tag) {
		loading();
		PushMsgRequest request = new PushMsgRequest();
		request.setTag(tag);
		request.setReceive("1");
		request.setPushUserid(userInfo.getString("PUSH_MSG_USER_ID", ""));
		request.setPushChannelid(userInfo.getString("PUSH_MSG_CHANNEL_ID", ""));
		MsgSender msgSender = new MsgSender();
		// Sent in the background; the loading dialog stays until loadFinished or a load error.
		msgSender.sendDoGet(RequestUrl.SETTAG, request);
	}

	/**
	 * Mirror of settag against the delete endpoint; its reply only dismisses the loading dialog.
	 */
	private void deletetag(String tag) {
		loading();
		PushMsgRequest request = new PushMsgRequest();
		request.setTag(tag);
		request.setReceive("1");
		request.setPushUserid(userInfo.getString("PUSH_MSG_USER_ID", ""));
		request.setPushChannelid(userInfo.getString("PUSH_MSG_CHANNEL_ID", ""));
		MsgSender msgSender = new MsgSender();
		msgSender.sendDoGet(RequestUrl.DELETETAG, request);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		super.loadFinished(mType, mResult);
		dismissLoading();
		// Only the tag query reply is parsed; set and delete replies just end the loading state.
		if (RequestUrl.QUERYUSERTAG.equals(mType)) {
			PushMsgResponse res = JsonUtils.fromJson(mResult, PushMsgResponse.class);
			if ("0".equals(res.getCode())) {
				// A tag value of "0" means the tag is on; other values leave the box as it was,
				// and this code never unchecks it.
				if ("0".equals(res.getNoticetag())) {
					cb_custom.setChecked(true);
				}

				if ("0".equals(res.getNewstag())) {
					cb_knowledge.setChecked(true);
				}

				if ("0".equals(res.getSystag())) {
					cb_plan.setChecked(true);
				}

				// The states above are applied before this call attaches its listeners, so these
				// listeners do not send them. Each later toggle calls settag when checked and
				// deletetag when cleared.
				cb_knowledge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {// 设置标签
							settag(Consts.PUSHTYPE_NEWSTAG);
						} else {// 删除标签
							deletetag(Consts.PUSHTYPE_NEWSTAG);
						}
					}
				});

				cb_custom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {// 设置标签
							settag(Consts.PUSHTYPE_NOTICETAG);
						} else {// 删除标签
							deletetag(Consts.PUSHTYPE_NOTICETAG);
						}
					}
				});

				cb_plan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {// 设置标签
							settag(Consts.PUSHTYPE_SYSTAG);
						} else {// 删除标签
							deletetag(Consts.PUSHTYPE_SYSTAG);
						}
					}
				});
				
				// Enabled only after a successful query has reached this point.
				cb_knowledge.setClickable(true);
				cb_custom.setClickable(true);
				cb_plan.setClickable(true);
			}
		}

	}

}
