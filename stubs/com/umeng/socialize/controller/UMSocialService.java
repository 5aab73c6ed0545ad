/*
 * Stand-in for the Umeng social SDK's UMSocialService (plain stand-in, no real sharing): keeps the
 * share media per platform and the share text it is given; openShare, instead of opening the
 * platform picker, logs what would be shared and records this service as getLastShared().
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {

	private static final String TAG = "UMSocialService";
	private static volatile UMSocialService lastShared;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<String, BaseShareContent> shareMedia = new LinkedHashMap<String, BaseShareContent>();
	private String shareContent;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Replaces the media of that media's platform. */
	public void setShareMedia(BaseShareContent media) {
		shareMedia.put(media.getPlatform(), media);
	}

	/** The text shared to platforms that take plain text. */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Log.i(TAG, descriptor + " share from " + activity.getClass().getSimpleName() + " to "
				+ UMSsoHandler.getPlatforms() + ": " + shareContent);
		for (BaseShareContent media : shareMedia.values()) {
			Log.i(TAG, media.toString());
		}
		lastShared = this;
	}

	/** The service whose openShare ran last, or null. */
	public static UMSocialService getLastShared() {
		return lastShared;
	}

	public String getShareContent() {
		return shareContent;
	}

	/** The media set for a platform ("weixin", "weixin_circle", "qq", "qzone"), or null. */
	public BaseShareContent getShareMedia(String platform) {
		return shareMedia.get(platform);
	}
}
