/*
 * Fragment counterpart of BaseActivity: it reads the same "loginInfo" preferences when attached,
 * unregisters from EventBus on destroy and routes events the same way. It has no dialog of its own
 * and forwards loading and dismissal to the host when that host is a BaseActivity.
 */
package com.melvato.lawyer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 所有标签页的基类：登录信息、事件总线、加载框（由所在界面显示）
 */
public class BaseFragment extends Fragment {

	/** 登录信息 */
	protected SharedPreferences userInfo;
	protected String msg;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Taken from the host because a fragment has no Context until it is attached; the file
		// name matches BaseActivity's, so both see the same values.
		userInfo = activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		unregisterEvent();
		super.onDestroy();
	}

	protected void registerEvent() {
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	protected void unregisterEvent() {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusUtil.Event pEvent) {
		if (pEvent instanceof EventBusUtil.LoadFinished) {
			EventBusUtil.LoadFinished event = (EventBusUtil.LoadFinished) pEvent;
			loadFinished(event.mtype, event.mResult);
		} else if (pEvent instanceof EventBusUtil.LoadError) {
			dismissLoading();
			ToastUtil.showShort(getActivity(), ((EventBusUtil.LoadError) pEvent).mError);
		} else if (pEvent instanceof EventBusUtil.Loading) {
			loading();
		}
	}

	protected void loadFinished(String mType, String mResult) {
	}

	public void loading() {
		// If the host is not a BaseActivity, or the fragment is detached and getActivity() is
		// null, the check fails and nothing is shown.
		if (getActivity() instanceof BaseActivity)
			((BaseActivity) getActivity()).loading();
	}

	public void dismissLoading() {
		if (getActivity() instanceof BaseActivity)
			((BaseActivity) getActivity()).dismissLoading();
	}
}
