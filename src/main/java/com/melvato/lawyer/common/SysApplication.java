/*
 * Android application object, created before any activity. It stores itself in a static field,
 * sets up the global image loader with default settings and starts push binding on its own thread.
 * It also keeps a list of open activities so exit can finish them all. Activities must call
 * addActivity and removeActivity themselves for that list to stay accurate.
 */
package com.melvato.lawyer.common;

import android.app.Activity;
import android.app.Application;

import com.melvato.lawyer.service.BindBaiduThread;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用：图片加载器初始化、记录打开的界面以便退出、绑定百度推送
 */
public class SysApplication extends Application {

	/**
	 * Null until onCreate has run.
	 */
	private static SysApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static SysApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new BindBaiduThread(this).start();
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有界面，退出程序
	 */
	public void exit() {
		// Iterates over a copy, so removals made while finishing do not disturb the loop.
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
