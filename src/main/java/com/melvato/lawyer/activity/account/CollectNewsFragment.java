/*
 * Shows the signed-in user's saved news items in a pull-to-refresh list that loads ten entries per
 * page. Each resume and each pull-down resets the paging offset and requests the first page, while
 * a pull-up requests the next page from the current offset. Requests go out through MsgSender
 * after registerEvent, and the answer comes back in loadFinished, which turns each favorite into
 * an OpinionPointModel. The isLoadMore flag and the start offset are shared by the request and
 * response sides: they decide whether a page replaces or extends mData and where the next page
 * begins.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseFragment;
import com.melvato.lawyer.activity.account.adapter.CollectOpinionListAdapter;
import com.melvato.lawyer.activity.model.OpinionPointModel;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesSelectResponse;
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
 * 个人中心-收藏列表   新闻
 */
public class CollectNewsFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * 核心对象
	 */
	private View layoutView;
	/**
	 * 数据源
	 */
	private List<OpinionPointModel> mData = new ArrayList<>();
	/**
	 * Handed to the adapter in initView; a subclass constructor may reassign it, together with
	 * type, before the view is built.
	 */
	protected Integer opinionType = Consts.OPINION_PARA_TYPE_NEWS;
	/**
	 * 组件
	 */
	private XListView mListView;
	/**
	 * adapter
	 */
	private CollectOpinionListAdapter mAdapter;
	/**
	 * handler
	 */
	private Handler mHandler;
	/**
	 * 分页
	 */
	private int start = 0;
	/**
	 * Page size sent with every request.
	 */
	private int count = 10;
	/**
	 * Read in loadFinished: true appends the returned page, false replaces the whole list with it.
	 */
	private boolean isLoadMore = false;
	/**收藏类型*/
	protected String type = Consts.ACCOUNT_FAVORITES_SELECT_TYPE_NEWS;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		layoutView = inflater.inflate(R.layout.account_collect_fragment, container, false);

		initView(layoutView);

		return layoutView;
	}

	/**
	 * Runs on every return to the fragment, so the list is always reloaded from its first page.
	 */
	@Override
	public void onResume() {
		super.onResume();

		sendInitMessage();
	}

	/**
	 * Resets paging before the request so that loadFinished treats the answer as a fresh first
	 * page.
	 */
	protected void sendInitMessage() {
		isLoadMore = false;
		start = 0;
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
		loadData(start, count);
	}

	/**
	 * 加载数据   个人中心-点评收藏列表
	 * @param start
	 */
	public void loadData(int start, int count) {
		// Registers for the response before sending the request; loadFinished unregisters once the
		// matching response arrives.
		registerEvent();

		AccountFavoritesSelectRequest requestMsg = new AccountFavoritesSelectRequest();
		// Falls back to an empty user id when none is stored.
		requestMsg.setUserId(userInfo.getString("userId", ""));//用户id
		requestMsg.setUserType("1");//用户类型
		requestMsg.setType(type);//3:新闻； 2:观点
		requestMsg.setStart(start);
		requestMsg.setCount(count);
		new MsgSender().sendDoGet(RequestUrl.ACCOUNT_FAVORITES_SELECT, requestMsg);
	}

	private void initView(View view) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		//获取listview
		mListView = (XListView) view.findViewById(R.id.account_collect_list);
		// Both flags pause image loading while the list scrolls and while it flings.
		mListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		// Enables the pull-up footer that triggers onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// The adapter shares the mData list, so clearData and showOpinions only change that list
		// and then notify.
		mAdapter = new CollectOpinionListAdapter(getActivity(), mData, opinionType, imageLoader);
		//设置adapter数据
		mListView.setAdapter(mAdapter);

		mHandler = new Handler();
	}

	private void clearData() {
		mData.clear();
		mAdapter.notifyDataSetChanged();
	}

	private void showOpinions(List<OpinionPointModel> data) {
		mData.addAll(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void loadFinished(String mApi, String mResult) {
		AccountFavoritesSelectResponse responseMsg = JsonUtils.fromJson(mResult, AccountFavoritesSelectResponse.class);
		// Responses carrying another favorites type are skipped without dismissing the loading
		// state, so a fragment of the other type can handle them.
		if(this.type.equals(responseMsg.getType())){
			dismissLoading();
			unregisterEvent();
			msg = responseMsg.getMsg();
			String code = responseMsg.getReturnCode();
			// Only return code "0" builds the list; any other code only shows the server message.
			if ("0".equals(code)) {
				List<OpinionPointModel> modelList = new ArrayList<>();
				List<AccountFavoritesSelectResponse.Favorites> list = responseMsg.getList();
				// Copies the favorite's uuid into the viewpoint uuid field, along with title,
				// thumbnail, description and publish time.
				for (int i = 0; i < list.size(); i ++) {
					AccountFavoritesSelectResponse.Favorites fav = list.get(i);
					OpinionPointModel model = new OpinionPointModel();
					model.setViewpointUuid(fav.getUuid());
					model.setTitle(fav.getTitle());
					model.setPicTiny(fav.getPicTiny());
					model.setDescription(fav.getDescription());
					model.setPubTime(fav.getPubTime());
					modelList.add(model);
				}
				// Moves the offset past the rows received: from 0, a page of 10 makes the next
				// request start at 10, and an empty page leaves it unchanged.
				start += list.size();
				if (isLoadMore) {
					showOpinions(modelList);
					mListView.stopLoadMore();
				} else {
					// A refresh first clears the old rows so that the new first page replaces
					// them.
					mListView.stopRefresh();
					clearData();
					showOpinions(modelList);
				}
			} else {
				ToastUtil.showShort(getActivity(), msg);
			}
		}
	}

	@Override
	public void onRefresh() {
		// The reload waits 2000 ms after the pull before it is sent.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				start = 0;
				loadData(start, count);
				isLoadMore = false;
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Continues from the offset that loadFinished advanced.
				loadData(start, count);
				isLoadMore = true;
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		mListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the static set of displayed images shared by the image display listener.
		UniversalimageloaderCommon.AnimateFirstDisplayListener.displayedImages.clear();
	}
}
