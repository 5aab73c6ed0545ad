/*
 * Shows a pull-to-refresh, load-more list of consultations of one type, always filled from the
 * local database. On resume it reads the first page from the database and starts a history update.
 * Pulling down asks the server through ConsultRequestTask, which caches the results and then
 * rereads page one; pulling up reads the next page from the database. Each background task reports
 * back through callBack. callBack replaces the adapter's rows for offset 0, appends them
 * otherwise, and moves the offset to the row count. Subclasses set type and title in their
 * constructor, before onCreate uses them.
 */
package com.melvato.lawyer.activity.consult;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.model.ConsultModel;
import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistorySelectRequest;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.XListView;
import com.melvato.lawyer.service.message.CloseQuestionMsg;
import com.melvato.lawyer.service.message.QuestionMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图文咨询界面
 * 
 *
 */
@SuppressLint("SimpleDateFormat")
public class ConsultTextActivity extends BaseActivity implements XListView.IXListViewListener {

	public static final String PARA_USER_UUID="PARA_USER_PHONE";
	public static final String PARA_SERVICE_UUID="PARA_SERVICE_UUID";
	/**
	 * This page size is used for both server requests and database reads.
	 */
	public static final int NUM_PER_PAGE = 10; // 每次下载记录数目
	private XListView mListView;
	private ConsultChargeListAdapter mAdapter;
	private ImageButton button_back;
	private TextView mTvTitle, notice;
	private Handler mHandler;
	/**
	 * Offset of the next database page. It equals the number of rows the adapter held after the
	 * last callBack.
	 */
	private int start = 0;
	protected int type = Consts.CONSULT_TYPE_FREE_AND_TEXT;
	protected String title = "图文咨询";
	private String userUuid;
	private String serviceUuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_charge_activity);
		// getStringExtra returns null when an extra is absent. These values are passed on
		// unchanged to the database query.
		userUuid= getIntent().getStringExtra(PARA_USER_UUID);
		serviceUuid= getIntent().getStringExtra(PARA_SERVICE_UUID);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText(title);
		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		notice = (TextView) findViewById(R.id.consult_charge_tv_notice);
		mListView = (XListView) findViewById(R.id.consult_charge_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView uuid = (TextView) view.findViewById(R.id.consult_charge_uuid);
				TextView status = (TextView) view.findViewById(R.id.consult_charge_status);
				Intent intent = new Intent(ConsultTextActivity.this, DialogueActivity.class);
				intent.putExtra("questionID", uuid.getText().toString());
				// The row's status view must hold an integer string, or Integer.valueOf throws
				// NumberFormatException.
				intent.putExtra("QUESTION_STATUS", Integer.valueOf(status.getText().toString()));
				intent.putExtra("CONSULT_TYPE", type);
				ConsultTextActivity.this.startActivity(intent);
			}
		});
		mAdapter = new ConsultChargeListAdapter(this);
		// 设置加载更多参数
		mListView.setPullLoadEnable(true);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		// 设置最后刷新时间
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		mHandler = new Handler();
	}

	/**
	 * 从服务器下载数据
	 * 
	 * @param start
	 */
	private void loadDataFromServer(int start, int count) {
		AdvisoryHistorySelectRequest request = new AdvisoryHistorySelectRequest();
		// The lawyer uuid is read from userInfo under "userId", with null as the default.
		request.setLawyerUuid(userInfo.getString("userId", null));
		request.setAdvisoryType(type);
		request.setStart(start);
		request.setCount(count);
		ConsultRequestTask requestTask = new ConsultRequestTask(this);
		requestTask.execute(request);

	}

	/**
	 * 更新已经咨询完的数据
	 */
	private void updateDataFromServer() {
		DialogueHistoryUpdateTask updateTask = new DialogueHistoryUpdateTask(this, type);
		updateTask.execute();
	}

	/**
	 * 从数据库读取数据
	 * 
	 * @param start
	 * @param count
	 */
	public void readDataFromDB(int start, int count) {
		ConsultReadDBRequestTask requestTask = new ConsultReadDBRequestTask(this);
		// These arguments are positional and must match the order in which
		// ConsultReadDBRequestTask unpacks them.
		requestTask.execute(start, count, type,userUuid,serviceUuid);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Events are registered only while the screen is resumed, so reloads triggered by events
		// happen only while it is visible.
		registerEvent();
		// Cached rows are shown first; the server update then runs separately.
		readDataFromDB(0, NUM_PER_PAGE);
		updateDataFromServer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterEvent();
	}

	@Override
	public void onEventMainThread(EventBusUtil.Event pEvent) {
		super.onEventMainThread(pEvent);
		// A close message (itself a QuestionMsg, so tested first) asks the server for an update,
		// and any other question message reloads the first page from the local database.
		if (pEvent instanceof CloseQuestionMsg) {
			updateDataFromServer();
		} else if (pEvent instanceof QuestionMsg) {
			readDataFromDB(0, NUM_PER_PAGE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object... parmas) {
		// Both indicators are stopped whatever action started the load.
		mListView.stopLoadMore();
		mListView.stopRefresh();
		int start = (Integer) parmas[0];
		List<ConsultModel> modelList = (List<ConsultModel>) parmas[1];

		// An empty first page shows the notice and hides the list. A null later page changes
		// nothing, and an empty later page leaves the offset unchanged.
		if (start == 0 && (modelList == null || modelList.size() == 0)) {
			// 没有记录时显示提示
			notice.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else if (modelList != null) {
			notice.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);

			if (start == 0) {
				mAdapter.setModelItemList(modelList);
			} else {
				mAdapter.getModelItemList().addAll(modelList);
			}
			// For example, a first page of 10 rows sets start to 10, and the next load reads from
			// offset 10. If that load returns 4 rows, start becomes 14.
			this.start = mAdapter.getModelItemList().size();
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				loadDataFromServer(0, NUM_PER_PAGE);
				// The refresh time is set when the request is sent, not when its data arrive,
				// because the task runs asynchronously.
				onLoad();
			}
		});

	}

	/**
	 * 上拉加载数据
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Reads from the offset left by the last callBack.
				readDataFromDB(start, NUM_PER_PAGE);
				onLoad();
			}
		});
	}

	/**
	 * 更新刷新的事件
	 */
	private void onLoad() {
		// 设置最后刷新时间
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}

	public ConsultChargeListAdapter getmAdapter() {
		return mAdapter;
	}
}
