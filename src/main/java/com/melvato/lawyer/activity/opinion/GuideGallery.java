/*
 * Gallery subclass for the pinned carousel: onFling moves the selection by exactly one item, and
 * onTouchEvent reports every touch to a host set through setImageActivity before handing the event
 * to the normal Gallery handling.
 */
package com.melvato.lawyer.activity.opinion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 置顶轮播：一次滑动只翻一张；手指触摸时让宿主跳过一次自动翻页
 */
public class GuideGallery extends Gallery {

	private PointNewsInterface imageActivity;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActivity(PointNewsInterface imageActivity) {
		this.imageActivity = imageActivity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// items are wider than the gallery, so the neighbour is never laid out for a key move
		int position = getSelectedItemPosition() + (e2.getX() > e1.getX() ? -1 : 1);
		// Past either end the move is dropped, yet true is still returned, so the Gallery does no
		// fling scrolling of its own.
		if (position >= 0 && position < getCount())
			setSelection(position);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no host set, touches still scroll the gallery but nothing is reported.
		if (imageActivity != null)
			imageActivity.setTimeCondition(false);
		return super.onTouchEvent(event);
	}
}
