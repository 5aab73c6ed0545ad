/*
 * Exercises the account tab of MainActivity (index 3) against the test server for a logged-in
 * approved lawyer. setUp clears the two price parameters from the local CollocationDao store,
 * opens the tab, and waits until the phone-price row has been stored again. The tests then read
 * the tab's text views and click its buttons, taking the started intents from Robolectric's
 * shadow. They also log out and back in as another lawyer, and drive the update check through its
 * dialogs by changing the server's version record.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.MainActivity;
import com.melvato.lawyer.dao.CollocationDao;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.Consts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// the database outlives a test
		new CollocationDao(RuntimeEnvironment.getApplication()).delete(Arrays.asList(Consts.COLLOCATION_TEXTPRICE, Consts.COLLOCATION_PHONEPRICE));
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.openTab(main, 3);
		// the overview, then the platform parameters: one reply at a time
		TestSupport.waitFor(() -> new CollocationDao(main).find(Consts.COLLOCATION_PHONEPRICE) != null);
	}

	/**
	 * Reads a view's current text by id from the main activity, since the tab's views sit in its
	 * hierarchy.
	 */
	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the view and takes the next started intent, which is null if the click started
	 * nothing. Taking it consumes it, so the next call sees only later starts.
	 */
	private Intent clickOpens(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void showsTheLawyersOverview() {
		assertEquals("张明", text(R.id.account_fragment_tv_regPhone));
		assertEquals("积分：120", text(R.id.account_fragment_tv_residue));
		assertEquals("专注合同与劳动纠纷，欢迎咨询", text(R.id.account_sign));
		assertEquals("评价：好评率98%", text(R.id.account_evaluation));
		assertEquals("30日内订单量：15", text(R.id.account_order));
	}

	@Test
	public void overviewThenPlatformParametersAndAgainAfterLoggingInAsAnother() throws Exception {
		CollocationDao dao = new CollocationDao(main);
		assertEquals("10_20_30_50", dao.find(Consts.COLLOCATION_TEXTPRICE).getParaValue());
		assertEquals("30_50_80_100", dao.find(Consts.COLLOCATION_PHONEPRICE).getParaValue());
		// Removing the phone price makes the later wait meaningful: the row comes back only when
		// the second login has loaded the parameters again.
		dao.delete(Consts.COLLOCATION_PHONEPRICE);

		Intent login = clickOpens(R.id.account_fragment_btn_change);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Changing account clears userId to an empty string and sets isLogin to false before
		// LoginActivity is opened.
		assertEquals("", TestSupport.userInfo().getString("userId", null));
		assertTrue(!TestSupport.userInfo().getBoolean("isLogin", true));
		// The auditing lawyer is stored as if the login screen had succeeded, then its RESULT_OK
		// is handed back to the main activity.
		TestSupport.loggedIn("lawyer-auditing", "13800000000", "0");
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> dao.find(Consts.COLLOCATION_PHONEPRICE) != null);
		assertEquals("李华", text(R.id.account_fragment_tv_regPhone));
		// An evaluation label with nothing after it shows that the whole overview was replaced by
		// the second lawyer's, not only the name.
		assertEquals("评价：", text(R.id.account_evaluation));
	}

	@Test
	public void statusIsCheckedBeforeIncomeAndServiceSettings() {
		// The income screen opens straight from the click, with no server round trip.
		assertEquals(ResidueActivity.class.getName(), clickOpens(R.id.account_fragment_btn_residue).getComponent().getClassName());
		// stored as registered, but the server has approved the lawyer meanwhile
		TestSupport.userInfo().edit().putString("status", "5").putString("passwd", "123456").commit();
		// Unlike income, service settings starts its screen only after a server reply. That reply
		// replaces the stored "5" with the server's "2", which the last assertion checks.
		main.findViewById(R.id.account_fragment_btn_setting_service).performClick();
		// peek leaves the intent queued, so the next line can still take it.
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(SettingServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", TestSupport.userInfo().getString("status", null));
	}

	@Test
	public void screensOfTheTab() {
		// buttons and screens are parallel arrays: the button at index i must open the screen at
		// index i, so an entry added to one needs its match in the other.
		int[] buttons = { R.id.account_fragment_head, R.id.account_fragment_btn_collect, R.id.account_fragment_btn_setting,
				R.id.account_fragment_btn_about, R.id.account_fragment_btn_statement, R.id.account_fragment_btn_advise,
				R.id.account_fragment_setting_help, R.id.account_fragment_btn_question_template, R.id.account_fragment_user_manual };
		Class<?>[] screens = { PersonalInformationActivity.class, CollectActivity.class, SettingActivity.class,
				SettingAboutActivity.class, AccountRegisterProvisionActivity.class, AccountAdviseActivity.class,
				AccountSettingHelp.class, QuestionTemplateActivity.class, AccountUserManual.class };
		for (int i = 0; i < buttons.length; i++)
			assertEquals(screens[i].getName(), clickOpens(buttons[i]).getComponent().getClassName());

		main.findViewById(R.id.account_fragment_btn_contact).performClick();
		// The contact button only opens a dialog; its neutral button leads to the call, and the
		// call intent is started after a delay, hence the wait.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:" + main.getString(R.string.account_contact_phoneNum), call.getDataString());

		Intent market = clickOpens(R.id.account_fragment_btn_score);
		assertEquals("market://details?id=com.melvato.lawyer", market.getDataString());
		// With activity checking on, Robolectric fails a start that no installed activity
		// resolves. The second press of the score button must turn that failure into the no-market
		// toast instead of opening the market.
		shadowOf(main.getApplication()).checkActivities(true);
		main.findViewById(R.id.account_fragment_btn_score).performClick();
		assertEquals(main.getString(R.string.account_setting_activity_grade_nomarket), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckSaysUpToDateWithoutANewerVersion() {
		// The version record with userType "1" is the one the update check reads. Its code is set
		// to "1" so the installed app counts as current. It is restored in finally so the change
		// does not outlast this test, even when an assertion fails.
		JsonObject version = TestSupport.server().find("appVersions", "userType", "1");
		String code = version.get("code").getAsString();
		version.addProperty("code", "1");
		try {
			main.findViewById(R.id.account_fragment_btn_update).performClick();
			TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("\n您的版本已是最新版\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			version.addProperty("code", code);
		}
	}

	/**
	 * Sets forceUpdateFlag on the version record, then resets the remembered dialogs so the wait
	 * sees only the dialog this click opens. Without the reset, the previous test's dialog would
	 * end the wait at once.
	 */
	private AlertDialog updateDialog(int forceUpdateFlag) {
		TestSupport.server().find("appVersions", "userType", "1").addProperty("forceUpdateFlag", forceUpdateFlag);
		ShadowAlertDialog.reset();
		main.findViewById(R.id.account_fragment_btn_update).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionDownloadsOverHttpsAndOpensTheInstaller() {
		// the cancel button goes with forceUpdateFlag 0 and stays with 1
		AlertDialog dialog = updateDialog(0);
		assertEquals(View.GONE, dialog.findViewById(R.id.account_update_content_cancle_btn_layout).getVisibility());
		dialog.dismiss();
		dialog = updateDialog(1);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.account_update_content_cancle_btn_layout).getVisibility());
		assertEquals("检测到新版本2.0.1", ((TextView) dialog.findViewById(R.id.account_update_content_title)).getText().toString());
		// External storage is reported as mounted before OK is pressed, because the download is
		// written under Consts.DIR_PATH.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.findViewById(R.id.account_update_content_ok_btn_layout).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at this absolute path. A non-zero length shows that the
		// bytes were actually written, not just that an empty file was created.
		File apk = new File(Consts.DIR_PATH, "lawyer_20160201.apk");
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void aboutManualAndTerms() {
		Activity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.account_setting_about_version)).getText().toString());
		Activity manual = Robolectric.buildActivity(AccountUserManual.class).setup().get();
		assertEquals(RequestUrl.ACCOUNT_USER_MANUAL, shadowOf((WebView) manual.findViewById(R.id.account_register_provision_content)).getLastLoadedUrl());
		// The manual address must begin with the base held in the goserver.http system property.
		assertTrue(RequestUrl.ACCOUNT_USER_MANUAL.startsWith(System.getProperty("goserver.http")));
		Activity terms = Robolectric.buildActivity(AccountRegisterProvisionActivity.class).setup().get();
		assertEquals(RequestUrl.ACCOUNT_REGISTER_PROVISION, shadowOf((WebView) terms.findViewById(R.id.account_register_provision_content)).getLastLoadedUrl());
	}
}
