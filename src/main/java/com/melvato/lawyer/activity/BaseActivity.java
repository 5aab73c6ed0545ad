/*
 * Base for the app's screens: on create it opens the "loginInfo" preferences into userInfo and
 * adds itself to SysApplication, and on destroy it undoes both along with its EventBus
 * registration and loading dialog. Subclasses opt into events with registerEvent, after which
 * onEventMainThread routes finished loads to the overridable loadFinished, errors to a toast, and
 * loading notices to the shared dialog.
 */
package com.melvato.lawyer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melvato.lawyer.R;
import com.melvato.lawyer.common.SysApplication;
import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 所有界面的基类：登录信息、事件总线、加载框
 */
public class BaseActivity extends FragmentActivity {

	/** 登录信息 */
	protected SharedPreferences userInfo;
	protected String msg;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened before a subclass runs the rest of its onCreate, so it can read login data right
		// after calling super.
		userInfo = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first keeps late results from reaching a screen that is going away, and
		// dismissing keeps the dialog's window from being left behind.
		unregisterEvent();
		dismissLoading();
		SysApplication.getInstance().removeActivity(this);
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

	/**
	 * EventBus calls this on the main thread; any Event subtype other than the three checked here
	 * is ignored.
	 */
	public void onEventMainThread(EventBusUtil.Event pEvent) {
		if (pEvent instanceof EventBusUtil.LoadFinished) {
			EventBusUtil.LoadFinished event = (EventBusUtil.LoadFinished) pEvent;
			loadFinished(event.mtype, event.mResult);
		} else if (pEvent instanceof EventBusUtil.LoadError) {
			dismissLoading();
			ToastUtil.showShort(this, ((EventBusUtil.LoadError) pEvent).mError);
		} else if (pEvent instanceof EventBusUtil.Loading) {
			loading();
		}
	}

	/**
	 * 请求完成
	 */
	protected void loadFinished(String mType, String mResult) {
	}

	/**
	 * 后台任务完成时回调
	 */
	public void callBack(Object... parmas) {
	}

	private Dialog loadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.dialog);
			loadingDialog.setContentView(R.layout.dialog_loading);
		}
		return loadingDialog;
	}

	public void loading() {
		// Goes through loadingDialog() so the field is created before it is used; a finishing
		// screen shows nothing.
		if (!loadingDialog().isShowing() && !isFinishing())
			loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	public void setLoadingCancelable(boolean cancelable) {
		loadingDialog().setCancelable(cancelable);
	}

	public String getUserInfo(String key, String defValue) {
		return userInfo.getString(key, defValue);
	}
}
