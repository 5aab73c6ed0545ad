/*
 * Tests the detail screen for one of the lawyer's own services. It covers the share code, the
 * activity items and the customer list, and sharing through the social service. It also covers
 * opening a customer's text and phone question lists, setting the price, stopping and resuming, a
 * refused stop, and a shared service whose price is locked. open builds the intent with
 * ECommerceServiceDetailActivityTest.open and waits until the share button is visible, which the
 * tests treat as loading done. click resets toasts, clicks the view and waits for the given toast
 * text.
 */
package com.melvato.lawyer.activity.eCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.consult.ConsultPhoneActivity;
import com.melvato.lawyer.activity.consult.ConsultTextActivity;
import com.melvato.lawyer.pub.XListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class ECommerceMyServiceDetailActivityTest {

	private ECommerceMyServiceDetailActivity open(String sv, String name, String price) {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		ECommerceMyServiceDetailActivity detail = Robolectric.buildActivity(ECommerceMyServiceDetailActivity.class,
				ECommerceServiceDetailActivityTest.open(ECommerceMyServiceDetailActivity.class, sv, name, price)).setup().get();
		// Later checks read loaded content, so they rely on this wait for the share button.
		TestSupport.waitFor(() -> detail.findViewById(R.id.commerce_myservice_share_button).getVisibility() == View.VISIBLE);
		return detail;
	}

	private void click(ECommerceMyServiceDetailActivity detail, int id, String toast) {
		// Without the reset, an equal toast left from an earlier click would end the wait at once.
		ShadowToast.reset();
		detail.findViewById(id).performClick();
		TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsTheServiceItsCustomersAndSharesItsCode() {
		ECommerceMyServiceDetailActivity detail = open("service-1", "家庭法律顾问", "280");
		assertEquals("FAM001", ((TextView) detail.findViewById(R.id.commerce_myservice_share_code)).getText().toString());
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.commerce_service_items)).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.commerce_myservice_detail_history).getVisibility());
		XListView users = (XListView) detail.findViewById(R.id.ecommerce_mydetail_user_list);
		// The user list counts five entries here: two list extras plus three more.
		assertEquals(2 + 2 + 1, users.getCount());

		detail.findViewById(R.id.commerce_myservice_share_button).performClick();
		UMSocialService shared = UMSocialService.getLastShared();
		assertEquals("服务共享码：FAM001", shared.getShareMedia("weixin").getTitle());
		assertEquals("欢迎用共享码加入我的“家庭法律顾问”服务", shared.getShareMedia("qq").getShareContent());
	}

	@Test
	public void aCustomersRowOpensTheirTextAndPhoneQuestions() {
		ECommerceMyServiceDetailActivity detail = open("service-1", "家庭法律顾问", "280");
		XListView users = (XListView) detail.findViewById(R.id.ecommerce_mydetail_user_list);
		// The click on position 2 comes before getView, so the row is built in its post-click
		// state, where the history buttons are expected to be visible.
		users.performItemClick(null, 2, 0);
		View row = users.getAdapter().getView(2, null, users);
		assertEquals("13900000001", ((TextView) row.findViewById(R.id.ecommerce_myservice_list_item_phone)).getText());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ecommerce_myservice_list_history).getVisibility());
		Class<?>[] screens = { ConsultTextActivity.class, ConsultPhoneActivity.class };
		int[] ids = { R.id.ecommerce_myservice_list_history_text, R.id.ecommerce_myservice_list_history_phone };
		for (int i = 0; i < 2; i++) {
			row.findViewById(ids[i]).performClick();
			Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The PARA_USER_PHONE extra carries the customer id, not the phone number shown in the
			// row.
			assertEquals("customer-1", next.getStringExtra("PARA_USER_PHONE"));
			assertEquals("service-1", next.getStringExtra("PARA_SERVICE_UUID"));
		}
	}

	@Test
	public void setsThePriceStopsAndResumesTheService() {
		ECommerceMyServiceDetailActivity detail = open("sv-ip", "知识产权咨询", "150");
		((TextView) detail.findViewById(R.id.ecommerce_detail_setting_price_input)).setText("188");
		// click waits for the success toast, so the stored price is read only after the server has
		// saved it.
		click(detail, R.id.ecommerce_detail_save_price, "价格设置成功");
		assertEquals(188, ECommerceMyServiceActivityTest.entry("lawyer-approved", "sv-ip").get("price").getAsInt());

		Button service = (Button) detail.findViewById(R.id.ecommerce_detail_service_delete);
		click(detail, R.id.ecommerce_detail_service_delete, "服务已停止");
		assertEquals("继续服务", service.getText());
		// While the service is stopped, the save-price button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.ecommerce_detail_save_price).getVisibility());
		// On the server a stopped service has valid 1 and a running one has valid 0, as the resume
		// check below also shows.
		assertEquals(1, ECommerceMyServiceActivityTest.entry("lawyer-approved", "sv-ip").get("valid").getAsInt());

		click(detail, R.id.ecommerce_detail_service_delete, "添加服务成功");
		assertEquals("停止服务", service.getText());
		assertEquals(0, ECommerceMyServiceActivityTest.entry("lawyer-approved", "sv-ip").get("valid").getAsInt());
	}

	@Test
	public void aRefusedStopLeavesTheServiceRunning() {
		ECommerceMyServiceDetailActivity detail = open("sv-ip", "知识产权咨询", "150");
		Button service = (Button) detail.findViewById(R.id.ecommerce_detail_service_delete);
		// answering gives the stop request a reply with code 1 and a message during the click. The
		// screen shows that message as its toast and keeps the service running.
		TestSupport.answering("advisory/delEcSvAct/", (req, body) -> GoServer.reply("code", "1", "msg", "服务有未完成的订单"),
				() -> click(detail, R.id.ecommerce_detail_service_delete, "服务有未完成的订单"));
		assertEquals("停止服务", service.getText());
		// After the refused request the button is clickable again and still reads as a stop
		// button.
		assertTrue(service.isClickable());
	}

	@Test
	public void aSharedServicesPriceCannotBeSet() {
		// sv-traffic is a shared service in this lawyer's list, so the save button is hidden and
		// the price input is not focusable.
		ECommerceMyServiceDetailActivity detail = open("sv-traffic", "交通事故咨询", "50");
		assertEquals(View.GONE, detail.findViewById(R.id.ecommerce_detail_save_price).getVisibility());
		assertFalse(detail.findViewById(R.id.ecommerce_detail_setting_price_input).isFocusable());
	}
}
