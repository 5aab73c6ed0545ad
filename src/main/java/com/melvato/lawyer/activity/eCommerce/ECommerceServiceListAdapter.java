/*
 * Fills list rows for e-commerce services in one of two modes fixed by type. TYPE_SELL_SERVICE
 * shows the advised price and duration. TYPE_MY_SERVICE shows sales figures and a not-valid
 * overlay. Rows come from the adapter's own serviceList rather than ArrayAdapter's internal
 * storage, and getCount and getItem read that list. Each inflated row keeps a ViewHolder in its
 * tag, so recycled rows skip the view lookups.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ECommerceServiceListAdapter extends ArrayAdapter<ECommerceServiceModel> {
	/**
	 * Used to inflate rows and to read the format strings.
	 */
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	//卖出服务
	public final static int TYPE_SELL_SERVICE=0;
	//我的服务
	public final static int TYPE_MY_SERVICE=1;
	/**
	 * Chooses which branch of getView fills the sell fields; a value other than the two constants
	 * leaves them as inflated or recycled.
	 */
	private int type;
	
	/**
	 * Starts empty, so the list shows no rows until setServiceList supplies data.
	 */
	private List<ECommerceServiceModel> serviceList=new ArrayList<ECommerceServiceModel>();
	public ECommerceServiceListAdapter(Context context,int type) {
		super(context, R.layout.ecommerce_service_list_item);
		this.type=type;
		this.context =context;
		imageLoader = ImageLoader.getInstance();
		options = UniversalimageloaderCommon.ECOMMERCE_OPTIONS;
	}
	/**
	 * Counts serviceList rather than the superclass's items, so add() on ArrayAdapter would not
	 * change the row count.
	 */
	@Override
	public int getCount() {
		return serviceList.size();
	}
	@Override
	public ECommerceServiceModel getItem(int position) {
		return serviceList.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewHolder viewHolder;
		// A null convertView means a new row: inflate it, look up each view once, and store the
		// holder in the tag. A recycled row takes its holder back from the tag.
		if(view==null){
			view=LayoutInflater.from(context).inflate(R.layout.ecommerce_service_list_item, null);
			viewHolder=new ViewHolder();
			viewHolder.setAddress((TextView)view.findViewById(R.id.ecommerce_service_list_item_address));
			viewHolder.setDescprition((TextView)view.findViewById(R.id.ecommerce_service_list_item_desc));
			viewHolder.setImg_desc((ImageView)view.findViewById(R.id.ecommerce_service_list_item_bg));
			viewHolder.setSellInfo((TextView)view.findViewById(R.id.ecommerce_service_list_item_sellinfo));
			viewHolder.setSellInfoEnd((TextView)view.findViewById(R.id.ecommerce_service_list_item_sellinfoend));
			viewHolder.setTitle((TextView)view.findViewById(R.id.ecommerce_service_list_item_title));
			viewHolder.setNotValidBg((LinearLayout)view.findViewById(R.id.ecommerce_service_list_not_valid_bg));
			viewHolder.setNotValidImg((ImageView)view.findViewById(R.id.ecommerce_service_list_not_valid_img));
			view.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)view.getTag();
		}
		
		viewHolder.getAddress().setText(serviceList.get(position).getAddress());
		viewHolder.getDescprition().setText(serviceList.get(position).getDescrption());
		imageLoader.displayImage(RequestUrl.IMAGE_URL+serviceList.get(position).getImgDesc(), viewHolder.getImg_desc(), options, new UniversalimageloaderCommon.AnimateFirstDisplayListener());
		// Every field set here overwrites what a recycled row showed before, so no stale text
		// carries over.
		if(type == TYPE_SELL_SERVICE){
			viewHolder.getSellInfo().setText(String.format(context.getString(R.string.ecommerce_service_list_item_sellinfo),serviceList.get(position).getAdvicePrice()));
			int durtion=serviceList.get(position).getDurtion(); 
			// Same whole-unit rule as the detail screen: 10 days stays 10, 90 gives 3 months, 730
			// gives 2 years.
			if (durtion<30) {
				viewHolder.getSellInfoEnd().setText(String.format(context.getString(R.string.ecommerce_service_list_item_sellinfoday),durtion));
			} else if(durtion<365){
				viewHolder.getSellInfoEnd().setText(String.format(context.getString(R.string.ecommerce_service_list_item_sellinfomonth),durtion/30));
			}else{
				viewHolder.getSellInfoEnd().setText(String.format(context.getString(R.string.ecommerce_service_list_item_sellinfoyear),durtion/365));
			}
		}else if(type == TYPE_MY_SERVICE){
			viewHolder.getSellInfo().setText(serviceList.get(position).getSelled());
			viewHolder.getSellInfoEnd().setText(String.format(context.getString(R.string.ecommerce_service_list_item_sellnum),serviceList.get(position).getAdvicePrice()));
			// Each row sets the overlay visibility both ways, since a recycled row may still show
			// the overlay from an earlier invalid service.
			int valid=serviceList.get(position).getValid();
//            对于是否有效的情况进行状态切换			
			if(valid == ECommerceServiceModel.SERVICE_NOT_VALID){
				// The overlay takes the image's layout params so it covers the same area as the
				// picture.
				viewHolder.getNotValidBg().setLayoutParams(viewHolder.getImg_desc().getLayoutParams());
				viewHolder.getNotValidBg().setVisibility(View.VISIBLE);
				viewHolder.getNotValidImg().setVisibility(View.VISIBLE);
			}else{
				viewHolder.getNotValidBg().setVisibility(View.GONE);
				viewHolder.getNotValidImg().setVisibility(View.GONE);
			}
		}
		viewHolder.getTitle().setText(serviceList.get(position).getName());
		return view;
	}
	
	/**
	 * Caches the views of one row; the getters and setters only store and return them.
	 */
	public class ViewHolder{
		
		private TextView title; //服务类型
		
		private ImageView img_desc;//背景
		
		private TextView descprition;//描述
		
		private TextView sellInfo; //购买信息
		
		private TextView sellInfoEnd; //购买信息-时效
		
		private LinearLayout notValidBg;//服务是否有效，0-有效，1-无效
		
		private ImageView notValidImg;//服务是否有效，0-有效，1-无效
		
		private TextView address;
		
		public ImageView getImg_desc() {
			return img_desc;
		}
		public void setImg_desc(ImageView img_desc) {
			this.img_desc = img_desc;
		}
		public TextView getTitle() {
			return title;
		}
		public void setTitle(TextView title) {
			this.title = title;
		}
		public TextView getDescprition() {
			return descprition;
		}
		public void setDescprition(TextView descprition) {
			this.descprition = descprition;
		}
		public TextView getSellInfo() {
			return sellInfo;
		}
		public void setSellInfo(TextView sellInfo) {
			this.sellInfo = sellInfo;
		}
		public TextView getAddress() {
			return address;
		}
		public void setAddress(TextView address) {
			this.address = address;
		}
		public TextView getSellInfoEnd() {
			return sellInfoEnd;
		}
		public void setSellInfoEnd(TextView sellInfoEnd) {
			this.sellInfoEnd = sellInfoEnd;
		}
		public LinearLayout getNotValidBg() {
			return notValidBg;
		}
		public void setNotValidBg(LinearLayout notValidBg) {
			this.notValidBg = notValidBg;
		}
		public ImageView getNotValidImg() {
			return notValidImg;
		}
		public void setNotValidImg(ImageView notValidImg) {
			this.notValidImg = notValidImg;
		}
		
		
		
	}
	public List<ECommerceServiceModel> getServiceList() {
		return serviceList;
	}
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the visible rows change
	 * only once that is called.
	 */
	public void setServiceList(List<ECommerceServiceModel> serviceList) {
		this.serviceList = serviceList;
	}
	public int getType() {
		return type;
	}
	/**
	 * Changing the mode affects only rows that getView fills from then on.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	
	
}
