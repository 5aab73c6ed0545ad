/*
 * Shows a dialog that cannot be cancelled, in which a lawyer fills in practice area, practice
 * start date, firm, welcome text, specialties and email. createDialog builds the dialog and wires
 * the field pickers and the submit button. It then starts CompleteInfoTask to fetch any saved
 * profile, and showData copies that profile into the fields. saveInfo checks the fields in order
 * and, when all pass, runs CompleteInfoTask again against the save endpoint. The task picks GET or
 * POST and how to handle the reply from its endpoint, and a successful save marks the user as
 * under review in the loginInfo preferences and closes the dialog.
 */
package com.melvato.lawyer.activity.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.common.util.CheckUtil;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoRequest;
import com.melvato.lawyer.msghander.message.account.AccountPersonalInfoResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.Calendar;

public class RegisterCompleteInfoDialog {

	/**
	 * Owner context, used for inflating views, preferences, resources and toasts.
	 */
	private Context context;
	/**
	 * The dialog now on screen; createDialog replaces it, and the close button or a successful
	 * save dismisses it.
	 */
	private AlertDialog showDlg;
	private String status;

	/**
	 * Form fields looked up in createDialog; saveInfo reads them and showData fills them, so both
	 * need createDialog to have run first.
	 */
	private EditText address;
	private EditText worklength;
	private EditText company;
	private EditText welcome;
	private EditText goodat;
	private EditText email;

	/**
	 * Section headings; showData turns one of them green, depending on whether any saved value
	 * came back.
	 */
	TextView title1;
	TextView title2;

	public RegisterCompleteInfoDialog(Context context, String status) {
		this.context = context;
		this.status = status;
	}

