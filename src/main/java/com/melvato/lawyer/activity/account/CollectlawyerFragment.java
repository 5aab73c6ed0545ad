/*
 * Lists the lawyers the signed-in user has saved, ten per page, in a pull-to-refresh list. Each
 * resume and each pull-down requests the first page from offset 0, and a pull-up requests the next
 * page from the current offset. Requests are sent through MsgSender after registerEvent.
 * loadFinished keeps only responses of the lawyer favorites type and turns each favorite into a
 * LawyerDetailResponse. The start offset and isLoadMore flag are shared between the request and
 * response paths and decide where the next page begins and whether rows are appended or replaced.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseFragment;
import com.melvato.lawyer.activity.account.adapter.CollectlawyerListAdapter;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesSelectResponse;
import com.melvato.lawyer.msghander.message.consult.LawyerDetailResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.melvato.lawyer.pub.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 个人中心-收藏律师
 */
public class CollectlawyerFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * 核心数据类
	 */
	private View layoutView;
	/**
	 * 数据源
	 */
	private List<LawyerDetailResponse> mData = new ArrayList<>();
	/**
	 * 单类型[0]
	 */
	private static final String TYPE = Consts.ACCOUNT_FAVORITES_SELECT_TYPE_LAWYER;
	/**
	 * 组建
	 */
	private XListView mListView;
	/**
	 * Shares mData with this fragment, so list changes only need a notify afterwards.
	 */
	private CollectlawyerListAdapter mAdapter;
	private Handler mHandler;

	/**
	 * Offset of the next page; reset to 0 on refresh and advanced by the size of each successful
	 * page.
	 */
	private int start = 0;
	private int count = 10;
	/**
	 * Decides in loadFinished whether a page is appended (true) or replaces the list (false).
	 */
	private boolean isLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		layoutView = inflater.inflate(R.layout.account_collect_fragment, container, false);

		initView(layoutView);
		mHandler = new Handler();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the first page every time the fragment resumes.
		sendInitMessage();
	}

	protected void sendInitMessage() {
		isLoadMore = false;
		start = 0;
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		loadData(start, count);
	}

	public void loadData(int start, int count) {
		// Must precede sending so that loadFinished receives the reply.
		registerEvent();

		AccountFavoritesSelectRequest requestMsg = new AccountFavoritesSelectRequest();
		// Uses an empty user id when none is stored.
		requestMsg.setUserId(userInfo.getString("userId", ""));
		requestMsg.setUserType("1");
		requestMsg.setType(TYPE);//3:新闻； 2:观点； 0:律师
		requestMsg.setStart(start);
		requestMsg.setCount(count);
		new MsgSender().sendDoGet(RequestUrl.ACCOUNT_FAVORITES_SELECT, requestMsg);
	}

	private void clearData() {
		mData.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void showLawyers(List<LawyerDetailResponse> data) {
		mData.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	private void initView(View view) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		mListView = (XListView) view.findViewById(R.id.account_collect_list);
		mListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView lawyerUuid = (TextView) view.findViewById(R.id.account_collect_lawyer_userid);
				if (lawyerUuid != null){
					lawyerUuid.getText();
				}
			}
		});
		// The adapter gets the lawyer favorites type and the shared mData list.
		mAdapter = new CollectlawyerListAdapter(getActivity(), mData, TYPE, imageLoader);
		mListView.setAdapter(mAdapter);

		mHandler = new Handler();
	}

	@Override
	protected void loadFinished(String type, String mResult) {
		AccountFavoritesSelectResponse responseMsg = JsonUtils.fromJson(mResult, AccountFavoritesSelectResponse.class);
		// Ignores responses for other favorites types, leaving them registered for the fragment
		// that asked.
		if (TYPE.equals(responseMsg.getType())) {
			dismissLoading();
			unregisterEvent();
			msg = responseMsg.getMsg();
			String code = responseMsg.getReturnCode();
			// Return code "0" builds the rows; any other code only shows the server message.
			if ("0".equals(code)) {
				List<AccountFavoritesSelectResponse.Favorites> list = responseMsg.getList();

				List<LawyerDetailResponse> modelItemList = new ArrayList<>();
				// Copies only avatar path, uuid, name and slogan into each row model.
				for (AccountFavoritesSelectResponse.Favorites fav : list) {
					LawyerDetailResponse model = new LawyerDetailResponse();
					model.setSelfPath(fav.getSelfPath());//头像
					model.setLawyerUuid(fav.getUuid());//律师userId
					model.setLawyerName(fav.getName());//律师姓名
					model.setWelCome(fav.getWelCome());//口号
					modelItemList.add(model);
				}
				// Advances the offset by the rows received: 10 rows from offset 10 give 20, and an
				// empty page leaves it unchanged.
				start += list.size();
				if (isLoadMore) {
					showLawyers(modelItemList);
					mListView.stopLoadMore();
				} else {
					// On refresh the old rows are cleared before the new first page is added.
					mListView.stopRefresh();
					clearData();
					showLawyers(modelItemList);
				}
			} else {
				ToastUtil.showShort(getActivity(), msg);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Posts the reload at once, unlike the news list, which waits two seconds.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				start = 0;
				loadData(start, count);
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
				// Requests from the offset left by the last successful page.
				loadData(start, count);
				isLoadMore = true;
				onLoad();
			}
		});
	}

	private void onLoad() {
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Empties the static set of displayed images held by the shared display listener.
		UniversalimageloaderCommon.AnimateFirstDisplayListener.displayedImages.clear();
	}
}
