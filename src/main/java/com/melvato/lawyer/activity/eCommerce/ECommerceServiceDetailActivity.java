/*
 * Shows one e-commerce service's details, taken from the Serializable ECommerceServiceModel in the
 * starting Intent, and lets the user add that service at a price they type. onCreate reads the
 * model and fills the static views. onResume then starts a detail query, and finishLoadData
 * rebuilds the consultation and activity rows from the reply. The add button sends the price in an
 * add task. finishAddService either opens the "my services" screen or shows a toast. The activity
 * implements both callback interfaces and passes itself to each task it creates.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceAddTask;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceQueryRequestTask;
import com.melvato.lawyer.activity.model.ECommerceActModel;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerResponse;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 电子商务 服务的详细内容
 *
 */
public class ECommerceServiceDetailActivity extends BaseActivity implements
		QueryFinishInterface,AddFinishInterface {

	private Button addService;
	private EditText editPrice;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Set once in onCreate from the Intent extra keyed by the model's class name; every later
	 * method reads its uuid, name and other fields, so it must be non-null.
	 */
	private ECommerceServiceModel serviceModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecommerce_service_detailtop);
		imageLoader = ImageLoader.getInstance();
		options = UniversalimageloaderCommon.ECOMMERCE_OPTIONS;
		serviceModel = (ECommerceServiceModel) this.getIntent().getSerializableExtra(
				ECommerceServiceModel.class.getName());
		// Must run after serviceModel is assigned, because initView reads the model straight away.
		initView();
	}
	
	@Override
	protected void onResume() {
		// The query runs on every return to the foreground, not just the first, so the service
		// rows refresh each time the screen is shown again.
		super.onResume();
		//请求该律师服务的详细信息
		findServiceDetail();
	}
	
	
	/**
	 * Builds the query request from the current model's uuid and hands it to a task constructed
	 * with this activity, which implements QueryFinishInterface.
	 */
	private void findServiceDetail(){
		ECommerceServiceQueryRequestTask requestTask=new  ECommerceServiceQueryRequestTask(this);
		AdvisoryECSvRequest request=new  AdvisoryECSvRequest();
		request.setSvUuid(serviceModel.getUuid());
		request.setUserType(1);
		request.setStart(0);
		request.setCount(10);
		requestTask.execute(request);
	}
	

	private void initView() {
		// 设置商品的名字
		TextView title = (TextView) findViewById(R.id.header_include_tv_title);
		title.setText(serviceModel.getName());
		title.setVisibility(View.VISIBLE);
		ImageButton back=(ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView imgDesc=(ImageView)findViewById(R.id.ecommerce_detail_img_desc);
		// The image address is the shared base IMAGE_URL followed by the model's image path.
		imageLoader.displayImage(RequestUrl.IMAGE_URL+serviceModel.getImgDesc(), imgDesc, options, new UniversalimageloaderCommon.AnimateFirstDisplayListener());
		TextView address=(TextView) findViewById(R.id.ecommerce_detail_address);
		address.setText(serviceModel.getAddress());
		TextView desc=(TextView) findViewById(R.id.ecommerce_detail_text_desc);
		desc.setText(serviceModel.getDescrption());
		TextView price=(TextView) findViewById(R.id.ecommerce_detail_advice_price);
		price.setText(String.format(getString(R.string.ecommerce_service_list_item_sellinfo),serviceModel.getAdvicePrice()));
		TextView during=(TextView) findViewById(R.id.ecommerce_detail_service_during);
		// The duration is in days and is shown in the largest whole unit, using integer division:
		// 20 shows 20 days, 45 shows 1 month (45/30), 400 shows 1 year (400/365).
		int durtion=serviceModel.getDurtion();
		if (durtion<30) {
			during.setText(String.format(getString(R.string.ecommerce_service_list_item_durtionday),durtion));
		} else if(durtion<365){
			during.setText(String.format(getString(R.string.ecommerce_service_list_item_durtionmonth),durtion/30));
		}else{
			during.setText(String.format(getString(R.string.ecommerce_service_list_item_durtionyear),durtion/365));
		}
		editPrice=(EditText) findViewById(R.id.ecommerce_detail_setting_price_input);
		addService=(Button) findViewById(R.id.ecommerce_detail_service_add);
		addService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field and a non-numeric value both end in the same "price not valid"
				// toast.
				String price=editPrice.getText().toString();
				if(price!=null&&!"".equals(price)){
					try {
						// Double.valueOf throws NumberFormatException for text such as "abc"; the
						// catch below turns that into the toast, so no request is sent.
						Double priceValue=Double.valueOf(price);
						AdvisoryAddSv4LawyerRequest  request   =new  AdvisoryAddSv4LawyerRequest();
						request.setSvUuid(serviceModel.getUuid());
						// If no "userId" is stored, the fixed placeholder string is sent as the
						// lawyer id.
						request.setLawyerUuid(userInfo.getString("userId", "_______NOT_____LOGIN______"));
						request.setPrice(priceValue);
						// The task is given this activity, which implements AddFinishInterface, so
						// finishAddService handles the outcome.
						ECommerceServiceAddTask addTask=new  ECommerceServiceAddTask(ECommerceServiceDetailActivity.this);
						addTask.execute(request);
					} catch (Exception e) {
						ToastUtil.showShort(ECommerceServiceDetailActivity.this, R.string.ecommerce_detail_price_not_valid);
					}
				}else{
					ToastUtil.showShort(ECommerceServiceDetailActivity.this, R.string.ecommerce_detail_price_not_valid);
				}
			}
		});
	}

	/**
	 * Each call inflates a fresh row with no parent and no reuse; buildServiceItems calls it once
	 * for every row it adds.
	 */
	private ViewHolder  getServiceItem(){
		ViewHolder viewHolder=new ViewHolder();
		viewHolder.view=LayoutInflater.from(ECommerceServiceDetailActivity.this).inflate(R.layout.ecommerce_service_detailtop_service_item, null);
		viewHolder.title=(TextView) viewHolder.view.findViewById(R.id.commerce_service_title);
		viewHolder.desc=(TextView) viewHolder.view.findViewById(R.id.commerce_service_desc);
		viewHolder.descTimes=(TextView)viewHolder.view.findViewById(R.id.commerce_service_desc_times);
		viewHolder.serviceIcon=(ImageView)viewHolder.view.findViewById(R.id.commerce_service_icon);
		return viewHolder;
	}
	
	/**
	 * 构造服务信息项
	 * @param textTimes
	 * @param phoneTimes
	 * @param actList
	 */
	private void buildServiceItems(int textTimes ,int phoneTimes ,List<ECommerceActModel> actList ){
		// Rows are added in a fixed order: text consultation, then phone consultation, then one
		// row per activity in actList.
		LinearLayout serviceItem=(LinearLayout)this.findViewById(R.id.commerce_service_items);
		// Clearing first keeps repeated queries, for example after each onResume, from stacking
		// duplicate rows.
		serviceItem.removeAllViews();
		// A count of zero or less leaves out its row entirely, so a service with 0 text and 3
		// phone consultations shows only the phone row.
		if (textTimes>0) {
			ViewHolder viewHolder=getServiceItem();
			viewHolder.title.setText(R.string.consult_text);
			viewHolder.desc.setText(R.string.ecommerce_text_desc);
			viewHolder.descTimes.setText(String.format(getString(R.string.ecommerce_text_desc_times), textTimes+""));
			viewHolder.descTimes.setVisibility(View.VISIBLE);
			viewHolder.serviceIcon.setImageResource(R.drawable.ecommerce_detail_text_pic);
			serviceItem.addView(viewHolder.view);
		}
		if (phoneTimes>0) {
			ViewHolder viewHolder=getServiceItem();
			viewHolder.title.setText(R.string.consult_phone);
			viewHolder.desc.setText(R.string.ecommerce_phone_desc);
			viewHolder.descTimes.setText(String.format(getString(R.string.ecommerce_phone_desc_times), phoneTimes+""));
			viewHolder.descTimes.setVisibility(View.VISIBLE);
			viewHolder.serviceIcon.setImageResource(R.drawable.ecommerce_detail_phone_pic);
			serviceItem.addView(viewHolder.view);
		}

		// Activity rows have no times text; descTimes keeps its layout default because only the
		// two consultation rows make it visible.
		for(ECommerceActModel actModel:actList){
			ViewHolder viewHolder=getServiceItem();
			viewHolder.title.setText(actModel.getActName());
			viewHolder.desc.setText(actModel.getActDes());
			imageLoader.displayImage(RequestUrl.IMAGE_URL+actModel.getActImg(),
				viewHolder.serviceIcon,
				UniversalimageloaderCommon.optionsForServiceItem, new UniversalimageloaderCommon.AnimateFirstDisplayListener());
			serviceItem.addView(viewHolder.view);
		}
	}
	
	/**
	 * Holds the views of one inflated service row so they can be filled without further lookups.
	 */
	private class ViewHolder{
		private TextView title;
		private TextView desc;
		private TextView descTimes;
		private ImageView serviceIcon;
		private View view;
	}

	@Override
	public void finishLoadData(AdvisoryECSvResponse response,
			AdvisoryECSvRequest request) {
		// The reply is converted to models first; only a list of exactly one service is used, and
		// any other size leaves the rows as they are.
		List<ECommerceServiceModel> modelList=ECommerceServiceQueryRequestTask.toServiceModel(response);
		if (modelList.size()==1) {
			// The section heading becomes visible only when at least one consultation count is
			// positive, but the rows are rebuilt either way.
			if (modelList.get(0).getTextTimes()>0||modelList.get(0).getPhoneTimes()>0) {
				TextView serviceDesc=(TextView)findViewById(R.id.commerce_detail_service_desc);
				serviceDesc.setVisibility(View.VISIBLE);
			}
			buildServiceItems(modelList.get(0).getTextTimes(), modelList.get(0).getPhoneTimes(), modelList.get(0).getActList());
		}
	}

	@Override
	public void finishAddService(AdvisoryAddSv4LawyerResponse response) {
		//如果完成了  添加服务
		if(response!=null){
			// Code "0" leaves this screen for the "my services" list; any other code keeps the
			// user here.
			if("0".equals(response.getCode())){
				startActivity(new Intent(ECommerceServiceDetailActivity.this, ECommerceMyServiceActivity.class));
				finish();
			}
			// The server message is shown whenever present, whether the add worked or not.
			if(response!=null&&response.getMsg()!=null){
				ToastUtil.showShort(ECommerceServiceDetailActivity.this, response.getMsg());
			}
		}else{
			// A null response gets its own fixed message instead of a server one.
			ToastUtil.showShort(ECommerceServiceDetailActivity.this, R.string.ecommerce_detail_response_null);
		}
	}
}
