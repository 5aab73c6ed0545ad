/*
 * Tests the login screen against the test server. It covers the local checks of phone and
 * password, and what a login stores in the user info for an approved, an auditing and an
 * unapproved lawyer. It also covers a wrong password and the double back press. setUp builds a
 * fresh LoginActivity for each test. logIn() types both fields, clears the toasts and clicks login
 * without waiting, so each test waits for itself when a server reply is involved.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private Activity login;

	@Before
	public void setUp() {
		TestSupport.server();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void logIn(String phone, String password) {
		((TextView) login.findViewById(R.id.login_activity_et_username)).setText(phone);
		((TextView) login.findViewById(R.id.login_activity_et_password)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.login_activity_btn_login).performClick();
	}

	@Test
	public void checksGiveTheirMessagesWithoutAsking() {
		// These three toasts are read right after the click with no wait, so each check must
		// answer synchronously.
		logIn("", "123456");
		assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
		// A number starting with 2 is refused as a phone number, and "12345" is one character
		// short of the six required.
		logIn("23800000002", "123456");
		assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
		logIn("13800000002", "12345");
		assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
		// A failed check stores no password.
		assertFalse(TestSupport.userInfo().contains("passwd"));
	}

	@Test
	public void approvedLawyerIsStoredAsLoggedIn() {
		logIn("13800000002", "123456");
		// The screen finishes only once the server's reply has been handled, so its finishing ends
		// the wait.
		TestSupport.waitFor(login::isFinishing);
		SharedPreferences info = TestSupport.userInfo();
		assertTrue(info.getBoolean("isLogin", false));
		assertEquals("2", info.getString("status", null));
		assertEquals("lawyer-approved", info.getString("userId", null));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
		// kept for the status checks once the server has taken it, and never sent in an address
		assertEquals("123456", info.getString("passwd", null));
		TestSupport.assertNotLogged("123456");
	}

	@Test
	public void auditingLawyerIsStoredAsNotYetApproved() {
		logIn("13800000000", "123456");
		TestSupport.waitFor(login::isFinishing);
		// An auditing lawyer (status "0") also finishes the screen, but is stored with isLogin
		// false.
		assertFalse(TestSupport.userInfo().getBoolean("isLogin", true));
		assertEquals("0", TestSupport.userInfo().getString("status", null));
	}

	@Test
	public void unapprovedOpensAuditingInfo() {
		logIn("13800000003", "123456");
		TestSupport.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(AuditingInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("lawyer-unapproved", next.getStringExtra("userId"));
		// The login screen stays open beneath the auditing screen.
		assertFalse(login.isFinishing());
	}

	@Test
	public void backKeyExitsOnTheSecondPress() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The two presses come straight after each other, so the second falls within the screen's
		// window and exits.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		logIn("13800000002", "654321");
		// The message comes from the server's reply, so the test waits for it. Afterwards isLogin
		// stays false and no password is kept.
		TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(TestSupport.userInfo().getBoolean("isLogin", true));
		assertFalse(TestSupport.userInfo().contains("passwd"));
	}
}
