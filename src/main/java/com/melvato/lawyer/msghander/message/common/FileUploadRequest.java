/*
 * Metadata sent with an image upload: the local path with "/" replaced by "_", account type,
 * purpose, format and user id. Example: "/sdcard/a.jpg" is sent as "_sdcard_a.jpg". type is an int
 * defaulting to 0 when unset.
 */
package com.melvato.lawyer.msghander.message.common;

/**
 * 图片上传（图片本身在请求体中）
 */
public class FileUploadRequest {

	// 本地图片路径（"/" 换成 "_"）
	private String imgPath;

	// 账号类型
	private String userType;

	// 图片用途
	private int type;

	// 图片格式
	private String imgType;

	// 用户uuid
	private String userId;

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
