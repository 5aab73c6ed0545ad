/*
 * Shows the signed-in user's consultation templates in a pull-to-refresh, load-more list, and
 * opens the detail screen to add or edit one. Paging rests on the shared start offset and the
 * isLoadMore flag. loadData sends a page request from start, and loadFinished advances start by
 * the rows received, then either appends the page or replaces the list depending on isLoadMore.
 * onPause resets start, so onResume, which runs again after the detail screen closes, reloads from
 * the first page and replaces what was shown.
 */
package com.melvato.lawyer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.account.adapter.QuestionTemplateAdapter;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectResponse;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 咨询模板
 */
public class QuestionTemplateActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Backing list handed to the adapter; it is changed in place and the adapter is notified, so
	 * the adapter keeps the same list object.
	 */
	private List<AccountTemplateSelectResponse.TemplateList> mData = new ArrayList<AccountTemplateSelectResponse.TemplateList>();
	private QuestionTemplateAdapter mAdapter;

	/**
	 * Offset of the next page to request; after pages of 10 and 4 rows it is 14.
	 */
	private int start = 0;
	private int count = 10;
	/**
	 * Read in loadFinished: true appends the page, false clears the list first.
	 */
	private boolean isLoadMore = false;
	private TextView mTvTitle;
	private ImageButton button_back;

	private XListView mListView;
	private Handler mHandler;
	
	private Button template_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_question_template_activity);
		initView(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLoadMore = false;
		loadData( start, count);
	}

	@Override
	public void onPause() {
		super.onPause();
		start = 0;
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
		
		template_add = (Button) findViewById(R.id.account_setting_question_template_add);
		// Opens the detail screen without extras, so it starts in add mode.
		template_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(QuestionTemplateActivity.this, QuestionTemplateDetailActivity.class);
				startActivity(i);
			}
		});

		mListView = (XListView) findViewById(R.id.account_setting_question_template_list);
		mHandler = new Handler();

		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		mAdapter = new QuestionTemplateAdapter(this, mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uuid and content are read from the row's own text views rather than from mData,
				// so the row layout must show both.
				TextView uuid = (TextView) view.findViewById(R.id.account_question_template_item_uuid);				
				TextView content = (TextView) view.findViewById(R.id.account_question_template_item_content);
				Intent intent = new Intent(QuestionTemplateActivity.this, QuestionTemplateDetailActivity.class);
				// This flag is what puts the detail screen into edit mode, with delete available.
				intent.putExtra("is_from_questiontemplateactivity", true);
				intent.putExtra("questiontemplate_uuid", uuid.getText().toString());
				intent.putExtra("questiontemplate_content", content.getText().toString());
				startActivity(intent);
			}
		});
	}

	public void loadData( int start, int count) {
		// Paired with unregisterEvent at the start of loadFinished.
		registerEvent();

		AccountTemplateSelectRequest requestMsg = new AccountTemplateSelectRequest();
		// An empty string is sent when no userId is stored.
		requestMsg.setLawyerUuid(userInfo.getString("userId", ""));
		requestMsg.setStart(start);
		requestMsg.setCount(count);

		MsgSender sender = new MsgSender();
		sender.sendDoGet(RequestUrl.TEMPLATE_SELECT, requestMsg);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		// Unregisters for every result type, including types not handled below.
		unregisterEvent();
		if(RequestUrl.TEMPLATE_SELECT.equals(mType)){
			AccountTemplateSelectResponse res = JsonUtils.fromJson(mResult, AccountTemplateSelectResponse.class);
			if("0".equals(res.getReturnCode())){
				List<AccountTemplateSelectResponse.TemplateList> list = res.getTemplateList();
				// Advances by the rows that actually came back, so a short final page leaves start
				// at the true end of the list.
				start = start + list.size();

				if(isLoadMore){
					showTemplates(list);
					mListView.stopLoadMore();
				}else{
					mListView.stopRefresh();
					// Clearing only once the new page arrives keeps the old rows visible during a
					// refresh.
					clearData();
					showTemplates(list);
				}
			}else{
				// Both indicators are stopped because either kind of load may have failed.
				mListView.stopRefresh();
				mListView.stopLoadMore();
				ToastUtil.showShort(QuestionTemplateActivity.this, res.getMsg());
			}
		}
	}

	private void clearData(){
		mData.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void showTemplates(List<AccountTemplateSelectResponse.TemplateList> data) {
		mData.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		// The Handler was created on the UI thread in initView, so posting runs the reload later
		// on that thread's queue.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				start = 0;
				loadData(start, count);
				// isLoadMore is set after the request is sent; loadFinished reads it when the
				// response is handled.
				isLoadMore = false;
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Continues from the offset left by the last successful page.
				loadData( start, count);
				isLoadMore = true;
				onLoad();
			}
		});
	}

	private void onLoad() {
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}
}
