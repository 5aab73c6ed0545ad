/*
 * Drives the feedback screen twice. An empty submit only shows the tip toast. A filled submit
 * finishes the activity, shows the thanks toast and leaves an advices record on the test server
 * that carries the logged-in userId and a time field.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class AccountAdviseActivityTest {

	@Test
	public void adviceIsStored() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		Activity a = Robolectric.buildActivity(AccountAdviseActivity.class).setup().get();
		a.findViewById(R.id.account_advise_btn_submit).performClick();
		assertEquals(a.getString(R.string.account_setting_activity_advise_tip), ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.account_advise_edittext_input)).setText("希望增加&夜间模式");
		a.findViewById(R.id.account_advise_btn_submit).performClick();
		// The submit is answered asynchronously, and the screen finishes only once the reply has
		// been handled.
		TestSupport.waitFor(a::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		JsonObject advice = TestSupport.server().find("advices", "content", "希望增加&夜间模式");
		assertEquals("lawyer-approved", advice.get("userId").getAsString());
		assertTrue(advice.has("time"));
	}
}
