/*
 * Edits a single consultation template. Opened plainly, it inserts a new one; opened from the list
 * with a flag, uuid and content, it updates or deletes that template. onCreate builds the views,
 * then loadData reads the intent to pick the mode, which saveInfo and the delete button depend on.
 * Each request is sent after registerEvent and answered in loadFinished, which shows the server
 * message and closes the screen on return code "0", so the list screen reloads when it resumes.
 */
package com.melvato.lawyer.activity.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.melvato.lawyer.msghander.message.account.AccountTemplateDeleteRequest;
import com.melvato.lawyer.msghander.message.account.AccountTemplateInsertRequest;
import com.melvato.lawyer.msghander.message.account.AccountTemplateResponse;
import com.melvato.lawyer.msghander.message.account.AccountTemplateUpdateRequest;
import com.melvato.lawyer.pub.JsonUtils;

/**
 * 咨询模板详情设置界面(增加、修改) 
 */
public class QuestionTemplateDetailActivity extends BaseActivity {

	private TextView mTvTitle;
	private ImageButton button_back;
	private ImageButton title_right;

	private EditText detail;
	private Button btn_save;

	/**
	 * True only in edit mode; makes saving send an update instead of an insert.
	 */
	private boolean updateInfo = false;
	private String lawyerId;
	/**
	 * Set only in edit mode; update and delete send it as the template key.
	 */
	private String questiontemplate_uuid;
	private String questiontemplate_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question_template_detail_activity);
		initView(savedInstanceState);
		loadData();
	}
	
	/**
	 * 初始化相关布局
	 */
	private void initView(Bundle savedInstanceState) {
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText(getString(R.string.account_setting_question_template_title));

		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The header's refresh button is reused as the delete button, with a delete icon.
		title_right = (ImageButton) findViewById(R.id.header_include_imbtn_refresh);
		title_right.setBackgroundColor(Color.TRANSPARENT);
		title_right.setImageResource(R.drawable.account_setting_question_template_del);
		title_right.setPadding(10, 10, 10, 10);
		title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteInfo();
			}
		});
		
		detail = (EditText) findViewById(R.id.account_setting_question_template_et_detail);
		
		btn_save = (Button) findViewById(R.id.account_setting_question_template_btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveInfo();
			}
		});
	}
	
	/**
	 * 加载相关数据
	 */
	private void loadData() {
		lawyerId = userInfo.getString("userId", "");
		/** 判断该页面是由被修改信息的来 */
		Intent intent = getIntent();
		// The getBooleanExtra default of false keeps a plain launch in add mode.
		if(intent != null && intent.getBooleanExtra("is_from_questiontemplateactivity", false)){
			// The delete button is made visible only on this path.
			title_right.setVisibility(View.VISIBLE);

			updateInfo = true;
			
			/** 获取咨询UUID和内容 */
			questiontemplate_uuid = intent.getStringExtra("questiontemplate_uuid");
			questiontemplate_content = intent.getStringExtra("questiontemplate_content");
		    detail.setText(questiontemplate_content);
		}
	}
	
	/**
	 * 保存功能
	 */
	private void saveInfo() {
		// Trimming makes whitespace-only input count as empty.
		String templateContent = detail.getText().toString().trim();

		if(templateContent == null || "".equals(templateContent)){
			// Empty content shows a hint and sends nothing.
			ToastUtil.showShort(QuestionTemplateDetailActivity.this, getString(R.string.account_setting_question_template_des));
			return;
		}
		
		if(updateInfo){
			registerEvent();
			
			AccountTemplateUpdateRequest requestMsg = new AccountTemplateUpdateRequest();
			requestMsg.setUuid(questiontemplate_uuid);
			requestMsg.setTemplateContent(templateContent);
			
			MsgSender sender = new MsgSender();
			sender.sendDoGet(RequestUrl.TEMPLATE_UPDATE, requestMsg);
		}else{
			registerEvent();
			
			AccountTemplateInsertRequest requestMsg = new AccountTemplateInsertRequest();
			// Inserts are tied to the user id read in loadData; updates need only the template
			// uuid.
			requestMsg.setLawyerUuid(lawyerId);
			requestMsg.setTemplateContent(templateContent);
			
			MsgSender sender = new MsgSender();
			sender.sendDoGet(RequestUrl.TEMPLATE_INSERT, requestMsg);
		}
	}
	
	/**
	 * 删除功能
	 */
	private void deleteInfo() {
		// Registration happens before the user confirms; a cancelled dialog sends no request.
		registerEvent();

	    // Only the neutral "确定" button sends the delete; "取消" just closes the dialog.
	    new AlertDialog.Builder(this)
	    .setMessage("删除模板")
	    .setNeutralButton("确定", new DialogInterface.OnClickListener() {	 
	    	@Override
	    	public void onClick(DialogInterface arg0, int arg1) {
	    		AccountTemplateDeleteRequest requestMsg = new AccountTemplateDeleteRequest();
				requestMsg.setUuid(questiontemplate_uuid);
				MsgSender sender = new MsgSender();
				sender.sendDoGet(RequestUrl.TEMPLATE_DELETE, requestMsg);
	    	}
	    })
	    .setNegativeButton("取消", null)
	    .show();
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		unregisterEvent();
		// The same response type is parsed for insert, update and delete, since the result type is
		// not checked.
		AccountTemplateResponse res = JsonUtils.fromJson(mResult, AccountTemplateResponse.class);
		// The server message is shown whether or not the call succeeded.
		ToastUtil.showShort(QuestionTemplateDetailActivity.this, res.getMsg());
		if("0".equals(res.getReturnCode())){
			// On failure the screen stays open, so the text can be corrected and saved again.
			finish();
		}
	}
}
