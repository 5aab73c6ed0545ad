/*
 * Double-press exit: the first call shows a toast and records the time, and a second call within
 * 2000 ms ends the app through SysApplication.
 */
package com.melvato.lawyer.common.util;

import android.content.Context;

import com.melvato.lawyer.common.SysApplication;

/**
 * 程序退出工具类，每次捕获返回键消息时调用
 */
public class ExitAppUtil {
	private static long exitTime = 0;

	/**
	 * 退出程序
	 * 
	 * @param context
	 *            上下文
	 */
	public static void exit(Context context) {
		// exitTime starts at 0, so the first press always shows the toast.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showShort(context, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			SysApplication.getInstance().exit();
		}
	}
}
