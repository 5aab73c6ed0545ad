/*
 * Builds a province, city and street picker dialog on a given context and writes the chosen names
 * into a given TextView. createAddress requests the province list and builds the dialog. Picking a
 * province requests its cities, and picking a city requests its streets, each through loadData.
 * Every response comes back to loadFinished, which uses nowCheckNum, set by whichever selection
 * listener fired last, to decide which spinner the list fills; the response itself carries no
 * level. The OK button joins the three selected names with hyphens.
 */
package com.melvato.lawyer.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountAddressSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountAddressSelectResponse;
import com.melvato.lawyer.msghander.message.account.AccountAddressSelectResponse.AreaList;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.List;

/**
 * 个人注册时选择城市弹出框
 */
public class RegPerSelCityAlertDialog extends BaseActivity{
	/**
	 * Context used by the dialog and the toasts; set only by the two-argument constructor.
	 */
	private Context context;

	private AlertDialog add_addressdlg;
	/**
	 * Receives the chosen address when OK is pressed.
	 */
	private TextView address;
	
	/**
	 * Shared typeface, requested by family name, for the dialog's labels.
	 */
	private static Typeface typefacenormal  = Typeface.create("微软雅黑", Typeface.NORMAL);

	private BaseAdapter provinceAdapter;
	private BaseAdapter cityAdapter;
	private BaseAdapter streetAdapter;

	private Spinner add_province_box;
	private Spinner add_city_box;
	private Spinner add_street_box;

	private Button add_address_close;
	private LinearLayout add_address_cancle;
	private LinearLayout add_address_ok;
	
	/**
	 * Tells loadFinished which spinner the next response belongs to; if two levels are loading at
	 * once, both responses go to the spinner of the later selection.
	 */
	private int nowCheckNum = 0;  //0 省，1 市， 2 街道

	public RegPerSelCityAlertDialog(){
		super();
	}
	
	/**
	 * This constructor sets context and address, which createAddress and the OK button use.
	 */
	public RegPerSelCityAlertDialog(Context context, TextView address){
		this.context = context;
		this.address = address;
	}

