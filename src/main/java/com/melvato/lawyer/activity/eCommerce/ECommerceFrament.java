/*
 * Fragment showing a paged, pull-to-refresh list of services. initView builds the list and
 * requests the first page. Each ECommerceServiceQueryRequestTask is given this fragment as its
 * QueryFinishInterface, so results come back through finishLoadData, which replaces or extends the
 * adapter's list. currentIndex records how many items are loaded, so the next load-more request
 * starts after them. Refresh and load-more both post startLoadData through mHandler, and tapping a
 * row opens ECommerceServiceDetailActivity with that row's model.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseFragment;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceQueryRequestTask;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电商
 * 
 */
public class ECommerceFrament extends BaseFragment implements XListView.IXListViewListener, QueryFinishInterface {
	private static final int NUM_PER_PAGE = 10;
	private Handler mHandler;
	private View view;
	private TextView mTvTitle;
	private ECommerceServiceListAdapter listAdapter;
	private XListView listView;
	/**
	 * Offset for the next load-more request; after each finished load it equals the number of
	 * items the adapter holds, e.g. 20 after two full pages of 10.
	 */
	private int currentIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.ecommerce_fragment, container, false);
		mHandler = new Handler();
		initView();
		return view;
	}

	private void initView() {
		mTvTitle = (TextView) view.findViewById(R.id.header_include_tv_title);
		mTvTitle.setText("电商");
		listAdapter = new ECommerceServiceListAdapter(getActivity(), ECommerceServiceListAdapter.TYPE_SELL_SERVICE);
		listView = (XListView) view.findViewById(R.id.ecommerce_list);
		listView.setPullLoadEnable(true);
		listView.setAdapter(listAdapter);
		listView.setXListViewListener(this);
		listView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ECommerceServiceDetailActivity.class);
				// The row's model is passed as an extra keyed by the model's class name, so the
				// detail screen must read it back with that same key.
				intent.putExtra(ECommerceServiceModel.class.getName(), (ECommerceServiceModel) listView.getItemAtPosition(position));
				startActivity(intent);
			}

		});
		// The first page is requested once, when the view is created.
		startLoadData(0);
	}

	private void startLoadData(int start) {
		AdvisoryECSvRequest request = new AdvisoryECSvRequest();
		request.setUserType(1);
		request.setStart(start);
		request.setCount(NUM_PER_PAGE);

		ECommerceServiceQueryRequestTask requestTask = new ECommerceServiceQueryRequestTask(this);
		requestTask.execute(request);
	}

	@Override
	public void finishLoadData(AdvisoryECSvResponse response, AdvisoryECSvRequest request) {
		List<ECommerceServiceModel> modelList = ECommerceServiceQueryRequestTask.toServiceModel(response);
		int start = request.getStart();
		// Start 0 means a first load or refresh, so the list is replaced; any other start appends,
		// so a page of 10 added to 10 items gives currentIndex 20.
		if (start == 0) {
			listAdapter.setServiceList(modelList);
			currentIndex = modelList.size();
		} else {
			listAdapter.getServiceList().addAll(modelList);
			currentIndex = listAdapter.getServiceList().size();
		}

		// Both indicators are stopped because this one callback serves both refresh and load-more.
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
}
