/*
 * Checks the monthly income screen for an approved lawyer: it opens on the current month with the
 * seeded totals, and a month picked in the date dialog and then searched shows that month's
 * totals. The expected amounts come from the test server's seeded data, and the month label is the
 * year, then the month counted from 1.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ResidueActivityTest {

	private Activity a;

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void thisMonthThenAnotherMonth() {
		// Starts the test server before the log-in and the screen use it.
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		a = Robolectric.buildActivity(ResidueActivity.class).setup().get();
		// The income view stays empty until the background load finishes, so the assertions wait
		// for it.
		TestSupport.waitFor(() -> text(R.id.account_residue_activity_tv_income).length() > 0);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(R.id.account_residue_activity_time));
		// The total of 310.00 is the sum of the three parts below it: 60 + 50 + 200.
		assertEquals("310.00元", text(R.id.account_residue_activity_tv_income));
		assertEquals("60.00元", text(R.id.account_residue_activity_tv_income_text));
		assertEquals("50.00元", text(R.id.account_residue_activity_tv_income_phone));
		assertEquals("200.00元", text(R.id.account_residue_activity_tv_income_service));

		// last month, picked in the year-and-month dialog, then searched
		now.add(Calendar.MONTH, -1);
		a.findViewById(R.id.account_residue_activity_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects, so the value is passed straight
		// through; the day is fixed at 1.
		picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Picking only relabels the month; the amounts are waited on after the search tap.
		TestSupport.waitFor(() -> text(R.id.account_residue_activity_time).equals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
		a.findViewById(R.id.account_residue_activity_btn_search).performClick();
		// Last month's total of 130 is 100 for phone plus 0 for service, which leaves 30 for the
		// text part.
		TestSupport.waitFor(() -> "130.00元".equals(text(R.id.account_residue_activity_tv_income)));
		assertEquals("100.00元", text(R.id.account_residue_activity_tv_income_phone));
		assertEquals("0.00元", text(R.id.account_residue_activity_tv_income_service));
	}
}
