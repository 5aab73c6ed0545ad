/*
 * Lets a lawyer switch text and phone consultation services on or off, choose a price for each
 * from preset options, and edit phone-service hours. onCreate reads the option lists from local
 * CollocationDao rows, sends a price query, and then binds the views. Every server call is
 * preceded by registerEvent. Every reply comes back through loadFinished, which calls
 * unregisterEvent and dispatches on the request URL. Editing hours is a chain: a tap sends a time
 * query, and the reply opens SettingServiceSetTimeAlertDialog with handler. The handler's message
 * then carries the edited list into saveTimeList. Across the page, flag 0 means a service is
 * enabled and 1 means it is disabled.
 */
package com.melvato.lawyer.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.dao.CollocationDao;
import com.melvato.lawyer.dao.pojo.Collocation;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeList;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeSelectResponse;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeUpdateRequest;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeUpdateResponse;
import com.melvato.lawyer.msghander.message.account.AccountPriceSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountPriceSelectResponse;
import com.melvato.lawyer.msghander.message.account.AccountPriceUpdateRequest;
import com.melvato.lawyer.msghander.message.account.AccountPriceUpdateResponse;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务设置页面
 */
public class SettingServiceActivity extends BaseActivity {

	private TextView mTvTitle;
	private ImageButton button_back;

	private CheckBox cb_text, cb_phone, cb_prilawyer;
	private RelativeLayout phonetimeLayout, phonepricceLayout, textpricceLayout;
	private TextView tv_phonepricce, tv_textpricce;
	private LinearLayout phoneLayout, textLayout;
	private Button btnSave;

	/**
	 * Raw option strings from the local store, with values separated by "_". Each stays null if no
	 * row exists or the lookup throws.
	 */
	private String phonePrice,textPrice;
	private CollocationDao collocationDao;
	private String userId;
	private Handler handler;
	
