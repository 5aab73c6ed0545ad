/*
 * Upload reply holding only the stored image path.
 */
package com.melvato.lawyer.msghander.message.common;

/**
 * 图片上传返回
 */
public class FileUploadResponse {

	// 服务器上的图片路径（IMAGE_URL + imgPath）
	private String imgPath;

	public String getImgPath() {
		return imgPath;
	}
}
