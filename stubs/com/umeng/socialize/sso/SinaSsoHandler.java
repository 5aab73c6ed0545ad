/* Stand-in for the Umeng social SDK's SinaSsoHandler: the Sina Weibo share platform. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	protected String getPlatform() {
		return "sina";
	}
}
