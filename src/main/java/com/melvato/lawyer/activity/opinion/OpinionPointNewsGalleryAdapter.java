/*
 * Feeds the fragment's gallery from three parallel lists (image paths, titles, ids) that the
 * fragment replaces after each top-items response. Its count is effectively unbounded, and each
 * position maps onto slot position % 3. Each bind loads the slot's image and calls back into the
 * fragment to update the indicator and title.
 */
package com.melvato.lawyer.activity.opinion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class OpinionPointNewsGalleryAdapter extends BaseAdapter {

    private OpinionPointNewsFragment fragment;

    private ImageLoader imageLoader;
    private ImageView imageView;
    private DisplayImageOptions options;
    private List<String> imgTitle = new ArrayList<String>();
    private ImageLoadingListener animateFirstListener;
    private List<String> imgPath = new ArrayList<String>();
    private List<String> topIds = new ArrayList<String>();

    /**
     * The fragment supplies the Activity for inflation and receives changePointView calls.
     */
    public OpinionPointNewsGalleryAdapter(OpinionPointNewsFragment fragment, ImageLoader imageLoader) {
        this.fragment = fragment;
        this.imageLoader = imageLoader;

        this.animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();

        // Shares the image options defined in UniversalimageloaderCommon.
        options = UniversalimageloaderCommon.optionsForOblongBitmap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled views and inflates only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.opinion_point_list_top, null);
            Gallery.LayoutParams params = new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
        }
        // Remembers the last bound ImageView, which getImageView and getItem return.
        imageView = (ImageView) convertView.findViewById(R.id.opinion_point_top_image);

        // Loads an image only once its slot has a path, so position 5 shows path 2 with IMAGE_URL
        // in front of it.
        if (imgPath.size() > position % 3) {
            imageLoader.displayImage(RequestUrl.IMAGE_URL + imgPath.get(position % 3),
                    imageView, options, animateFirstListener);
        }

        // Every bind updates the indicator to the selected item, also when a neighbour is bound
        // ahead of time.
        fragment.changePointView(fragment.images_ga.getSelectedItemPosition() % 3);
        return convertView;
    }

    public List<String> getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(List<String> imgTitle) {
        this.imgTitle = imgTitle;
    }

    // 表示gallery中的图片放的位置，用于他处取图
    public ImageView getImageView() {
        return imageView;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    @Override
    public int getCount() {
        // A near-unlimited count lets the gallery keep scrolling forward, and the timer's +1 steps
        // never reach an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the last bound ImageView whatever the position.
        return imageView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself; it is not copied.
     */
    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    public List<String> getTopIds() {
        return topIds;
    }

    public void setTopIds(List<String> topIds) {
        this.topIds = topIds;
    }
}
