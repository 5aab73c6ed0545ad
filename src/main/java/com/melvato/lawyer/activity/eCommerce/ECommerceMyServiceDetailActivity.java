/*
 * Shows one of the lawyer's own e-commerce services and lets the lawyer reprice it, withdraw or
 * resume it, share its code, and page through the users who bought it. The service passed in the
 * intent fills the header once at creation. Each resume and each pull-to-refresh then queries the
 * server for that one service plus the first page of users, and load-more asks for the next page
 * starting at currentIndex. finishLoadData, called back by the query task, rebuilds the service
 * rows, price, share code, mode buttons and user list. The add task reports to finishAddService,
 * and afterAccess and afterDelete swap the switch button between delete and resume modes.
 */
package com.melvato.lawyer.activity.eCommerce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceAddTask;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceDeleteRequestTask;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceQueryRequestTask;
import com.melvato.lawyer.activity.eCommerce.task.ECommerceServiceSetPriceRequestTask;
import com.melvato.lawyer.activity.model.ECommerceActModel;
import com.melvato.lawyer.activity.model.ECommerceMyServiceUser;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryAddSv4LawyerResponse;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvRequest;
import com.melvato.lawyer.msghander.message.eCommerce.AdvisoryECSvResponse;
import com.melvato.lawyer.pub.ShareTool;
import com.melvato.lawyer.pub.UniversalimageloaderCommon;
import com.melvato.lawyer.pub.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ECommerceMyServiceDetailActivity extends BaseActivity implements QueryFinishInterface,
		XListView.IXListViewListener, AddFinishInterface {

	/**
	 * Users asked for per query, sent as userCount.
	 */
	private static final int NUM_PER_PAGE = 20;

	private XListView userListView;
	private ECommerceServiceModel serviceModel;
	private ECommerceMyServiceHistoryListAdapter listAdapter;
	private Button switchService;
	/**
	 * Count of users loaded so far, used as the userStart of the next load-more request; after two
	 * full pages it is 40.
	 */
	private int currentIndex;
	private EditText price;
	private TextView historyTile;
	private Button savePirce;
	private ImageButton shareButton;
	private ImageLoader imageLoader;
	private ShareTool shareTool;
	private TextView shareCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecommerce_myservice_detail);
		imageLoader = ImageLoader.getInstance();
		// initView and every request read this model, so the intent must carry it under the class
		// name as key.
		serviceModel = (ECommerceServiceModel) getIntent()
				.getSerializableExtra(ECommerceServiceModel.class.getName());
		listAdapter = new ECommerceMyServiceHistoryListAdapter(this);
		currentIndex = 0;
		shareTool = new ShareTool(this);
		// Runs after listAdapter and shareTool exist, because initView installs the adapter and
		// the share click uses the tool.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from offset 0 on every resume, so the user list is replaced rather than appended
		// to.
		findServiceDetail(0);
	}

	/**
	 * Asks for exactly one service (start 0, count 1) with up to NUM_PER_PAGE of its users from
	 * offset start; finishLoadData reads userStart back from the request it is handed to decide
	 * between replacing and appending.
	 */
	private void findServiceDetail(int start) {
		ECommerceServiceQueryRequestTask requestTask = new ECommerceServiceQueryRequestTask(
				this);
		AdvisoryECSvRequest request = new AdvisoryECSvRequest();
		request.setSvUuid(serviceModel.getUuid());
		request.setUserType(1);
		// A fixed placeholder id is sent when no userId is stored.
		request.setUserId(userInfo.getString("userId",
				"_______NOT_____LOGIN______"));
		request.setUserStart(start);
		request.setUserCount(NUM_PER_PAGE);
		request.setStart(0);
		request.setCount(1);
		requestTask.execute(request);
	}

	private void initView() {
		ImageButton back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) findViewById(R.id.header_include_tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(serviceModel.getName());

		switchService = (Button) findViewById(R.id.ecommerce_detail_service_delete);

		userListView = (XListView) findViewById(R.id.ecommerce_mydetail_user_list);
		userListView.setPullLoadEnable(true);
		userListView.setXListViewListener(this);
		// The refresh label shows the current time as hours and minutes.
		userListView.setRefreshTime(new SimpleDateFormat("HH:mm",
				Locale.CHINA).format(new Date()));
		View view = LayoutInflater.from(this).inflate(
				R.layout.ecommerce_myservice_detailtop, null);
		// Added before setAdapter, which older Android versions require for header views.
		userListView.addHeaderView(view);
		userListView.setAdapter(listAdapter);
		userListView.setSelectionAfterHeaderView();
		userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position,
					long arg3) {
				// Goes through the list's wrapping adapter rather than listAdapter, because position
				// counts the header row.
				ECommerceMyServiceUser selectUser = (ECommerceMyServiceUser) parent
						.getAdapter().getItem(position);
				// header and footer rows have no user
				if (selectUser == null) {
					return;
				}
				// Tapping the already selected user (matched by userID) collapses it, and tapping
				// any other user selects that one, so at most one row is expanded.
				if (listAdapter.getSelectUser() != null && listAdapter.getSelectUser().getUserID().equals(selectUser.getUserID())) {
					listAdapter.setSelectUser(null);
				} else {
					listAdapter.setSelectUser(selectUser);
				}
				listAdapter.notifyDataSetChanged();
			}
		});

		ImageView imgDesc = (ImageView) view
				.findViewById(R.id.ecommerce_detail_img_desc);
		imageLoader.displayImage(RequestUrl.IMAGE_URL
				+ serviceModel.getImgDesc(), imgDesc,
				UniversalimageloaderCommon.ECOMMERCE_OPTIONS,
				new UniversalimageloaderCommon.AnimateFirstDisplayListener());

		TextView address = (TextView) view
				.findViewById(R.id.ecommerce_detail_address);
		address.setText(serviceModel.getAddress());

		TextView desc = (TextView) view
				.findViewById(R.id.ecommerce_detail_text_desc);
		desc.setText(serviceModel.getDescrption());

		price = (EditText) view
				.findViewById(R.id.ecommerce_detail_setting_price_input);

		historyTile = (TextView) view
				.findViewById(R.id.commerce_myservice_detail_history);
		savePirce = (Button) view.findViewById(R.id.ecommerce_detail_save_price);
		savePirce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvisoryECSvRequest request = new AdvisoryECSvRequest();
				// Sends the field's text exactly as typed.
				request.setPrice(price.getText().toString());
				request.setSvUuid(serviceModel.getUuid());
				request.setUserType(1);
				request.setUserId(userInfo.getString("userId",
						"_______NOT_____LOGIN______"));
				ECommerceServiceSetPriceRequestTask requestTask = new ECommerceServiceSetPriceRequestTask(
						ECommerceMyServiceDetailActivity.this);
				requestTask.execute(request);

                // Clears focus and hides the keyboard after submitting; the keyboard is hidden
                // only when some view still has focus.
                price.clearFocus();
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (im.isActive() && getCurrentFocus() != null) {
					im.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		// Sets the first mode from the intent's model; finishLoadData applies it again from the
		// server's answer.
		if (serviceModel.getValid() == ECommerceServiceModel.SERVICE_NOT_VALID) {
			afterDelete();
		} else {
			afterAccess();
		}

        shareCode = (TextView) findViewById(R.id.commerce_myservice_share_code);

		shareButton = (ImageButton) findViewById(R.id.commerce_myservice_share_button);
		// Stays hidden until a query response has filled shareCode.
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share title carries the code shown on screen and the content carries the
				// service name.
				shareTool.showShare(String.format(getString(R.string.myservice_code_share_title), shareCode.getText().toString()),
						String.format(getString(R.string.myservice_code_share_content), serviceModel.getName()), "");
			}
		});
	}

	/**
	 * Active mode: price editable, save button shown, switch button withdraws the service.
	 */
	public void afterAccess() {
		switchService.setClickable(true);
		price.setFocusable(true);
		savePirce.setVisibility(View.VISIBLE);
		switchService.setText(R.string.ecommerce_detail_service_delete);
		switchService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so repeat taps send no second request while one is pending.
				switchService.setClickable(false);
				AdvisoryECSvRequest request = new AdvisoryECSvRequest();
				request.setSvUuid(serviceModel.getUuid());
				request.setUserId(userInfo.getString("userId",
						"_______NOT_____LOGIN______"));
                ECommerceServiceDeleteRequestTask requestTask = new ECommerceServiceDeleteRequestTask(ECommerceMyServiceDetailActivity.this);
                requestTask.execute(request);
			}
		});
	}

	/**
	 * Withdrawn mode: price locked, save button hidden, switch button adds the service again.
	 */
	public void afterDelete() {
		switchService.setClickable(true);
		price.setFocusable(false);
		savePirce.setVisibility(View.GONE);
		switchService.setText(R.string.ecommerce_detail_service_goon);
		switchService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchService.setClickable(false);
				AdvisoryAddSv4LawyerRequest request = new AdvisoryAddSv4LawyerRequest();
				request.setSvUuid(serviceModel.getUuid());
				request.setLawyerUuid(userInfo.getString("userId",
						"_______NOT_____LOGIN______"));
				// advicePrice must parse as a number for the request to be built.
				request.setPrice(Double.valueOf(serviceModel.getAdvicePrice()));
				ECommerceServiceAddTask addTask = new ECommerceServiceAddTask(
						ECommerceMyServiceDetailActivity.this);
				addTask.execute(request);
			}
		});
	}

	/**
	 * Inflates a fresh row on each call; these rows are never recycled.
	 */
	private ViewHolder getServiceItem() {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.view = LayoutInflater.from(this).inflate(
				R.layout.ecommerce_service_detailtop_service_item, null);
		viewHolder.title = (TextView) viewHolder.view
				.findViewById(R.id.commerce_service_title);
		viewHolder.desc = (TextView) viewHolder.view
				.findViewById(R.id.commerce_service_desc);
		viewHolder.descTimes = (TextView) viewHolder.view
				.findViewById(R.id.commerce_service_desc_times);
		viewHolder.serviceIcon = (ImageView) viewHolder.view
				.findViewById(R.id.commerce_service_icon);
		return viewHolder;
	}

	/**
	 * Rebuilds the service rows in order: a text row only if textTimes > 0, a phone row only if
	 * phoneTimes > 0, then one row per activity; with textTimes 3, phoneTimes 0 and two activities
	 * it shows three rows, and activity rows never make the times label visible.
	 */
	private void buildServiceItems(int textTimes, int phoneTimes,
			List<ECommerceActModel> actList) {

		LinearLayout serviceItem = (LinearLayout) findViewById(R.id.commerce_service_items);
		// Cleared first so repeated refreshes do not stack duplicate rows.
		serviceItem.removeAllViews();

		if (textTimes > 0) {
			ViewHolder viewHolder = getServiceItem();
			viewHolder.title.setText(R.string.consult_text);
			viewHolder.desc.setText(R.string.ecommerce_text_desc);
			viewHolder.descTimes.setText(String.format(
					getString(R.string.ecommerce_text_desc_times), textTimes
							+ ""));
			viewHolder.descTimes.setVisibility(View.VISIBLE);
			viewHolder.serviceIcon
					.setImageResource(R.drawable.ecommerce_detail_text_pic);
			serviceItem.addView(viewHolder.view);
		}

		if (phoneTimes > 0) {
			ViewHolder viewHolder = getServiceItem();
			viewHolder.title.setText(R.string.consult_phone);
			viewHolder.desc.setText(R.string.ecommerce_phone_desc);
			viewHolder.descTimes.setText(String.format(
					getString(R.string.ecommerce_phone_desc_times), phoneTimes
							+ ""));
			viewHolder.descTimes.setVisibility(View.VISIBLE);
			viewHolder.serviceIcon
					.setImageResource(R.drawable.ecommerce_detail_phone_pic);
			serviceItem.addView(viewHolder.view);
		}

		for (ECommerceActModel actModel : actList) {
			ViewHolder viewHolder = getServiceItem();
			viewHolder.title.setText(actModel.getActName());
			viewHolder.desc.setText(actModel.getActDes());
			imageLoader.displayImage(RequestUrl.IMAGE_URL
					+ actModel.getActImg(), viewHolder.serviceIcon,
					UniversalimageloaderCommon.optionsForServiceItem,
					new UniversalimageloaderCommon.AnimateFirstDisplayListener());
			serviceItem.addView(viewHolder.view);
		}
	}

	@Override
	public void finishLoadData(AdvisoryECSvResponse response,
			AdvisoryECSvRequest request) {
		List<ECommerceServiceModel> modelList = ECommerceServiceQueryRequestTask
				.toServiceModel(response);
		// Only a response holding exactly one service updates the screen; any other size only
		// stops the list indicators.
		if (modelList.size() == 1) {
			buildServiceItems(modelList.get(0).getTextTimes(), modelList.get(0)
					.getPhoneTimes(), modelList.get(0).getActList());
			price.setText(modelList.get(0).getAdvicePrice());
            shareCode.setText(modelList.get(0).getShareCode());
            shareButton.setVisibility(View.VISIBLE);

			if (modelList.get(0).getValid() == ECommerceServiceModel.SERVICE_NOT_VALID) {
				afterDelete();
			} else {
				afterAccess();
			}

			// a shared service's price can't be edited
			if (modelList.get(0).getShareFlag() == 1) {
				switchService.setClickable(true);
				price.setFocusable(false);
				savePirce.setVisibility(View.GONE);
			}

			// Offset 0 replaces the list and sets currentIndex to its size, while any other offset
			// appends and sets it to the total; a first page of 20 followed by a page of 7 gives
			// 27, so the next load-more asks from 27.
			int start = request.getUserStart();
			if (start == 0) {
				listAdapter.setUserList(modelList.get(0).getUserList());
				currentIndex = modelList.get(0).getUserList().size();
			} else {
				listAdapter.getUserList().addAll(modelList.get(0).getUserList());
				currentIndex = listAdapter.getUserList().size();
			}

			// Shown once any user is loaded and never hidden again here.
			if (currentIndex != 0) {
				historyTile.setVisibility(View.VISIBLE);
			}

			listAdapter.notifyDataSetChanged();
		}
		// Stops both indicators whatever the response held, so neither keeps spinning after an
		// empty or failed load.
		userListView.stopLoadMore();
		userListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		findServiceDetail(0);
	}

	@Override
	public void onLoadMore() {
		// Continues from the number of users already in the list.
		findServiceDetail(currentIndex);
	}

	/**
	 * Holds the views of one service row built by getServiceItem.
	 */
	private class ViewHolder {
		private View view;
		private TextView title;
		private TextView desc;
		private TextView descTimes;
		private ImageView serviceIcon;
	}

	@Override
	public void finishAddService(AdvisoryAddSv4LawyerResponse response) {
		// The screen switches to active only on code "0"; the server message is shown in either
		// case, and the button can be pressed again whatever the answer.
		switchService.setClickable(true);
		// A null response stands for a failed request and shows a fixed message instead.
		if (response != null) {
			if ("0".equals(response.getCode())) {
				afterAccess();
			}
			if (response != null && response.getMsg() != null) {
				ToastUtil.showShort(this, response.getMsg());
			}
		} else {
			ToastUtil.showShort(this,
					R.string.ecommerce_detail_response_null);
		}
	}
}
