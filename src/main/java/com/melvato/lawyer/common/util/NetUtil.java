/*
 * Reports whether an active network exists and is available, logging a message and returning false
 * when there is none or it is unavailable.
 */
package com.melvato.lawyer.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	public static boolean isNetConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			LogUtil.i("没有可用网络");
			return false;
		}
	}
}
