/*
 * Tests the profile screen against the test server. It shows a seeded lawyer, then edits a copy of
 * that lawyer one field at a time, checking each validation toast. It also picks a head photo,
 * saves, and reopens the screen to read the changes back. open() stores a login for the given
 * userId, builds a new screen, records its controller and waits for the law-type grid's adapter.
 * close() destroys every screen opened in the test. edit() requires each field to be locked until
 * its edit button is clicked.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

	private Activity a;
	/**
	 * Every screen built in the test, so close() can destroy all of them, not just the latest one
	 * held in a.
	 */
	private final List<ActivityController<PersonalInformationActivity>> opened = new ArrayList<ActivityController<PersonalInformationActivity>>();

	/** The screen listens until it is closed: closed here, so that it does not answer later tests' replies. */
	@After
	public void close() {
		for (ActivityController<PersonalInformationActivity> screen : opened)
			screen.destroy();
	}

	private Activity open(String userId) {
		// The same phone is stored whatever the userId; the copied lawyer is given that regPhone
		// as well.
		TestSupport.loggedIn(userId, "13700000006", "2");
		opened.add(Robolectric.buildActivity(PersonalInformationActivity.class).setup());
		// a always points at the newest screen, which is the one text(), edit() and save() act on.
		a = opened.get(opened.size() - 1).get();
		TestSupport.waitFor(() -> ((GridView) a.findViewById(R.id.account_personal_gv_lawyertype)).getAdapter() != null);
		return a;
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void edit(int button, int field, String value) {
		assertFalse(a.findViewById(field).isEnabled());
		a.findViewById(button).performClick();
		assertTrue(a.findViewById(field).isEnabled());
		((TextView) a.findViewById(field)).setText(value);
	}

	/**
	 * The toasts are reset before the click so that only this save's message can end the wait.
	 */
	private void save(String toast) {
		ShadowToast.reset();
		a.findViewById(R.id.account_personal_info_btn_save).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsEditsAndSavesTheProfile() throws Exception {
		TestSupport.server();
		open("lawyer-approved");
		assertEquals("张明", text(R.id.account_personal_tv_name));
		assertEquals("明法律师事务所", text(R.id.account_personal_tv_company));
		assertEquals("北京市-东城区-东华门街道", text(R.id.account_personal_tv_address));
		assertEquals(R.id.level_two, ((RadioGroup) a.findViewById(R.id.account_personal_rg_level)).getCheckedRadioButtonId());
		GridView grid = (GridView) a.findViewById(R.id.account_personal_gv_lawyertype);
		assertTrue(((CheckBox) grid.getAdapter().getView(5, null, grid)).isChecked()); // 劳动
		a.findViewById(R.id.header_include_tv_title_right).performClick();
		// The title's right button opens the password-change screen.
		assertEquals(UpdatePassActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// a lawyer of its own, so the seeded one stays as it is
		JsonObject mine = TestSupport.server().find("lawyers", "userId", "lawyer-approved").deepCopy();
		String id = GoServer.newId();
		mine.addProperty("userId", id);
		mine.addProperty("regPhone", "13700000006");
		TestSupport.server().data("lawyers").add(mine);
		// The first screen stays open until close(), so a now refers only to the copy's screen.
		open(id);
		// Each save stops at the first failing field, checked in the order phone, company, email.
		// So each bad value is fixed before the next field is broken.
		edit(R.id.account_personal_btn_phone_edit, R.id.account_personal_tv_phone, "1380000");
		save(a.getString(R.string.personal_phone_error));
		edit(R.id.account_personal_btn_company_edit, R.id.account_personal_tv_company, "");
		((TextView) a.findViewById(R.id.account_personal_tv_phone)).setText("13911112222");
		save(a.getString(R.string.personal_firmname_error));
		((TextView) a.findViewById(R.id.account_personal_tv_company)).setText("公正律师事务所");
		edit(R.id.account_personal_btn_email_edit, R.id.account_personal_tv_email, "mail");
		save(a.getString(R.string.email_error));
		((TextView) a.findViewById(R.id.account_personal_tv_email)).setText("new@gongzheng.example");
		edit(R.id.account_personal_btn_goodat_edit, R.id.account_personal_tv_goodat, "房产纠纷");
		a.findViewById(R.id.account_personal_btn_worklength_edit).performClick();
		// Confirms the date dialog with its default date. The wait ends once the shown work length
		// differs from the seeded "2008-07-01".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> !"2008-07-01".equals(text(R.id.account_personal_tv_worklength)));
		// Kept for the comparison after reopening, since the picked date is not fixed by the test.
		String workLength = text(R.id.account_personal_tv_worklength);
		((RadioGroup) a.findViewById(R.id.account_personal_rg_level)).check(R.id.level_one);
		grid = (GridView) a.findViewById(R.id.account_personal_gv_lawyertype);
		((CheckBox) grid.getAdapter().getView(3, null, grid)).setChecked(true); // 房产
		a.findViewById(R.id.account_personal_iv_image_head_photo).performClick();
		Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		// Hands a real JPEG back as the picker's result. The head view's tag becomes an /upload/
		// path once the upload reply arrives.
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
		TestSupport.waitFor(() -> ((String) a.findViewById(R.id.account_personal_iv_image_head_photo).getTag()).startsWith("/upload/"));
		save("保存成功");
		assertTrue(a.isFinishing());
		assertTrue(TestSupport.server().find("lawyers", "userId", id).get("selfPath").getAsString().startsWith("/upload/"));

		// Reopening loads every value from the server, so each assertion below checks what was
		// saved, not what was typed.
		open(id);
		assertEquals("13911112222", text(R.id.account_personal_tv_phone));
		assertEquals("公正律师事务所", text(R.id.account_personal_tv_company));
		assertEquals("new@gongzheng.example", text(R.id.account_personal_tv_email));
		assertEquals("房产纠纷", text(R.id.account_personal_tv_goodat));
		assertEquals(workLength, text(R.id.account_personal_tv_worklength));
		assertEquals(R.id.level_one, ((RadioGroup) a.findViewById(R.id.account_personal_rg_level)).getCheckedRadioButtonId());
		assertEquals(3, TestSupport.server().find("lawyers", "userId", id).get("lawyerTypeId").getAsString().split(",").length);
	}

	/**
	 * Writes a 40×40 ARGB bitmap as a JPEG at quality 90 to a temp file, giving the picker an
	 * image that can be decoded. try-with-resources closes the stream before the file is returned.
	 */
	private static File jpeg() throws Exception {
		File jpeg = File.createTempFile("head", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return jpeg;
	}
}
