/*
 * Adapts a list of OpinionPointModel for a ListView whose position 0 is a header view supplied by
 * the caller, so each item index is the position minus one. Item rows use a ViewHolder and show
 * the title, description, date and comment count, plus a thumbnail taken from the parallel
 * imagePath list at the same index. The list and the image paths are swapped through setters that
 * do not notify. A tap opens OpinionPointDetailActivity with the viewpoint id and the opinion type
 * fixed at construction.
 */
package com.melvato.lawyer.activity.opinion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.model.OpinionPointModel;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 观点/资讯列表：第一行为置顶轮播（topView），其后每行一条，点击打开详情
 */
public class OpinionListAdapter extends BaseAdapter {

	private Context context;
	private List<OpinionPointModel> opinionItemList;
	private List<String> imagePath = new ArrayList<String>();
	private View topView;
	private Integer opinionType;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public OpinionListAdapter(Context context, List<OpinionPointModel> objects, View topView, Integer opinionType,
			ImageLoader imageLoader) {
		this.context = context;
		this.opinionItemList = objects;
		this.topView = topView;
		this.opinionType = opinionType;
		this.imageLoader = imageLoader;
		options = UniversalimageloaderCommon.optionsForOblongBitmap;
		animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		// The extra one is the header; with an empty list the count is 1 and only the carousel
		// shows.
		return opinionItemList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no model, so position 0 gives null; for an item, position 3 maps to list
		// index 2.
		return position == 0 ? null : opinionItemList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 轮播一种，列表项一种，轮播不被列表项复用
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The same topView is returned on every call, so it is never inflated or rebound here.
		if (position == 0)
			return topView;
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout params of the row's root element are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.opinion_point_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.opinion_point_content_title);
			holder.description = (TextView) convertView.findViewById(R.id.opinion_point_content_desc);
			holder.pubTime = (TextView) convertView.findViewById(R.id.opinion_point_content_type);
			holder.discuss = (TextView) convertView.findViewById(R.id.opinion_point_content_discuss);
			holder.tinyPic = (ImageView) convertView.findViewById(R.id.opinion_point_tiny_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OpinionPointModel model = opinionItemList.get(position - 1);
		holder.title.setText(model.getTitle());
		holder.description.setText(model.getDescription());
		// 只显示日期：yyyy-MM-dd
		String time = model.getPubTime();
		// Keeps the first 10 characters when the string is longer than 10; a null or a string of
		// 10 characters or fewer is shown unchanged.
		holder.pubTime.setText(time != null && time.length() > 10 ? time.substring(0, 10) : time);
		// Appending "" makes the argument a String, so setText never treats the count as a
		// resource id.
		holder.discuss.setText(model.getCommentsNum() + "");
		// The row at position p needs path index p - 1, which exists when size is at least p.
		// Example: 3 paths cover positions 1 to 3, and position 4 makes no load call.
		if (imagePath.size() >= position)
			imageLoader.displayImage(RequestUrl.IMAGE_URL + imagePath.get(position - 1), holder.tinyPic, options,
					animateFirstListener);
		// The listener is set again on each bind, so a recycled row opens the model it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OpinionPointDetailActivity.class);
				intent.putExtra("viewpointUuid", model.getViewpointUuid());
				intent.putExtra("opinionType", opinionType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Cached child views, kept in the row's tag so that a recycled row skips findViewById.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView description;
		public TextView pubTime;
		public TextView discuss;
		public ImageView tinyPic;
	}

	public List<OpinionPointModel> getOpinionItemList() {
		return opinionItemList;
	}

	/**
	 * Swaps the list by reference; the caller must call notifyDataSetChanged for the ListView to
	 * redraw.
	 */
	public void setOpinionItemList(List<OpinionPointModel> opinionItemList) {
		this.opinionItemList = opinionItemList;
	}

	public List<String> getImagePath() {
		return imagePath;
	}

	/**
	 * The paths must stay aligned by index with the item list, because getView reads both at
	 * position - 1.
	 */
	public void setImagePath(List<String> imagePath) {
		this.imagePath = imagePath;
	}
}
