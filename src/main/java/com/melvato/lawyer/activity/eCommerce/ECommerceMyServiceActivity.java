/*
 * Activity listing the services tied to the userId stored in userInfo, using the same paging
 * scheme as the fragment: queries carry that userId, finishLoadData replaces or appends pages, and
 * currentIndex tracks the next offset. The list reloads from offset 0 on every onResume, so
 * returning from the detail screen shows fresh data. The header's right-hand text opens a dialog
 * for a share code. joinServer posts that code to RequestUrl.SERVICE_ADD after registerEvent, and
 * the reply arrives in loadFinished, which unregisters and either reloads the list or shows the
 * server message.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceQueryRequestTask;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerResponse;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电商我的服务
 * 
 */
public class ECommerceMyServiceActivity extends BaseActivity implements XListView.IXListViewListener, QueryFinishInterface {
	/**
	 * Empty-state view, attached as a non-selectable list header only while no items are loaded.
	 */
	private View noInfoBg;
	private static final int NUM_PER_PAGE = 10;
	private Handler mHandler;
	private TextView mTvTitle;
	private ImageButton button_back;
	private TextView title_right;
	private ECommerceServiceListAdapter listAdapter;
	private XListView listView;
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecommerce_fragment);
		mHandler = new Handler();
		initView();
	}

	private void initView() {
		// Inflated without a parent because it is attached later, through addHeaderView.
		noInfoBg = LayoutInflater.from(ECommerceMyServiceActivity.this).inflate(R.layout.ecommerce_myservice_bg, null);
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText(R.string.myecommerce_title);
		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		title_right = (TextView) findViewById(R.id.header_include_tv_title_right);
		title_right.setText(getString(R.string.myecommerce_add));
		title_right.setVisibility(View.VISIBLE);
		title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final EditText inputServer = new EditText(ECommerceMyServiceActivity.this);
				inputServer.setBackgroundResource(R.drawable.account_login_ed_bg);
				inputServer.setPadding(10, 0, 10, 0);
				new AlertDialog.Builder(ECommerceMyServiceActivity.this).setMessage("请输入服务共享码").setView(inputServer)
						.setNeutralButton("确定", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The typed text is sent unchanged as the share code, including
								// when it is empty.
								joinServer(inputServer.getText().toString());
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		listAdapter = new ECommerceServiceListAdapter(ECommerceMyServiceActivity.this, ECommerceServiceListAdapter.TYPE_MY_SERVICE);
		listView = (XListView) findViewById(R.id.ecommerce_list);
		listView.setPullLoadEnable(true);
		listView.setAdapter(listAdapter);
		listView.setXListViewListener(this);
		listView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ECommerceMyServiceActivity.this, ECommerceMyServiceDetailActivity.class);
				intent.putExtra(ECommerceServiceModel.class.getName(), (ECommerceServiceModel) listView.getItemAtPosition(position));
				startActivity(intent);
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in initView fetches the first page on creation and again each
		// time the activity returns to the foreground.
		startLoadData(0);
	}

	private void startLoadData(int start) {
		AdvisoryECSvRequest request = new AdvisoryECSvRequest();
		request.setUserType(1);
		// When userInfo holds no userId, the fixed fallback string is sent in its place.
		request.setUserId(userInfo.getString("userId", "_______NOT_____LOGIN______"));
		request.setStart(start);
		request.setCount(NUM_PER_PAGE);

		ECommerceServiceQueryRequestTask requestTask = new ECommerceServiceQueryRequestTask(this);
		requestTask.execute(request);
	}

	@Override
	public void finishLoadData(AdvisoryECSvResponse response, AdvisoryECSvRequest request) {
		List<ECommerceServiceModel> modelList = ECommerceServiceQueryRequestTask.toServiceModel(response);
		int start = request.getStart();
		if (start == 0) {
			listAdapter.setServiceList(modelList);
			currentIndex = modelList.size();
			// Clears the list background once the first page has items; an empty result leaves the
			// background unchanged.
			if (modelList != null && modelList.size() != 0) {
				listView.setBackgroundResource(0);
			}
		} else {
			listAdapter.getServiceList().addAll(modelList);
			currentIndex = listAdapter.getServiceList().size();
		}
		// A header count of 1 is treated as noInfoBg being absent, and more than 1 as present. The
		// empty-state view is therefore added once when the list becomes empty and removed once
		// items arrive. For example, a refresh returning 0 items adds it, and a later one
		// returning 3 removes it.
		if (currentIndex == 0 && listView.getHeaderViewsCount() == 1) {
			listView.addHeaderView(noInfoBg, null, false);
		} else if (currentIndex > 0 && listView.getHeaderViewsCount() > 1) {
			listView.removeHeaderView(noInfoBg);
		}
		// Both indicators are stopped because the same callback ends a refresh and a load-more.
		listView.stopLoadMore();
		listView.stopRefresh();
		listAdapter.notifyDataSetChanged();

	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				startLoadData(0);
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				startLoadData(currentIndex);
			}
		});
	}

	private void joinServer(String shareCode) {
		// Registration is paired with the unregisterEvent call at the start of loadFinished.
		registerEvent();
		AdvisoryAddSv4LawyerRequest requestMsg = new AdvisoryAddSv4LawyerRequest();
		requestMsg.setLawyerUuid(userInfo.getString("userId", "_______NOT_____LOGIN______"));
		requestMsg.setShareCode(shareCode);

		new MsgSender().sendDoPost(RequestUrl.SERVICE_ADD, requestMsg);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		// Unregisters first, whatever type the result carries.
		unregisterEvent();

		if (RequestUrl.SERVICE_ADD.equals(mType)) {
			AdvisoryAddSv4LawyerResponse res = JsonUtils.fromJson(mResult, AdvisoryAddSv4LawyerResponse.class);
			// Code "0" counts as success and reloads from offset 0 so the added service appears;
			// any other code shows the server's message in a short toast.
			if ("0".equals(res.getCode())) {
				startLoadData(0);
			} else {
				ToastUtil.showShort(ECommerceMyServiceActivity.this, res.getMsg());
			}
		}
	}

}