	public void createAddress() {
		// The province request goes out before the dialog exists; bindProvince needs
		// add_addressdlg and add_province_box, assigned below, to be set by the time the response
		// is handled.
		loadData( null, Consts.AREATYPE_PROVINCE);

		// Dismisses and drops any earlier dialog, so only one is kept.
		if (add_addressdlg != null) {
			if (add_addressdlg.isShowing()) {
				add_addressdlg.dismiss();
			}
			add_addressdlg = null;
		}
		
		LayoutInflater factory = LayoutInflater.from(context);
		
		// Not cancelable, so it closes only through the close, cancel and OK controls.
		add_addressdlg = new AlertDialog.Builder(context).setCancelable(false).create();
		View add_addressdlgView = factory.inflate(R.layout.account_reg_per_alertdialog_sel_city, null);
		add_addressdlg.setView(add_addressdlgView);
		add_addressdlg.show();
		Window window = add_addressdlg.getWindow();
		// The layout is set again as the window content after show, which is why the views below
		// are looked up through the window.
		add_addressdlg.setContentView(R.layout.account_reg_per_alertdialog_sel_city);

		TextView title = (TextView) window.findViewById(R.id.AlertDialogTitle);
		title.setTypeface(RegPerSelCityAlertDialog.typefacenormal);
		title.setText("选择城市");

		TextView add_province_txt = (TextView) window.findViewById(R.id.add_province_txt);
		add_province_box = (Spinner) window.findViewById(R.id.add_province_box);
		add_province_txt.setTypeface(RegPerSelCityAlertDialog.typefacenormal);

		add_province_box.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Set before the request so that the city list goes to the city spinner.
				nowCheckNum = 1;
				AreaList area = (AreaList) add_province_box.getSelectedItem();
				// The area id is sent as a string.
				loadData( area.getAreaId() + "", Consts.AREATYPE_CITY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		TextView add_city_txt = (TextView) window.findViewById(R.id.add_city_txt);
		add_city_box = (Spinner) window.findViewById(R.id.add_city_box);
		add_city_txt.setTypeface(RegPerSelCityAlertDialog.typefacenormal);

		add_city_box.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Street responses are routed by this value of 2.
				nowCheckNum = 2;
				
				AreaList area = (AreaList) add_city_box.getSelectedItem();
				loadData( area.getAreaId() + "", Consts.AREATYPE_STREET);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		
		TextView add_street_txt = (TextView) window.findViewById(R.id.add_street_txt);
		add_street_box = (Spinner) window.findViewById(R.id.add_street_box);
		add_street_txt.setTypeface(RegPerSelCityAlertDialog.typefacenormal);

		// Selecting a street needs no follow-up request; the choice is read when OK is pressed.
		add_street_box.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		
		add_address_close = (Button) window.findViewById(R.id.btn_close);
		add_address_ok = (LinearLayout) window.findViewById(R.id.ok_btn_layout);
		add_address_cancle = (LinearLayout) window.findViewById(R.id.cancle_btn_layout);

		add_address_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_addressdlg.dismiss();
			}
		});

		add_address_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add_addressdlg.dismiss();
			}
		});

		add_address_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItem returns null for a spinner with no adapter or no items, hence
				// the check below.
				AreaList province = (AreaList) add_province_box.getSelectedItem();
				AreaList city = (AreaList) add_city_box.getSelectedItem();
				AreaList street = (AreaList) add_street_box.getSelectedItem();

				// For selections "A", "B" and "C" the field becomes "A-B-C"; if any level has no
				// selection the field is left unchanged, and the dialog closes either way.
				if(province != null && city != null && street != null){
					RegPerSelCityAlertDialog.this.address.setText(province.getAreaName()+"-"+city.getAreaName()+"-"+street.getAreaName());
				}
				add_addressdlg.dismiss();
			}
		});
	}

	private void loadData( String areaId, int areaType) {
		registerEvent();

		AccountAddressSelectRequest request = new AccountAddressSelectRequest();
		request.setAreaId(areaId);
		request.setAreaType(areaType);
		
		MsgSender sender = new MsgSender();
		sender.sendDoGet(RequestUrl.ADDRESSINFO_SELECT, request);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		// The base handling runs before the event is unregistered.
		super.loadFinished(mType, mResult);
		unregisterEvent();
		AccountAddressSelectResponse res = JsonUtils.fromJson(mResult, AccountAddressSelectResponse.class);
		// On failure the spinners keep their old lists and the server message is shown.
		if("0".equals(res.getReturnCode())){
			List<AreaList> areaList = res.getAreaList();
			
			// A value other than 0, 1 or 2 drops the list.
			if(nowCheckNum == 0){
				bindProvince(areaList);
			}else if(nowCheckNum == 1){
				bindCity(areaList);
			}else if(nowCheckNum == 2){
				bindStreet(areaList);
			}
		}else{
			ToastUtil.showShort(context, res.getMsg());
		}
	}

	private void bindProvince( List<AreaList> areaList) {
		// A fresh adapter for each response replaces the spinner's whole list.
		provinceAdapter = new AddressAdapter(add_addressdlg.getContext(), areaList);
		add_province_box.setAdapter(provinceAdapter);
	}
	
	private void bindCity( List<AreaList> areaList) {
		cityAdapter = new AddressAdapter(add_addressdlg.getContext(), areaList);
		add_city_box.setAdapter(cityAdapter);
	}
	
	private void bindStreet( List<AreaList> areaList) {
		streetAdapter = new AddressAdapter(add_addressdlg.getContext(), areaList);
		add_street_box.setAdapter(streetAdapter);
	}

	/** 适配器 */
	class AddressAdapter extends BaseAdapter {
		private Context mContext;
		private List<AreaList> mList;

		/**
		 * Holds the given list without copying it; each row shows an area's name and id.
		 */
		public AddressAdapter(Context context, List<AreaList> pList) {
			this.mContext = context;
			this.mList = pList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id; the area id is shown in the row instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(R.layout.account_reg_per_alertdialog_sel_city_item, null);
			if (view != null) {
				TextView name = (TextView) view.findViewById(R.id.account_reg_per_alertdialog_sel_city_item_name);
				TextView code = (TextView) view.findViewById(R.id.account_reg_per_alertdialog_sel_city_item_code);
				name.setText(mList.get(position).getAreaName());
				// getAreaId is concatenated with "" so it can be set as text.
				code.setText(mList.get(position).getAreaId() + "");
			}
			return view;
		}
	}
}
