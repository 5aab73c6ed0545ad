/*
 * Holds the shared display options for universal-image-loader and a listener that fades each image
 * in the first time its address is shown. All four option sets come from build, so they all cache
 * in memory and on disk, honour EXIF orientation and decode to RGB_565. Only their displayer
 * differs: circular for avatars and plain for the rest.
 */
package com.melvato.lawyer.pub;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * universal-image-loader 的公共显示参数
 */
public class UniversalimageloaderCommon {

	/** 头像：圆形 */
	public static final DisplayImageOptions optionsForRoundedBitmap = build(new CircleBitmapDisplayer());
	/** 观点、新闻、对话图片：长方形原样显示 */
	public static final DisplayImageOptions optionsForOblongBitmap = build(new SimpleBitmapDisplayer());
	/** 电商服务图片 */
	public static final DisplayImageOptions ECOMMERCE_OPTIONS = build(new SimpleBitmapDisplayer());
	/** 电商服务列表项图标 */
	public static final DisplayImageOptions optionsForServiceItem = build(new SimpleBitmapDisplayer());

	/**
	 * RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving bitmap memory
	 * at the cost of transparency; a 480×800 image takes about 750 KB instead of 1.5 MB.
	 */
	private static DisplayImageOptions build(BitmapDisplayer displayer) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(displayer)
				.build();
	}

	/**
	 * Fades an image in the first time its address is shown; displayedImages holds the addresses
	 * already shown (screens clear it when they close).
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * This one static list is shared by every listener instance and wrapped as synchronized so
		 * more than one thread can use it. Within this class entries are only ever added.
		 */
		public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Failed loads (a null bitmap) and targets that are not ImageViews record nothing, so
			// a later successful load of the same address still fades in.
			if (loadedImage != null && view instanceof ImageView) {
				if (!displayedImages.contains(imageUri)) {
					// A 500 ms fade, run only when the address is not yet listed; adding it
					// afterwards makes a repeat display of that address show without animation.
					FadeInBitmapDisplayer.animate(view, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
