package com.umeng.socialize.sso;

/* Stand-in for the Umeng social SDK's UMQQSsoHandler: the QQ share platform. */

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	protected String getPlatform() {
		return "qq";
	}
}
