/* Stand-in for the Umeng social SDK's QZoneShareContent: what is shared to QZone. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

	@Override
	public String getPlatform() {
		return "qzone";
	}
}
