/*
 * Tests the registration screen against the test server; TestSupport.server() is called once for
 * the class. eachCheckGivesItsMessage fills the form one field at a time and clicks register after
 * each. Each click must stop at the next missing or wrong field and show its ConstsDesc message,
 * so the order of the sets follows the order of the checks. registeredLawyerLogsInWithStatus5
 * fills everything, registers, and then logs in with status "5" stored. The last test checks that
 * the law-type adapter keeps each position's choice when a cell view is reused.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.account.adapter.LawTypeGridAdapter;
import com.melvato.lawyer.activity.account.adapter.LawTypeItem;
import com.melvato.lawyer.pub.ConstsDesc;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import goserver.AccountApi;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest {

	private Activity a;

	@BeforeClass
	public static void server() {
		TestSupport.server();
	}

	private void open() {
		a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Waits for the law-type grid's adapter, which checkLawType() and the last test read.
		TestSupport.waitFor(() -> grid().getAdapter() != null);
	}

	private GridView grid() {
		return (GridView) a.findViewById(R.id.register_activity_gv_lawyertype);
	}

	private void set(int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Checks the cell built for that position; the adapter keeps the choice by position, as the
	 * last test shows.
	 */
	private void checkLawType(int position) {
		((CheckBox) grid().getAdapter().getView(position, null, grid())).setChecked(true);
	}

	/**
	 * Resets the toasts and waits for the given message, so this works for local checks and for
	 * server replies alike.
	 */
	private void click(int id, String toast) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachCheckGivesItsMessage() {
		open();
		int reg = R.id.register_activity_btn_register;
		// With nothing filled, the head photo is checked first. The check reads the photo view's
		// tag, so setting a tag passes it without a pick.
		click(reg, ConstsDesc.REGISTERACTIVITY_SELFPATH);
		a.findViewById(R.id.register_activity_iv_head_photo).setTag("/upload/head.jpg");
		click(reg, ConstsDesc.REGISTERACTIVITY_NAME);
		set(R.id.register_activity_et_name, "陈律师");
		set(R.id.register_activity_et_regphone, "2380000000");
		click(reg, ConstsDesc.REGISTERACTIVITY_REGPHONE);
		click(R.id.register_prove_btn_getcode, ConstsDesc.REGISTERACTIVITY_REGPHONE);
		set(R.id.register_activity_et_regphone, "13800000002");
		// An already registered phone is refused by the server when a code is requested.
		click(R.id.register_prove_btn_getcode, "该手机号已注册");
		click(reg, ConstsDesc.REGISTERPROVECODEACTIVITY_VALIDATECODE);
		set(R.id.register_prove_et_code, "123456");
		set(R.id.register_activity_et_passwd, "12345");
		// Five characters are one short; the confirmation is then set to "654321" so it differs
		// from the password.
		click(reg, ConstsDesc.REGISTERACTIVITY_PASSWORD);
		set(R.id.register_activity_et_passwd, "123456");
		set(R.id.register_activity_et_passwdcon, "654321");
		click(reg, ConstsDesc.REGISTERACTIVITY_PASSWORDCON);
		set(R.id.register_activity_et_passwdcon, "123456");
		click(reg, ConstsDesc.REGISTERACTIVITY_AGE);
		set(R.id.register_activity_tv_age, "1980-01-01");
		click(reg, ConstsDesc.REGISTERACTIVITY_LAWTYPE);
		checkLawType(0);
		click(reg, ConstsDesc.REGISTERACTIVITY_WORKLENGTH);
		set(R.id.register_activity_tv_worklength, "2005-01-01");
		click(reg, ConstsDesc.REGISTERACTIVITY_LAWYERCERT);
		set(R.id.register_activity_et_lawyer_cert, "11101200510000001");
		click(reg, ConstsDesc.REGISTERACTIVITY_COMPANY);
		set(R.id.register_activity_et_company, "明法律师事务所");
		click(reg, ConstsDesc.REGISTERACTIVITY_COMPANY_ADDRESS);
		set(R.id.register_activity_et_company_address, "北京市东城区1号");
		click(reg, ConstsDesc.REGISTERACTIVITY_ADDRESSID);
		set(R.id.register_activity_tv_address, "北京市-东城区-东华门街道");
		// Every typed field is now valid. The certificate photo's tag was never set, so its check
		// comes last.
		click(reg, ConstsDesc.REGISTERACTIVITY_PICCERTIFICATE);
	}

	/**
	 * Expects the view to start an ACTION_PICK request, answers it with the uri, then waits until
	 * the view's tag is set, which the register check reads.
	 */
	private void pick(int id, Uri uri) {
		a.findViewById(id).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		TestSupport.waitFor(() -> a.findViewById(id).getTag() != null);
	}

	/**
	 * Accepts the date dialog with whatever date it shows by default.
	 */
	private void pickDate(int id) {
		a.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void registeredLawyerLogsInWithStatus5() throws Exception {
		File jpeg = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		String phone = "13912345678";
		open();
		pick(R.id.register_activity_iv_head_photo, Uri.fromFile(jpeg));
		pick(R.id.register_activity_iv_certificate_photo, Uri.fromFile(jpeg));
		set(R.id.register_activity_et_name, "陈律师");
		set(R.id.register_activity_et_regphone, phone);
		click(R.id.register_prove_btn_getcode, "验证码已发送");
		set(R.id.register_prove_et_code, AccountApi.code(phone));
		set(R.id.register_activity_et_passwd, "abc123");
		set(R.id.register_activity_et_passwdcon, "abc123");
		pickDate(R.id.register_activity_tv_age);
		checkLawType(1);
		// Two types are checked, so the stored lawyerTypeId is later expected to split into two
		// ids.
		checkLawType(3);
		pickDate(R.id.register_activity_tv_worklength);
		set(R.id.register_activity_et_lawyer_cert, "11101200510000001");
		set(R.id.register_activity_et_company, "明法律师事务所");
		set(R.id.register_activity_et_company_address, "北京市东城区1号");
		// 执业地区：省、市、街道依次从服务器加载，默认各选第一项
		a.findViewById(R.id.register_activity_tv_address).performClick();
		AlertDialog area = ShadowAlertDialog.getLatestAlertDialog();
		// Waiting on the street spinner, the last of the three to fill, ensures every spinner has
		// a selection before OK is pressed.
		TestSupport.waitFor(() -> ((Spinner) area.findViewById(R.id.add_street_box)).getSelectedItem() != null);
		area.findViewById(R.id.ok_btn_layout).performClick();
		assertEquals("北京市-东城区-东华门街道", ((TextView) a.findViewById(R.id.register_activity_tv_address)).getText().toString());

		a.findViewById(R.id.register_activity_btn_register).performClick();
		TestSupport.waitFor(a::isFinishing);
		// Registration keeps the phone in the user info, and the login screen built below starts
		// with it filled in.
		assertEquals(phone, TestSupport.userInfo().getString("regPhone", null));
		JsonObject lawyer = TestSupport.server().find("lawyers", "regPhone", phone);
		assertEquals("北京市-东城区-东华门街道", lawyer.get("giInfo").getAsString());
		assertTrue(lawyer.get("selfPath").getAsString().startsWith("/upload/"));
		assertTrue(lawyer.get("picCertificate").getAsString().startsWith("/upload/"));
		assertEquals(2, lawyer.get("lawyerTypeId").getAsString().split(",").length);

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(phone, ((TextView) login.findViewById(R.id.login_activity_et_username)).getText().toString());
		((TextView) login.findViewById(R.id.login_activity_et_password)).setText("abc123");
		login.findViewById(R.id.login_activity_btn_login).performClick();
		TestSupport.waitFor(login::isFinishing);
		// A newly registered lawyer is stored with status "5" after login, and with a userId from
		// the server.
		assertEquals("5", TestSupport.userInfo().getString("status", null));
		assertNotNull(TestSupport.userInfo().getString("userId", null));
		TestSupport.assertNotLogged("abc123");
	}

	@Test
	public void aLawTypeCellBoundAgainKeepsEachChoice() {
		open();
		LawTypeGridAdapter types = (LawTypeGridAdapter) grid().getAdapter();
		CheckBox cell = (CheckBox) types.getView(0, null, grid());
		cell.setChecked(true);
		// the grid hands the same cell to the second type, then back to the first
		types.getView(1, cell, grid());
		// Position 1 was never checked, so the reused cell must show unchecked. Binding it back to
		// position 0 must restore the check, which shows the choice is held by position, not by
		// the view.
		assertFalse(cell.isChecked());
		types.getView(0, cell, grid());
		assertTrue(cell.isChecked());
		// checkedLawTypes then yields only the first type's code, as position 0 is the only one
		// checked.
		assertEquals(((LawTypeItem) types.getItem(0)).getCode(), ProfileInputs.checkedLawTypes(types));
	}
}
