/*
 * Shows the logged-in lawyer's income for one month: a total plus question, phone and paid-service
 * amounts. onCreate requests the current month. Tapping the month label opens a date dialog that
 * keeps only year and month, and the search button parses that label back into a range and
 * requests again. Replies reach loadFinished through the BaseActivity event mechanism, which
 * loadData registers for and loadFinished unregisters from.
 */
package com.melvato.lawyer.activity.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountLawyerIncomeSelectRequest;
import com.melvato.lawyer.msghander.message.account.AccountLawyerIncomeSelectResponse;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 律师获得金额接口
 * 
 * 地址：lawyerIncomeSelect
 * 
 */
public class ResidueActivity extends BaseActivity {

	private TextView mTvTitle;
	private ImageButton button_back;
	private TextView time;
	private TextView allIncome;
	private TextView income_text;
	private TextView income_phone;
	private TextView income_service;
	private Button timeSearch;
	
	/**
	 * The month dialog now open; its subclass retitles it on every change.
	 */
	Dialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_residue_activity);

		initView();

		// MONTH counts from 0, so MM+1 is the current month and MM+2 the next; both bounds use day
		// "00".
		final Calendar cal = Calendar.getInstance(Locale.CHINA);
		cal.setTime(new Date());
		int yyyy = cal.get(Calendar.YEAR);
		int MM = cal.get(Calendar.MONTH);

		String beginTime = yyyy+"-"+(MM+1)+"-"+"00 00:00:00";
		String endTime = yyyy+"-"+(MM+2)+"-"+"00 00:00:00";
		loadData(beginTime,endTime);
		// The search button parses this label format (year, 年, month, 月) back, so the two must
		// stay in step.
		time.setText(yyyy + "年" + (MM + 1) + "月");
	}

	/**
	 * Registers for the reply before sending so that loadFinished receives it; the lawyer id falls
	 * back to an empty string.
	 */
	private void loadData(String beginTime,String endTime) {
		registerEvent();
		AccountLawyerIncomeSelectRequest request = new AccountLawyerIncomeSelectRequest();
		request.setLawyerUuid(userInfo.getString("userId", ""));
		request.setBeginTime(beginTime);
		request.setEndTime(endTime);
		MsgSender msgSender = new MsgSender();
		msgSender.sendDoGet(RequestUrl.GET_LAWYERINCOME, request);
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		dismissLoading();
		unregisterEvent();
		// Each amount goes through the same unit format string; any code other than "0" only
		// toasts the message.
		AccountLawyerIncomeSelectResponse res = JsonUtils.fromJson(mResult, AccountLawyerIncomeSelectResponse.class);
		if ("0".equals(res.getReturnCode())) {
			allIncome.setText(String.format(getString(R.string.account_residue_activity_residue_unit), res.getTotalMoney()));
			income_text.setText(String.format(getString(R.string.account_residue_activity_residue_unit), res.getQuestionMoney()));
			income_phone.setText(String.format(getString(R.string.account_residue_activity_residue_unit), res.getPhoneMoney()));
			income_service.setText(String.format(getString(R.string.account_residue_activity_residue_unit), res.getPaymentServiceMoney()));
		} else {
			ToastUtil.showShort(this, res.getMsg());
		}

	}

	private void initView() {
		// 标题栏
		mTvTitle = (TextView) findViewById(R.id.header_include_tv_title);
		mTvTitle.setText("账单查询");

		button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		time = (TextView) findViewById(R.id.account_residue_activity_time);
		allIncome = (TextView)findViewById(R.id.account_residue_activity_tv_income);
		income_text = (TextView)findViewById(R.id.account_residue_activity_tv_income_text);
		income_phone = (TextView)findViewById(R.id.account_residue_activity_tv_income_phone);
		income_service = (TextView)findViewById(R.id.account_residue_activity_tv_income_service);
		timeSearch = (Button)findViewById(R.id.account_residue_activity_btn_search);
		
		time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog();
			}
		});
		
		timeSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the label set by onCreate or onDateSet: the first four characters are the
				// year, and the rest, minus 月, is the month. For a label ending in 3月 this gives
				// month "3", a begin of year-3-00 and an end of year-4-00.
				String searchTime = time.getText().toString();
				String year = searchTime.substring(0, 4);
				String month = searchTime.substring(5).replace("月","");
				String beginTime = year+"-"+month+"-"+"00 00:00:00";
				int nextMonth = Integer.valueOf(month)+1;
				String endTime = year+"-"+nextMonth+"-"+"00 00:00:00";
				loadData(beginTime,endTime);
			}
		});

	}

	/**
	 * 日期选择
	 */
	@SuppressWarnings("deprecation")
	private void onCreateDialog() {
		// Writes the chosen year and month into the label; the day is dropped.
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				time.setText(year + "年" + (month + 1) + "月");
			}
		};

		final Calendar cal = Calendar.getInstance();

		mDialog = new CustomerDatePickerDialog(this, dateListener, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		mDialog.setTitle(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
		mDialog.show();

		// 隐藏日选择器，只保留年和月
		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
		// Hides the third child of the picker's first inner layout, which the comment above names
		// as the day selector; this relies on the DatePicker's internal child order.
		if (dp != null) {
			((ViewGroup) ((ViewGroup) dp.getChildAt(0))
					.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
		}

	}

	/**
	 * Depth-first search that returns the first DatePicker under group, or null when there is none
	 * or group is null.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {

				View child = group.getChildAt(i);

				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the dialog title as year and month while the user scrolls, to match the picker without
	 * a day column.
	 */
	class CustomerDatePickerDialog extends DatePickerDialog {

		public CustomerDatePickerDialog(Context context,
				DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			mDialog.setTitle(year + "年" + (month + 1) + "月");
		}
	}

}
