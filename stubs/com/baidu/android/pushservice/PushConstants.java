/*
 * Stand-in for the Baidu push SDK's PushConstants: the broadcast actions and extras by which the
 * push service (PushManager here) reaches the app's PushMessageReceiver.
 */
package com.baidu.android.pushservice;

public class PushConstants {

	/** Result of a service call such as bind; carries EXTRA_METHOD and the result extras. */
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** A pushed message; carries EXTRA_PUSH_MESSAGE and optionally EXTRA_CUSTOM_CONTENT. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "method_bind";
	/** int, 0 on success. */
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_PUSH_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content_string";

	/** Bind error code when startWork was given no API key. */
	public static final int ERROR_NO_API_KEY = 10001;
}
