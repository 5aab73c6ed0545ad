/* Stand-in for the Umeng social SDK's share media base: title, text, image and target URL for one platform. */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	private String title;
	private String shareContent;
	private UMImage shareImage;
	private String targetUrl;

	/** The platform this media is for, e.g. "qq". */
	public abstract String getPlatform();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return getPlatform() + " title=" + title + " content=" + shareContent + " url=" + targetUrl
				+ " image=" + shareImage;
	}
}
