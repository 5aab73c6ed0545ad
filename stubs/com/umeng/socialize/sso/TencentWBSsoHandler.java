/* Stand-in for the Umeng social SDK's TencentWBSsoHandler: the Tencent Weibo share platform. */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	@Override
	protected String getPlatform() {
		return "tencent";
	}
}
