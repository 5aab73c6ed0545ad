package com.umeng.socialize.weixin.media;

/* Stand-in for the Umeng social SDK's WeiXinShareContent: what is shared to WeChat friends. */

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

	@Override
	public String getPlatform() {
		return "weixin";
	}
}
