/*
 * Walks the password-reset screen through its checks against the test server, then proves that the
 * new password works. step() fills phone and code, clears the toasts, clicks a button and waits
 * for the expected toast, so checks answered by the server are waited for as well. The test copies
 * a seeded lawyer under a new id and phone, so the reset changes only that copy. It then logs in
 * with "123456", which is refused, and with the passwd value from that copy, which succeeds.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import goserver.AccountApi;
import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

	private Activity a;

	private void step(String phone, String code, int button, String toast) {
		((TextView) a.findViewById(R.id.account_forgetpass_activity_et_username)).setText(phone);
		((TextView) a.findViewById(R.id.account_forgetpass_activity_et_code)).setText(code);
		// Cleared first so that an identical toast from the previous step cannot end the wait.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void codeForKnownPhoneOnly_thenPhoneAndCodeAccepted() {
		// a lawyer of its own, as the password changes
		String phone = "13800000009";
		JsonObject lawyer = TestSupport.server().find("lawyers", "regPhone", "13800000005").deepCopy();
		lawyer.addProperty("userId", GoServer.newId());
		lawyer.addProperty("regPhone", phone);
		TestSupport.server().data("lawyers").add(lawyer);
		a = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
		int sub = R.id.account_forgetpass_activity_btn_sub, getcode = R.id.account_forgetpass_activity_btn_getcode;
		// "1380000" is too short to be a phone number, so both buttons stop at the format check.
		step("1380000", "", sub, "请输入正确手机号");
		step("1380000", "", getcode, "请输入正确手机号");
		step(phone, "", sub, "请输入验证码");
		// An unregistered phone is refused only when a code is requested, and that refusal comes
		// in the server's reply.
		step("13999999999", "", getcode, "该手机号未注册");
		step(phone, "", getcode, "验证码已发送");
		step(phone, "0000000", sub, "验证码错误");
		assertTrue(!a.isFinishing());
		// AccountApi.code gives the code the test server issued for this phone. Only the right
		// code finishes the screen.
		step(phone, AccountApi.code(phone), sub, "新密码已通过短信发送");
		assertTrue(a.isFinishing());

		// the password "sent by SMS" logs in, the old one no longer does
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int login = R.id.login_activity_btn_login;
		((TextView) a.findViewById(R.id.login_activity_et_username)).setText(phone);
		((TextView) a.findViewById(R.id.login_activity_et_password)).setText("123456");
		ShadowToast.reset();
		a.findViewById(login).performClick();
		TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) a.findViewById(R.id.login_activity_et_password)).setText(lawyer.get("passwd").getAsString());
		a.findViewById(login).performClick();
		TestSupport.waitFor(a::isFinishing);
	}
}
