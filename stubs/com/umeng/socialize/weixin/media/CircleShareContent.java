package com.umeng.socialize.weixin.media;

/* Stand-in for the Umeng social SDK's CircleShareContent: what is shared to WeChat Moments. */

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

	@Override
	public String getPlatform() {
		return "weixin_circle";
	}
}
