/*
 * Shows collected lawyers, one LawyerDetailResponse per row inflated from
 * account_collect_lawyer_item. Each row has a rounded head photo loaded through the shared
 * ImageLoader and text for the lawyer uuid, name, welcome text, specialities and photo path.
 * getView passes each row's model to getlawyerItem, which builds and tags a ViewHolder on first
 * inflation and reuses it on recycled rows. The type string given to the constructor decides
 * whether the consult button is made visible. The rows get no click handling from this adapter.
 */
package com.melvato.lawyer.activity.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.consult.LawyerDetailResponse;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectlawyerListAdapter extends ArrayAdapter<LawyerDetailResponse>{

	/**
	 * 数据内容
	 */
	private List<LawyerDetailResponse> modelItemList;
	
	/**
	 * Supplied by the caller; this adapter only issues displayImage calls on it.
	 */
	private ImageLoader imageLoader;

	/**
	 * android 上下文 对象
	 */
    private Context context;
    
    /**
     * 为"1"时显示"咨询对比"按钮
     */
    private String type;

	/**
	 * 构造函数
	 * @param context
	 * @param objects
	 */
	public CollectlawyerListAdapter(Context context,
			List<LawyerDetailResponse> objects,String type, ImageLoader imageLoader){
		// ArrayAdapter also receives the list, but the overrides of getCount and getItem read
		// modelItemList.
		super(context,R.layout.account_collect_lawyer_item,objects);
		this.context = context;
		this.modelItemList = objects;
		this.type = type;
		this.imageLoader = imageLoader;
        animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
        // Rounded-bitmap options suit the head photo, unlike the oblong options used for opinion
        // thumbnails.
        options = UniversalimageloaderCommon.optionsForRoundedBitmap;
	}

	/*
	 * 计算列表长度
	 */
	@Override
	public int getCount() {
		return modelItemList.size();
	}

	/*
	 * 根据指定位置的行号，获取一行数据
	 */
	@Override
	public LawyerDetailResponse getItem(int position) {
		return modelItemList.get(position);
	}

	/*
	 * 为每一行设置一个id，由于每一行是代表一个item，所以也为每一个item设置一个id
	 */
	@Override
	public long getItemId(int position) {
		// The id is the row position, not anything taken from the lawyer record.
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
		LawyerDetailResponse model = this.getItem(position);
		// This adapter binds from the model passed in, which getItem read from modelItemList.
		return getlawyerItem(position, model, convertView);
	}
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
	
	private View getlawyerItem(final int position, LawyerDetailResponse model, View convertView){
		ViewHolder holder = null;

		// Inflates and caches the views only for a new row; a recycled row reuses the holder from
		// its tag.
		if(convertView == null){
		    convertView = LayoutInflater.from(context).inflate(R.layout.account_collect_lawyer_item, null);
			holder = new ViewHolder();
			holder.headPhoto = (ImageView)convertView.findViewById(R.id.account_collect_lawyer_headphoto);
			holder.userid = (TextView)convertView.findViewById(R.id.account_collect_lawyer_userid);
			holder.name = (TextView)convertView.findViewById(R.id.account_collect_lawyer_name);
			holder.welCome = (TextView)convertView.findViewById(R.id.account_collect_lawyer_welcome);
			holder.goodAt = (TextView)convertView.findViewById(R.id.account_collect_lawyer_goodat);
			holder.consult = (TextView)convertView.findViewById(R.id.lawyer_type_order_btn_consult);
			holder.headPhotoPic = (TextView)convertView.findViewById(R.id.account_collect_lawyer_headphoto_pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The photo URL is RequestUrl.IMAGE_URL followed by selfPath, and the same selfPath is
		// also written as text into headPhotoPic.
		imageLoader.displayImage(RequestUrl.IMAGE_URL + model.getSelfPath(), holder.headPhoto, options,
                animateFirstListener);
		// The userid view shows the lawyer uuid taken from the record.
		holder.userid.setText(model.getLawyerUuid());
		holder.name.setText(model.getLawyerName());
		holder.welCome.setText(model.getWelCome());
		holder.goodAt.setText(model.getGoodAt());
		holder.headPhotoPic.setText(model.getSelfPath());
		//为"1"时显示
		if("1".equals(type)){
		    holder.consult.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the seven child views of a row, looked up once at inflation.
	 */
	public final class ViewHolder{
		public ImageView  headPhoto;
		public TextView userid;
		public TextView name;
		public TextView welCome;
		public TextView goodAt;
		//“咨询对比”按钮
		public TextView consult;
		public TextView headPhotoPic;
	}
}
