/*
 * Binds a list of OpinionPointModel entries to rows inflated from opinion_point_list_item. Each
 * row shows the title, the description, the first ten characters of the publish time, the comment
 * count and a thumbnail loaded through the ImageLoader passed in. getView hands each position to
 * getOpinionItem, which builds and tags a ViewHolder for a new row or reuses the tagged one on a
 * recycled row. Tapping a row starts OpinionPointDetailActivity with that row's viewpointUuid and
 * the adapter's opinionType. Count, item lookup, binding and clicks all read the modelItemList
 * field, which setModelItemList can replace.
 */
package com.melvato.lawyer.activity.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.activity.model.OpinionPointModel;
import com.melvato.lawyer.activity.opinion.OpinionPointDetailActivity;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectOpinionListAdapter extends ArrayAdapter<OpinionPointModel>{

	/**
	 * 数据内容
	 */
	private List<OpinionPointModel> modelItemList;

	/**
	 * android 上下文 对象
	 */
    private Context context;
    
    /**
     * 观点的类型
     */
    private int opinionType;

	/**
	 * 构造函数
	 * @param context
	 * @param objects
	 */
    public CollectOpinionListAdapter(Context context,
            List<OpinionPointModel> objects,int opinionType, ImageLoader imageLoader) {
		// ArrayAdapter keeps its own reference to the list, but getCount and getItem below are
		// overridden to read modelItemList instead.
		super(context,R.layout.opinion_point_list_item,objects);
		this.context = context;
        modelItemList = objects;
        this.opinionType = opinionType;
        this.imageLoader = imageLoader;
        // The fade-in listener and the oblong-bitmap options are set once here and reused by every
        // thumbnail request from getOpinionItem.
        animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
        options = UniversalimageloaderCommon.optionsForOblongBitmap;
	}

	/*
	 * 计算列表长度
	 */
	@Override
	public int getCount() {
		// Reads the field, so after setModelItemList the row count follows the new list.
		return modelItemList.size();
	}

	/*
	 * 根据指定位置的行号，获取一行数据
	 */
	@Override
	public OpinionPointModel getItem(int position) {
		return modelItemList.get(position);
	}

	/*
	 * 为每一行设置一个id，由于每一行是代表一个item，所以也为每一个item设置一个id
	 */
	@Override
	public long getItemId(int position) {
		// The id is simply the row position, so it describes a place in the list, not a particular
		// opinion.
		return position;
	}

	/*
	 * 为了让列表的效率提高，需要根据类型而分别创建视图，所以需要让列表知道根据什么情况创建不同的视图，于是可以返回不同的数值。
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/*
	 * 设置数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    OpinionPointModel model = this.getItem(position);
		// The model is passed on, but getOpinionItem fetches the row again from modelItemList by
		// position.
		return getOpinionItem(position, model, convertView);
	}
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    
    private View getOpinionItem(final int position, OpinionPointModel model,
            View convertView) {
        ViewHolder holder = null;

        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and the holder is stored as its tag. Later binds of that row then skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.opinion_point_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.opinion_point_content_title);
            holder.description = (TextView) convertView
                    .findViewById(R.id.opinion_point_content_desc);
            holder.pubTime = (TextView) convertView
                    .findViewById(R.id.opinion_point_content_type);
            holder.discuss = (TextView) convertView
                    .findViewById(R.id.opinion_point_content_discuss);
            holder.tinyPic = (ImageView) convertView
                    .findViewById(R.id.opinion_point_tiny_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OpinionPointModel dto = modelItemList.get(position);
        holder.title.setText(dto.getTitle());
        holder.description.setText(dto.getDescription());
        // A null pubTime shows no date; a non-null value shorter than 10 characters throws from
        // substring.
        if (dto.getPubTime() != null) {
            holder.pubTime.setText(
                    dto.getPubTime().substring(0, 10));
        } else {
            holder.pubTime.setText("");
        }
        // Concatenating with an empty string turns the count into a String, so setText shows it as
        // text.
        holder.discuss.setText(dto.getCommentsNum() + "");
        // The thumbnail URL is RequestUrl.IMAGE_URL followed by picTiny; for example, picTiny
        // "a.jpg" loads IMAGE_URL + "a.jpg" into tinyPic.
        imageLoader .displayImage(
                RequestUrl.IMAGE_URL + dto.getPicTiny(), holder.tinyPic, options,
                animateFirstListener);
        
        // A new listener is made on every bind and captures this position. A recycled row
        // therefore opens the item it currently shows, not the one it was first inflated for.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        OpinionPointDetailActivity.class);
                // The uuid is read from modelItemList at click time, so it comes from whatever
                // list the field holds when the tap happens.
                intent.putExtra("viewpointUuid", modelItemList
                        .get(position).getViewpointUuid());
                intent.putExtra("opinionType", opinionType);
                context.startActivity(intent);
            }
        };
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }


	/**
	 * Holds the five child views looked up once when a row is inflated.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView description;
		public TextView pubTime;
		public TextView discuss;
		public ImageView  tinyPic;
	}


	public List<OpinionPointModel> getModelItemList() {
		return modelItemList;
	}


	/**
	 * Only the field changes; getCount, getItem and the click handler then read the new list, and
	 * the list view redraws only when it is notified.
	 */
	public void setModelItemList(List<OpinionPointModel> modelItemList) {
		this.modelItemList = modelItemList;
	}
}