	public void createDialog() {
		// Any earlier dialog from this object is dismissed first, so only one is on screen.
		if (null != showDlg) {
			if (showDlg.isShowing()) {
				showDlg.dismiss();
			}
			showDlg = null;
		}

		LayoutInflater factory = LayoutInflater.from(context);
		View showDlgView = factory.inflate(
				R.layout.account_register_complete_info_dialog, null);
		// Not cancelable: back presses and outside taps do nothing, so the close button and a
		// successful save are the ways out.
		showDlg = new AlertDialog.Builder(context).setCancelable(false).create();
		showDlg.setView(showDlgView);
		showDlg.show();
		Window window = showDlg.getWindow();
		// The views below are found through the window after setContentView, so they come from
		// this content layout.
		showDlg.setContentView(R.layout.account_register_complete_info_dialog);
		
		ImageButton btn_off = (ImageButton) window.findViewById(R.id.complete_info_btn_off);
		btn_off.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDlg.dismiss();
			}
		});
		
		address = (EditText)window.findViewById(R.id.complete_info_tv_address);
		// Gaining focus opens the area picker, which is handed this field to write its choice
		// into.
		address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					RegPerSelCityAlertDialog dialog = new RegPerSelCityAlertDialog(context,address);
					dialog.createAddress();
				}
			}
		});
		
		worklength = (EditText)window.findViewById(R.id.complete_info_tv_worklength);
		// Gaining focus opens setDate, which writes the picked day into this field as
		// year-month-day.
		worklength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					setDate(v,worklength);
				}
			}
		});
		
		company = (EditText)window.findViewById(R.id.complete_info_et_company);
		welcome = (EditText)window.findViewById(R.id.complete_info_et_welcome);
		goodat = (EditText)window.findViewById(R.id.complete_info_et_goodat);
		email = (EditText)window.findViewById(R.id.complete_info_et_email);
		title1 = (TextView)window.findViewById(R.id.account_complete_info_title_adv);
		title2 = (TextView)window.findViewById(R.id.account_complete_info_title_com);
		
		Button btn_sub = (Button) window.findViewById(R.id.complete_info_btn_sub);
		btn_sub.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveInfo();
			}
		});

		// Loads the saved profile for the user; userId comes from loginInfo and is null when none
		// is stored.
		AccountPersonalInfoRequest request = new AccountPersonalInfoRequest();
		request.setUserId(context.getSharedPreferences("loginInfo",Context.MODE_PRIVATE).getString("userId", null));
		CompleteInfoTask task = new CompleteInfoTask(
				RequestUrl.ACCOUNT_PERSONALINFO_GET, request);
		task.execute();
		
	}
	
	/**
	 * Checks the fields in the order shown and toasts only the first problem. For example, an
	 * empty firm with area and date filled shows the firm message and sends nothing. The email
	 * must pass CheckUtil.isEmail, not just be non-empty.
	 */
	private void saveInfo() {
		String str_address = address.getText().toString().trim();
		String str_worklength = worklength.getText().toString().trim();
		String str_company = company.getText().toString().trim();
		String str_welcome = welcome.getText().toString().trim();
		String str_goodat = goodat.getText().toString().trim(); 
		String str_email = email.getText().toString().trim(); 
		if (!CheckUtil.isNotNull(str_address)) {
			ToastUtil.showShort(context, "请选择执业地区");
		} else 	if (!CheckUtil.isNotNull(str_worklength)) {
			ToastUtil.showShort(context,"请选择执业开始时间");
		} else if (!CheckUtil.isNotNull(str_company)) {
			ToastUtil.showShort(context,"请输入执业机构");
		} else if (!CheckUtil.isNotNull(str_welcome)) {
			ToastUtil.showShort(context,
					context.getString(R.string.personal_welcome_error));
		} else if (!CheckUtil.isNotNull(str_goodat)) {
			ToastUtil.showShort(context,
					context.getString(R.string.personal_goodat_error));
		} else if (!CheckUtil.isEmail(str_email)) {
			ToastUtil.showShort(context,
					context.getString(R.string.email_error));
		} else {
			// 提交信息
			AccountPersonalInfoRequest request = new AccountPersonalInfoRequest();
			request.setUserId(context.getSharedPreferences("loginInfo",
					Context.MODE_PRIVATE).getString("userId", null));
			request.setGiInfo(str_address);
			request.setWorkLength(str_worklength);
			request.setFirmName(str_company);
			request.setWelCome(str_welcome);
			request.setGoodAt(str_goodat);
			request.setEmail(str_email);
			
			// Same task class as the load, but this endpoint makes it send a POST and treat the
			// reply as a save.
			CompleteInfoTask task = new CompleteInfoTask(
					RequestUrl.LAWYERREQUIREDINFOSAVE, request);
			task.execute();
		}
	}
	

	/**
	 * 获取/更新个人资料线程
	 * 
	 */
	class CompleteInfoTask extends AsyncTask<Object, Object, String> {

		/**
		 * Each task has its own sender; an AsyncTask runs only once, so a new task is built for
		 * every request.
		 */
		private MsgSender msgSender = new MsgSender();

		private final String mApi;
		
		/**
		 * Request object that the sender transmits for this task.
		 */
		private Object message;

		public CompleteInfoTask(String pApi,Object message) {
			mApi = pApi;
			this.message = message;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {

			// On any exception the stack trace is printed, the message is toasted and result stays
			// null.
			String result = null;
			try {
				// The endpoint alone decides: POST for the save, GET for anything else.
				if (RequestUrl.LAWYERREQUIREDINFOSAVE.equals(mApi)) { // 修改个人资料
					result = msgSender.sendDoPostSync(mApi, message);
				}else{// 获取个人资料
					result = msgSender.sendDoGetSync(mApi, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showShort(context, e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			AccountPersonalInfoResponse res = JsonUtils.fromJson(result,
					AccountPersonalInfoResponse.class);
			// No answer (the request failed): nothing to show or save.
			if (res == null) {
				ToastUtil.showShort(context, ConstsDesc.CONNECT_FAILED);
				return;
			}

			if (RequestUrl.LAWYERREQUIREDINFOSAVE.equals(mApi)) { // 更新个人资料
				// Only code "0" stores the auditing status and closes the dialog; the server
				// message is toasted either way.
				if ("0".equals(res.getCode())) {
					SharedPreferences.Editor editor = context
							.getSharedPreferences("loginInfo",
									Context.MODE_PRIVATE).edit();
					editor.putString("status", Consts.USER_STATUS_AUDITING);
					// commit writes the preference synchronously before the dialog closes.
					editor.commit();

					showDlg.dismiss();
				}
				ToastUtil.showShort(context, res.getMsg());
			}else{// 获取完善资料
				// On load, the fields are filled only for code "0"; any other code just shows the
				// server message.
				if("0".equals(res.getCode())){
					showData(res);
				}else {
					ToastUtil.showShort(context, res.getMsg());
				}
			}

			super.onPostExecute(result);
		}

	}
	
	
	/**
	 * Copies each non-blank value into its field and leaves a field untouched when its value is
	 * null or only whitespace. If at least one value was copied, title1 turns green; if none was,
	 * title2 does. For example, a reply with only an email sets the email field and colors title1.
	 */
	private void showData(AccountPersonalInfoResponse res) {
		boolean flag = false;
		//为空不设置
		if(res.getGiInfo() != null && !"".equals(res.getGiInfo().trim())){
			address.setText(res.getGiInfo());
			flag = true;
		}
		//为空不设置
		if(res.getWorkLength() != null && !"".equals(res.getWorkLength().trim())){
			worklength.setText(res.getWorkLength());
			flag = true;
		}
		//为空不设置
		if(res.getLawFirmName() != null && !"".equals(res.getLawFirmName().trim())){
			company.setText(res.getLawFirmName());
			flag = true;
		}
		//为空不设置
		if(res.getWelCome() != null && !"".equals(res.getWelCome().trim())){
			welcome.setText(res.getWelCome());
			flag = true;
		}
		//为空不设置
		if(res.getGoodAt() != null && !"".equals(res.getGoodAt().trim())){
			goodat.setText(res.getGoodAt());
			flag = true;
		}
		//为空不设置
		if(res.getEmail() != null && !"".equals(res.getEmail().trim())){
			email.setText(res.getEmail());
			flag = true;
		}
		if(flag){
			title1.setTextColor(context.getResources().getColor(R.color.green_text));
		}else {
			title2.setTextColor(context.getResources().getColor(R.color.green_text));
		}
	}
	

	/**
	 * Opens a date dialog that starts at today; confirming writes the chosen day into textView.
	 * Only a confirm button is offered, so leaving the dialog any other way changes nothing.
	 */
	private void setDate(View v, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context,
				R.layout.account_register_date_dialog, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.date_picker);

		builder.setView(view);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		builder.setTitle("选择日期");
		builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months count from 0, hence the +1; month index 2 and day 5 give
				// "-03-05" after the year.
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				textView.setText(sb);
				dialog.cancel();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

}
