/* Stand-in for the Umeng social SDK's QQShareContent: what is shared to QQ. */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

	@Override
	public String getPlatform() {
		return "qq";
	}
}
