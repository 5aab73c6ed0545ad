/* Stand-in for the Umeng social SDK's UMWXHandler: the WeChat platform, or WeChat Moments once setToCircle(true). */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	/**
	 * The arguments are ignored in this stub, unlike the Umeng handler, which uses the app id with
	 * WeChat.
	 */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	protected String getPlatform() {
		return toCircle ? "weixin_circle" : "weixin";
	}
}
