/*
 * Logs in again in the background with the credentials kept in the loginInfo preferences, then
 * acts on the returned status. doInBackground sends a synchronous login POST off the UI thread.
 * onPostExecute runs on the UI thread and either saves the approved status and replays a click on
 * the given view, or shows a dialog for the returned code.
 */
package com.melvato.lawyer.activity.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountLoginRequest;
import com.melvato.lawyer.msghander.message.account.AccountLoginResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.ConstsDesc;
import com.melvato.lawyer.pub.JsonUtils;

public class CheckUserStatus extends AsyncTask<Object, Object, String> {
	private Context context;
	private SharedPreferences userInfo;
	private View view;

	public CheckUserStatus(Context context, View view) {
		this.context = context;
		userInfo = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		this.view = view;
	}

	@Override
	protected String doInBackground(Object... params) {
		AccountLoginRequest request = new AccountLoginRequest();
		// Preferences that are missing are sent as null values.
		request.setRegPhone(userInfo.getString("regPhone", null));
		request.setPasswd(userInfo.getString("passwd", null));
		request.setPushUserid(userInfo.getString("PUSH_MSG_USER_ID", null));
		request.setPushChannelid(userInfo.getString("PUSH_MSG_CHANNEL_ID", null));
		return new MsgSender().sendDoPostSync(RequestUrl.ACCOUNT_LOGIN_ADD, request);
	}

	@Override
	protected void onPostExecute(String result) {
		AccountLoginResponse res = JsonUtils.fromJson(result, AccountLoginResponse.class);
		// A null parse result is treated as a connection failure.
		if (res == null) {
			ToastUtil.showShort(context, ConstsDesc.CONNECT_FAILED);
			return;
		}
		String code = res.getCode();
		// The response code doubles as the user status. On approval the id, status and login flag
		// are committed before performClick runs the view's click handler again, so that handler
		// reads the stored approval status.
		if (Consts.USER_STATUS_APPROVAL.equals(code)) {
			userInfo.edit().putString("userId", res.getUserId()).putString("status", code).putBoolean("isLogin", true).commit();
			view.performClick();
		} else {
			// Any other code is passed to RegisterCompleteInfoDialog.
			RegisterCompleteInfoDialog dlg = new RegisterCompleteInfoDialog(context, code);
			dlg.createDialog();
		}
	}

}
