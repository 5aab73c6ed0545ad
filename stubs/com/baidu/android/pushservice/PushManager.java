/*
 * Stand-in for the Baidu push SDK's PushManager (plain stand-in, no push server): startWork answers
 * the bind as the service would, by an ACTION_RECEIVE broadcast to the app's own package with
 * method METHOD_BIND. The ids are made up once per process: a random hex user id and channel id,
 * an app id, and a fresh request id per call. Without an API key the bind fails with
 * ERROR_NO_API_KEY and no ids.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

public class PushManager {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static String userId;
	private static String channelId;
	private static String appId;

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, hex(8));
		if (apiKey == null || apiKey.length() == 0) {
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_NO_API_KEY);
		} else {
			synchronized (PushManager.class) {
				if (userId == null) {
					userId = hex(16);
					channelId = hex(16);
					appId = String.valueOf(1000000 + RANDOM.nextInt(9000000));
				}
			}
			intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			intent.putExtra(PushConstants.EXTRA_APP_ID, appId);
			intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
			intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		}
		context.sendBroadcast(intent);
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}
}
