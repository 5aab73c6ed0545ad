/* Stand-in for the Umeng social SDK's WeiXinShareContent: what is shared to WeChat friends. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

	@Override
	public String getPlatform() {
		return "weixin";
	}
}
