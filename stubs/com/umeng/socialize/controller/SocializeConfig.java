/* Stand-in for the Umeng social SDK's share config: where SSO handlers are set. */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/** Makes the handler's platform available to share to, as addToSocialSDK does. */
	public void setSsoHandler(UMSsoHandler handler) {
		handler.addToSocialSDK();
	}
}
