/*
 * Robolectric tests of the dialog a newly registered lawyer (status 5) fills in from the account
 * tab. Each test seeds a lawyer record on the test server, logs in as that lawyer and opens tab 3
 * of the main screen. The first test submits the dialog again and again, filling one field per
 * round and waiting for the toast that names the next missing field, then checks what was saved
 * locally and on the server. The second test makes two account requests throw in turn and checks
 * that each failure ends in a toast.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterCompleteInfoDialogTest {

	/**
	 * The dialog under test; set and submit both act on it, so it must be assigned before either
	 * is called.
	 */
	private AlertDialog dialog;

	private void set(int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Clears earlier toasts so the wait only matches a toast raised by this click, then taps
	 * submit and waits until the latest toast equals the expected text.
	 */
	private void submit(String toast) {
		ShadowToast.reset();
		dialog.findViewById(R.id.complete_info_btn_sub).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A lawyer who has just registered (status 5), logged in, on the account tab. */
	private static MainActivity justRegistered(String phone, String name) {
		String id = GoServer.newId();
		// A fresh id keeps this record apart from other tests' lawyers; status 5 matches the
		// just-registered lawyer of the javadoc.
		TestSupport.server().data("lawyers").add(GoServer.reply("userId", id, "regPhone", phone, "passwd", "123456", "name", name, "status", "5"));
		TestSupport.loggedIn(id, phone, "5");
		// Puts the password into the user preferences; the first test later checks that this value
		// never appears in the log.
		TestSupport.userInfo().edit().putString("passwd", "123456").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.openTab(main, 3);
		return main;
	}

	@Test
	public void notYetApprovedLawyerCompletesTheRequiredInfo() {
		MainActivity main = justRegistered("13700000005", "周律师");
		main.findViewById(R.id.account_fragment_btn_setting_service).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping the service settings button for this lawyer opens the dialog and starts no other
		// activity.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());

		submit("请选择执业地区");
		// the area comes from the picker that opens when the field is entered
		dialog.findViewById(R.id.complete_info_tv_address).requestFocus();
		AlertDialog area = ShadowAlertDialog.getLatestAlertDialog();
		// The picker is now the latest dialog; the wait holds until its street spinner has a
		// selected item, so the picker is loaded before it is confirmed.
		TestSupport.waitFor(() -> ((Spinner) area.findViewById(R.id.add_street_box)).getSelectedItem() != null);
		area.findViewById(R.id.ok_btn_layout).performClick();
		submit("请选择执业开始时间");
		set(R.id.complete_info_tv_worklength, "2010-09-01");
		submit("请输入执业机构");
		set(R.id.complete_info_et_company, "正义律师事务所");
		// From here on, the expected toasts come from string resources rather than literals.
		submit(main.getString(R.string.personal_welcome_error));
		set(R.id.complete_info_et_welcome, "用心办好每一件案子");
		submit(main.getString(R.string.personal_goodat_error));
		set(R.id.complete_info_et_goodat, "婚姻家庭");
		set(R.id.complete_info_et_email, "zhou@");
		// The partial address is rejected with the email message before the full address is
		// entered.
		submit(main.getString(R.string.email_error));
		set(R.id.complete_info_et_email, "zhou@zhengyi.example");
		submit("提交成功，请等待审核");

		assertFalse(dialog.isShowing());
		// A successful submit closes the dialog and sets status 0 both in the local preferences
		// and in the server record.
		assertEquals("0", TestSupport.userInfo().getString("status", null));
		JsonObject lawyer = TestSupport.server().find("lawyers", "regPhone", "13700000005");
		// The area from the confirmed picker is saved as its three parts joined with hyphens.
		assertEquals("北京市-东城区-东华门街道", lawyer.get("giInfo").getAsString());
		assertEquals("正义律师事务所", lawyer.get("firmName").getAsString());
		assertEquals("0", lawyer.get("status").getAsString());
		TestSupport.assertNotLogged("123456");
	}

	@Test
	public void aFailedStatusCheckOrInfoFetchIsToldNotThrown() {
		MainActivity main = justRegistered("13700000008", "吴律师");
		// Waits until the account tab has drawn the lawyer's info into the regPhone view, so the
		// later clicks act on a loaded screen.
		TestSupport.waitFor(() -> "吴律师".equals(((TextView) main.findViewById(R.id.account_fragment_tv_regPhone)).getText().toString()));
		// A handler that throws on every request; it replaces the normal answer for one endpoint
		// at a time.
		GoServer.Handler down = (req, body) -> {
			throw new IllegalStateException("server down");
		};
		// Each endpoint fails in turn, and each failure must end in the connection-failed toast
		// rather than in an exception.
		for (String endpoint : new String[] { "account/lawyerlogin/", "account/lawyerinfoget/" })
			TestSupport.answering(endpoint, down, () -> {
				ShadowToast.reset();
				main.findViewById(R.id.account_fragment_btn_setting_service).performClick();
				TestSupport.waitFor(() -> "连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
			});
		// the status check passed the second time, and the dialog stays open to be filled in
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
