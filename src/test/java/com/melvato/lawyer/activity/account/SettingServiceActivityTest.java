/*
 * Exercises the service settings screen: the text and phone prices, their on/off boxes and the
 * weekly phone hours dialog. The main test copies the approved lawyer's record under a new id,
 * saves price choices locally, then changes a price, a box and Monday's morning slots, saves the
 * hours and submits. The copied JsonObject is the object handed to the test server, so its fields
 * are read to see what was saved. The second test builds the hours dialog twice.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.dao.CollocationDao;
import com.melvato.lawyer.dao.pojo.Collocation;
import com.melvato.lawyer.msghander.message.account.AccountLawyerTimeList;

import org.junit.Test;

import de.greenrobot.event.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class SettingServiceActivityTest {

	private Activity a;
	/**
	 * The screen and the hours dialog under test; text reads from the screen and morning reads
	 * from the dialog, which must be assigned first.
	 */
	private AlertDialog dialog;

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Shows a day of the hours dialog and gives its morning row, drawn with the saved slots ticked. */
	private View morning(int title, int list) {
		// Taps the dialog's top button and then the day's title to show that day, waits until its
		// list holds three child rows, and returns the first row.
		dialog.findViewById(R.id.account_setting_service_btn_top).performClick();
		dialog.findViewById(title).performClick();
		ListView day = (ListView) dialog.findViewById(list);
		TestSupport.waitFor(() -> day.getChildCount() == 3);
		return day.getChildAt(0);
	}

	/**
	 * Builds circulNum-timeNum pairs from the record's timeList in stored order, for example
	 * {circulNum:3,timeNum:10} gives "3-10"; the parts are the JSON elements' text.
	 */
	private static List<String> slots(JsonObject lawyer) {
		List<String> slots = new ArrayList<String>();
		for (JsonElement e : lawyer.getAsJsonArray("timeList"))
			slots.add(e.getAsJsonObject().get("circulNum") + "-" + e.getAsJsonObject().get("timeNum"));
		return slots;
	}

	@Test
	public void pricesAndPhoneHoursAreLoadedChangedAndKept() throws Exception {
		// deepCopy leaves the shared approved record untouched while this test changes its own
		// copy.
		JsonObject lawyer = TestSupport.server().find("lawyers", "userId", "lawyer-approved").deepCopy();
		String id = GoServer.newId();
		lawyer.addProperty("userId", id);
		TestSupport.server().data("lawyers").add(lawyer);
		TestSupport.loggedIn(id, "13800000002", "2");
		// the price choices the log-in saved
		Collocation c = new Collocation();
		c.setUuid("lawyer_textprice");
		c.setParaValue("10_20_30_50");
		new CollocationDao(RuntimeEnvironment.getApplication()).save(c);

		a = Robolectric.buildActivity(SettingServiceActivity.class).setup().get();
		TestSupport.waitFor(() -> text(R.id.account_setting_service_textprice).length() > 0);
		// A saved price shows with one decimal (30.0元), while a price picked from the list shows
		// as a whole number (50元).
		assertEquals("30.0元", text(R.id.account_setting_service_textprice));
		assertEquals("50.0元", text(R.id.account_setting_service_phoneprice));
		assertTrue(((CheckBox) a.findViewById(R.id.account_setting_service_cb_text)).isChecked());

		a.findViewById(R.id.account_setting_service_set_textpricce).performClick();
		ListView prices = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_setting_service_price_content);
		// The saved 10_20_30_50 splits into these four choices.
		assertEquals(4, prices.getAdapter().getCount());
		// Position 3 of 10, 20, 30, 50 is 50.
		prices.performItemClick(null, 3, 3);
		assertEquals("50元", text(R.id.account_setting_service_textprice));
		((CheckBox) a.findViewById(R.id.account_setting_service_cb_phone)).setChecked(false);

		// hours: Monday 8:00 and 8:30 off, 9:00 on; Wednesday, never shown, as it was
		a.findViewById(R.id.account_setting_service_set_phonetime).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_setting_service_title) != null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		View monday = morning(R.id.account_setting_service_title_monday, R.id.account_setting_service_monday_listview);
		// The first morning box starts ticked from the lawyer's saved hours.
		assertTrue(((CheckBox) monday.findViewById(R.id.account_setting_service_cb_one)).isChecked());
		monday.findViewById(R.id.account_setting_service_cb_one).performClick();
		monday.findViewById(R.id.account_setting_service_cb_three).performClick();
		// the row bound again for the afternoon shows none of the morning's ticks, and back again its own
		ListView days = (ListView) dialog.findViewById(R.id.account_setting_service_monday_listview);
		// Binds the morning view again as row 1; its third box must not be ticked, so ticks belong
		// to the row and not to the reused view.
		assertFalse(((CheckBox) days.getAdapter().getView(1, monday, days).findViewById(R.id.account_setting_service_cb_three)).isChecked());
		// Binding it back as row 0 restores the morning's own state: first box off, third box on.
		days.getAdapter().getView(0, monday, days);
		assertFalse(((CheckBox) monday.findViewById(R.id.account_setting_service_cb_one)).isChecked());
		assertTrue(((CheckBox) monday.findViewById(R.id.account_setting_service_cb_three)).isChecked());
		monday.findViewById(R.id.account_setting_service_cb_two).performClick();
		dialog.findViewById(R.id.account_setting_service_btn_save).performClick();
		// Save writes the hours to the record: Wednesday's saved slot 3-10 is kept first, then
		// Monday's only ticked slot, 1-3.
		TestSupport.waitFor(() -> List.of("3-10", "1-3").equals(slots(lawyer)));
		// the screen takes the answer (and stops listening) before the next request
		TestSupport.waitFor(() -> !EventBus.getDefault().isRegistered(a));

		ShadowToast.reset();
		// Submit saves the prices and flags; the screen finishes and shows the saved toast.
		a.findViewById(R.id.account_setting_service_btn_sub).performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The picked price of 50 is stored on the record as a number.
		assertEquals(50.0, lawyer.get("textPrice").getAsDouble(), 0);
		assertEquals(0, lawyer.get("textFlag").getAsInt());
		assertEquals(1, lawyer.get("phoneFlag").getAsInt());
	}

	@Test
	public void hoursDialogBuiltAgainKeepsItsThreeRows() {
		// A bare Activity is enough to host the dialog, which is built here with no saved hours.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		SettingServiceSetTimeAlertDialog hours = new SettingServiceSetTimeAlertDialog(screen, new ArrayList<AccountLawyerTimeList>(), new Handler());
		// createTime runs twice on the same dialog, and the newest dialog's Monday list must still
		// have exactly three rows.
		hours.createTime();
		hours.createTime();
		ListView monday = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_setting_service_monday_listview);
		assertEquals(3, monday.getAdapter().getCount());
	}
}
