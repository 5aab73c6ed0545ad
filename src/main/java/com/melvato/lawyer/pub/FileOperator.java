package com.melvato.lawyer.pub;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 本地图片文件操作
 */
public class FileOperator {

	/**
	 * Scales the picture down until its JPEG is about maxSize KB at most and returns it (the same
	 * bitmap when already small enough). imgPath is the path the picture is uploaded under; the
	 * scaling does not depend on it.
	 */
	public static Bitmap imageZoom(Bitmap bitmap, float maxSize, String imgPath) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, Consts.IMG_COMPRESS_PERCENT_HIGH, baos);
		double size = baos.size() / 1024.0;
		if (size > maxSize) {
			// 面积与大小成正比，宽高各按平方根缩小
			double scale = Math.sqrt(size / maxSize);
			// Math.max keeps each side at least 1 pixel, which createScaledBitmap requires.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / scale)),
					Math.max(1, (int) (bitmap.getHeight() / scale)), true);
		}
		return bitmap;
	}
}
