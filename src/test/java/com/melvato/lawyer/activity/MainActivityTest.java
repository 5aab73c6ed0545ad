package com.melvato.lawyer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Tabs of the first commit's fragments that have joined the launcher. */
	private static final int TABS = 1;

	@Test
	public void opensLoginFirstThenShowsTheTabs() {
		TestSupport.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_linear);
		assertEquals(0, tabs.getChildCount());

		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		Shadows.shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
		assertEquals(TABS, tabs.getChildCount());
	}

	@Test
	public void loggedInLawyerGoesStraightToTheTabs() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
		assertEquals(TABS, ((LinearLayout) main.findViewById(R.id.main_linear)).getChildCount());
	}
}
