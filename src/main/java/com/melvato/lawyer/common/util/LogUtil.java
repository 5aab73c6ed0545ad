package com.melvato.lawyer.common.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
	private static final String TAG = "lawyer";

	/**
	 * Uses the shared "lawyer" tag, so all app logs can be filtered together.
	 */
	public static void i(String msg) {
		i(TAG, msg);
	}

	/**
	 * A null message (e.g. an exception without one) is logged as "null" instead of throwing.
	 */
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