	/**
	 * Menu entries shown in the price dialogs, each ending in the price unit string. For example,
	 * a stored "10_20" becomes two entries: "10" plus unit and "20" plus unit.
	 */
	private List<String> mTextPrices=new ArrayList<String>();
	private List<String> mPhonePrices=new ArrayList<String>();
	/**
	 * Replaced both by the time-query reply and by the list that comes back through handler.
	 */
	private List<AccountLawyerTimeList> timeList = new ArrayList<AccountLawyerTimeList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_service_activity);
		initData();
		loadData();
		initView(savedInstanceState);
	}

	private void initData() {
		// userId may be null if no "userId" is stored. It is sent unchanged as the lawyer or user
		// uuid in every request.
		userId = userInfo.getString("userId", null);
		collocationDao = new CollocationDao(this);
		// If either lookup throws, the remaining price strings stay null, and the matching option
		// lists stay empty.
		try {

			Collocation collText = collocationDao.find("lawyer_textprice");
			if (collText != null)
				textPrice = collText.getParaValue();

			Collocation collPhone = collocationDao.find("lawyer_phoneprice");
			if (collPhone != null)
				phonePrice = collPhone.getParaValue();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or empty string adds no options, so that price dialog opens with an empty list.
		if(textPrice!=null&&!"".equals(textPrice)){
			String[] tPrice=textPrice.split("_");
			for(String str:tPrice){
				mTextPrices.add(str+getString(R.string.account_price_activity_textprice_unit));
			}
		}
		if(phonePrice!=null&&!"".equals(phonePrice)){
			String[] tPrice=phonePrice.split("_");
			for(String str:tPrice){
				mPhonePrices.add(str+getString(R.string.account_price_activity_textprice_unit));
			}
		}
		// Expects a message whose data bundle holds a parcelable list under "list". Receiving one
		// immediately sends a time update to the server, with no further confirmation.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				timeList = bundle.getParcelableArrayList("list");
				saveTimeList(timeList);
				super.handleMessage(msg);
			}

		};
	}

	private void initView(Bundle savedInstanceState) {
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText(getString(R.string.account_fragment_setting_service));
		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cb_text = (CheckBox) findViewById(R.id.account_setting_service_cb_text);
		cb_phone = (CheckBox) findViewById(R.id.account_setting_service_cb_phone);
		cb_prilawyer = (CheckBox) findViewById(R.id.account_setting_service_cb_prilawyer);
		phonetimeLayout = (RelativeLayout) findViewById(R.id.account_setting_service_set_phonetime);
		phonepricceLayout = (RelativeLayout) findViewById(R.id.account_setting_service_set_phonepricce);
		textpricceLayout = (RelativeLayout) findViewById(R.id.account_setting_service_set_textpricce);
		tv_phonepricce = (TextView) findViewById(R.id.account_setting_service_phoneprice);
		tv_textpricce = (TextView) findViewById(R.id.account_setting_service_textprice);
		phoneLayout = (LinearLayout) findViewById(R.id.account_setting_service_set_phone);
		textLayout = (LinearLayout) findViewById(R.id.account_setting_service_set_text);
		btnSave = (Button) findViewById(R.id.account_setting_service_btn_sub);

		// Checking a service box shows that service's settings block, and unchecking hides it.
		cb_text.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					textLayout.setVisibility(View.VISIBLE);
				} else {
					textLayout.setVisibility(View.GONE);
				}
			}

		});
		cb_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					phoneLayout.setVisibility(View.VISIBLE);
				} else {
					phoneLayout.setVisibility(View.GONE);
				}
			}

		});
		cb_prilawyer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}

		});

		// Only sends the time query here; the dialog opens later from loadFinished once a
		// successful reply arrives.
		phonetimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registerEvent();
				AccountLawyerTimeSelectRequest request = new AccountLawyerTimeSelectRequest();
				request.setLawyerUuid(userId);
				new MsgSender().sendDoGet(RequestUrl.LAWYERTIMESELECT,
						request);
			}

		});
		
		phonepricceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new adapter is built on each tap, but it wraps the same mPhonePrices list
				// built in initData.
				final PriceListViewAdapter adapter = new PriceListViewAdapter(
						SettingServiceActivity.this, mPhonePrices);

				showPriceDialog(getString(R.string.account_price_activity_phoneprice),
						adapter, tv_phonepricce);
			}
			
			
		});
		textpricceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final PriceListViewAdapter adapter = new PriceListViewAdapter(
						SettingServiceActivity.this, mTextPrices);

				showPriceDialog(getString(R.string.account_price_activity_textprice),
						adapter, tv_textpricce);
			}
			
			
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveInfo();
			}

		});
	}

	/**
	 * Shows a list dialog and writes the tapped entry, unit included, into textView. saveInfo
	 * strips the unit again before sending.
	 */
	private void showPriceDialog(String title,
			final PriceListViewAdapter adapter,final TextView textView) {
		final AlertDialog showUpdateDlg = new AlertDialog.Builder(
				SettingServiceActivity.this).setCancelable(true).create();
		View showUpdateDlgView = LayoutInflater.from(
				SettingServiceActivity.this).inflate(
				R.layout.account_setting_service_price, null);
		showUpdateDlg.setView(showUpdateDlgView);

		showUpdateDlg.show();

		// The content layout is set after show(), and the title and list are found through the
		// dialog's window. The views must therefore be looked up after this line.
		showUpdateDlg.setContentView(R.layout.account_setting_service_price);

		Window window = showUpdateDlg.getWindow();

		TextView tv_title = (TextView) window
				.findViewById(R.id.account_setting_service_price_title);
		tv_title.setText(title);

		ListView listView = (ListView) window
				.findViewById(R.id.account_setting_service_price_content);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String price = adapter.getItem(position);
				textView.setText(price);
				showUpdateDlg.cancel();
			}

		});
	}

	private void loadData() {
		// The reply is handled in loadFinished and fills the views through showData. That relies
		// on initView, which runs right after this call in onCreate, having bound them by then.
		registerEvent();
		AccountPriceSelectRequest requestMsg = new AccountPriceSelectRequest();
		requestMsg.setUserUuid(userId);
		new MsgSender().sendDoGet(RequestUrl.LAWYER_PRICE_GET, requestMsg);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		dismissLoading();
		unregisterEvent();
		// Each branch parses the reply into its own response type and treats returnCode "0" as
		// success.
		if (RequestUrl.LAWYERTIMESELECT.equals(mType)) {
			AccountLawyerTimeSelectResponse res = JsonUtils.fromJson(mResult,
					AccountLawyerTimeSelectResponse.class);
			msg = res.getMsg();
			if ("0".equals(res.getReturnCode())) {
				// A successful time query opens the hours dialog with the server's list and
				// handler. Handler is the path by which edits get saved.
				timeList = res.getTimeList();
				SettingServiceSetTimeAlertDialog dialog = new SettingServiceSetTimeAlertDialog(
						this, timeList, handler);
				dialog.createTime();
			}

		} else if (RequestUrl.LAWYERTIMEUPDATE.equals(mType)) {
			AccountLawyerTimeUpdateResponse res = JsonUtils.fromJson(mResult,
					AccountLawyerTimeUpdateResponse.class);
			// A time update shows a toast only on failure, and the page stays open either way.
			if (!"0".equals(res.getReturnCode())) {
				ToastUtil.showShort(this, res.getMsg());
			}
		} else if (RequestUrl.LAWYER_PRICE_GET.equals(mType)) {
			AccountPriceSelectResponse res = JsonUtils.fromJson(mResult,
					AccountPriceSelectResponse.class);
			msg = res.getMsg();
			if ("0".equals(res.getReturnCode())) {
				showData(res);
			}
		} else if (RequestUrl.LAWYER_PRICE_UPDATE.equals(mType)) {
			AccountPriceUpdateResponse res = JsonUtils.fromJson(mResult,
					AccountPriceUpdateResponse.class);
			// The server message is shown whatever the outcome. The page closes only when
			// returnCode is "0".
			ToastUtil.showShort(this, res.getMsg());
			if ("0".equals(res.getReturnCode())) {
				finish();
			}
		}

	}
	
	private void showData(AccountPriceSelectResponse res) {
		AccountPriceSelectResponse.PriceMsg priceMsg = res.getPriceMsg();
		// Flag 0 checks the box and 1 unchecks it; any other value leaves the box and layout as
		// they were. Visibility is set here too because setChecked does not fire the listener when
		// the state is unchanged.
		if (priceMsg.getPhoneFlag() == 0) {
			cb_phone.setChecked(true);
			phoneLayout.setVisibility(View.VISIBLE);
		} else if (1 == priceMsg.getPhoneFlag()) {
			cb_phone.setChecked(false);
			phoneLayout.setVisibility(View.GONE);
		}
		if (priceMsg.getTextFlag() == 0) {
			cb_text.setChecked(true);
			textLayout.setVisibility(View.VISIBLE);
		} else if (1 == priceMsg.getTextFlag()) {
			cb_text.setChecked(false);
			textLayout.setVisibility(View.GONE);
		}
		// The float is joined directly to the unit. For example, 20 is shown as "20.0" followed by
		// the unit, and that text is what saveInfo sends back.
		float textPrice = priceMsg.getTextPrice();
		tv_textpricce
				.setText(textPrice + getString(R.string.account_price_activity_textprice_unit));
		float phonePrice = priceMsg.getPhonePrice();
		tv_phonepricce
				.setText(phonePrice + getString(R.string.account_price_activity_textprice_unit));
	}
	
	

	private void saveTimeList(List<AccountLawyerTimeList> timeList) {
		// The reply to this update arrives in loadFinished under LAWYERTIMEUPDATE.
		registerEvent();
		AccountLawyerTimeUpdateRequest request = new AccountLawyerTimeUpdateRequest();
		request.setLawyerUuid(userId);
		request.setUpdateTimeList(timeList);
		new MsgSender().sendDoGet(RequestUrl.LAWYERTIMEUPDATE, request);
	}

	private void saveInfo() {
		// Checked boxes map to 0 and unchecked ones to 1, matching the convention showData reads.
		int imageTextPirceFlg,phonePriceFlg;
		if (cb_text.isChecked()) {
			imageTextPirceFlg = 0;
		} else {
			imageTextPirceFlg = 1;
		}
		if (cb_phone.isChecked()) {
			phonePriceFlg = 0;
		} else {
			phonePriceFlg = 1;
		}
		
	
		// Removes the unit from the shown text, so "20.0" plus unit becomes "20.0". Prices are
		// sent even for a service whose box is unchecked.
		String textPrice = tv_textpricce.getText().toString()
				.replace(getString(R.string.account_price_activity_textprice_unit), "");
		String phonePrice = tv_phonepricce.getText().toString()
				.replace(getString(R.string.account_price_activity_textprice_unit), "");
		
		registerEvent();
		AccountPriceUpdateRequest request = new AccountPriceUpdateRequest();
		request.setUserUuid(userId);
		request.setImageTextPirceFlg(imageTextPirceFlg);
		request.setImageTextPirce(textPrice);
		request.setPhonePriceFlg(phonePriceFlg);
		request.setPhonePrice(phonePrice);
		// The private-lawyer service is always sent as disabled with price "0", whatever
		// cb_prilawyer shows.
		request.setPersionalLawyerPriceFlg(1);
		request.setPersonalLawyerPrice("0");
		// The result is handled in loadFinished, which closes the page on success.
		new MsgSender().sendDoGet(RequestUrl.LAWYER_PRICE_UPDATE, request);
	}

	/**
	 * Serves items from the list passed to its constructor rather than from ArrayAdapter's own
	 * storage. That is why getCount and getItem are overridden, and it keeps the caller's list
	 * reference without copying it.
	 */
	class PriceListViewAdapter extends ArrayAdapter<String> {

		private Context context;
		private List<String> priceList;

		public PriceListViewAdapter(Context context, List<String> prices) {
			// No list is passed to the superclass, so ArrayAdapter's internal list stays empty and
			// unused.
			super(context, R.layout.account_setting_service_price_item);
			this.context = context;
			priceList = prices;

		}

		@Override
		public int getCount() {
			return priceList.size();
		}

		@Override
		public String getItem(int position) {
			return priceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView content;
			View view = convertView;

			// A fresh row stores its TextView as the view tag. A recycled row fetches it from the
			// tag instead of searching the view tree again.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.account_setting_service_price_item, null);
				content = (TextView) view
						.findViewById(R.id.account_setting_service_price_item_content);
				view.setTag(content);
			} else {
				content = (TextView) view.getTag();
			}
			content.setText(priceList.get(position));
			return view;
		}
	}
}
