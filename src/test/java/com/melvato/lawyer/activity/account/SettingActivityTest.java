/*
 * Checks the three notification checkboxes on the settings screen against the push tags stored on
 * the test server for one device id. Ticking a box adds a tag and unticking it removes the tag.
 * Reopening the screen shows the boxes as the server's tags left them.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Collects, in server order, the tag values stored for device-7, the push user id this test
	 * puts into the preferences.
	 */
	private static List<String> tags() {
		List<String> tags = new ArrayList<String>();
		for (JsonElement e : TestSupport.server().data("pushTags"))
			if ("device-7".equals(e.getAsJsonObject().get("pushUserid").getAsString()))
				tags.add(e.getAsJsonObject().get("tag").getAsString());
		return tags;
	}

	private static CheckBox[] open() {
		Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox[] boxes = { (CheckBox) a.findViewById(R.id.account_setting_activity_cb_custom),
				(CheckBox) a.findViewById(R.id.account_setting_activity_cb_knowledge), (CheckBox) a.findViewById(R.id.account_setting_activity_cb_plan) };
		// Returns the boxes only once the first one is clickable, the point at which the screen
		// has loaded.
		TestSupport.waitFor(boxes[0]::isClickable);
		return boxes;
	}

	@Test
	public void boxesLoadAndSetOrDeleteTheTags() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		// The push user and channel ids have to be in the user preferences, since the tags are
		// stored against the push user id.
		TestSupport.userInfo().edit().putString("PUSH_MSG_USER_ID", "device-7").putString("PUSH_MSG_CHANNEL_ID", "channel-7").commit();
		CheckBox[] boxes = open();
		for (CheckBox box : boxes)
			assertFalse(box.isChecked());
		// each change goes out in the background: the screen waits on its loading dialog
		boxes[1].performClick();
		// The loading dialog is checked right after the click, before the background change can
		// finish.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		boxes[2].performClick();
		// The expected lists show that the second box maps to tag 1 and the third box to tag 2.
		TestSupport.waitFor(() -> List.of("1", "2").equals(tags()));
		boxes[2].performClick();
		TestSupport.waitFor(() -> List.of("1").equals(tags()));

		// A fresh screen reads the tags again, and only the second box's tag is left.
		boxes = open();
		assertFalse(boxes[0].isChecked());
		assertTrue(boxes[1].isChecked());
		assertFalse(boxes[2].isChecked());
	}
}
