/*
 * Checks the change-password screen against the test server. Each bad input gets its own toast and
 * leaves the screen open, while a valid change finishes the screen. The test then logs in through
 * the login screen with the new and the old password to show the server record changed, and checks
 * that the new password never reaches the log.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest {

	private Activity a;

	/**
	 * Fills all three fields, clears old toasts and taps OK, then waits for exactly the expected
	 * toast, which is the only sign each check gives.
	 */
	private void change(String old, String pw, String con, String toast) {
		((TextView) a.findViewById(R.id.account_updatepass_et_old_password)).setText(old);
		((TextView) a.findViewById(R.id.account_updatepass_et_new_password)).setText(pw);
		((TextView) a.findViewById(R.id.account_updatepass_et_new_con_password)).setText(con);
		ShadowToast.reset();
		a.findViewById(R.id.account_updatepass_btn_ok).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Logs in with the seeded phone number; returns true when the login screen finishes and false
	 * when a toast comes first.
	 */
	private boolean logsIn(String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_activity_et_username)).setText("13700000007");
		((TextView) login.findViewById(R.id.login_activity_et_password)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.login_activity_btn_login).performClick();
		TestSupport.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login.isFinishing();
	}

	@Test
	public void checksThenChangesThePassword() {
		TestSupport.server().data("lawyers").add(GoServer.reply("userId", GoServer.newId(), "regPhone", "13700000007",
				"passwd", "123456", "name", "钱律师", "status", "2"));
		TestSupport.loggedIn("lawyer-x", "13700000007", "2");
		a = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
		String length = a.getString(R.string.account_updatepass_des);
		// The length message covers a 5-character old password, an empty new password and a
		// 34-character confirmation alike.
		change("12345", "654321", "654321", length);
		change("123456", "", "654321", length);
		change("123456", "654321", "6543210123456789012345678901234567", length);
		// Two valid new passwords that differ get the confirmation message.
		change("123456", "654321", "654320", a.getString(R.string.account_updatepass_new_con));
		change("123456", "123456", "123456", a.getString(R.string.account_updatepass_new_old));
		// A well-formed change with a wrong old password is refused, and the screen stays open.
		change("000000", "654321", "654321", "原密码错误");
		assertFalse(a.isFinishing());
		change("123456", "654321", "654321", "密码修改成功");
		assertTrue(a.isFinishing());
		assertTrue(logsIn("654321"));
		// The old password no longer works and gets the password-error toast.
		assertFalse(logsIn("123456"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		TestSupport.assertNotLogged("654321");
	}
}
