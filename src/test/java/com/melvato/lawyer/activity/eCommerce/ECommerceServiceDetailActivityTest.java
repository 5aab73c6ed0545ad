/*
 * Tests the platform service detail screen that a lawyer adds services from. It shows the duration
 * and the activity items, refuses a malformed price without a request, and adds the service for a
 * valid price before moving on to the lawyer's own list. When the service is already held, it
 * shows the server's message. The static open builds the intent used here and by
 * ECommerceMyServiceDetailActivityTest.
 */
package com.melvato.lawyer.activity.eCommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ECommerceServiceDetailActivityTest {

	/**
	 * Every opened service gets duration 90, which the screen shows as the three-month text
	 * checked below.
	 */
	static Intent open(Class<?> screen, String uuid, String name, String price) {
		ECommerceServiceModel service = new ECommerceServiceModel();
		service.setUuid(uuid);
		service.setName(name);
		service.setAdvicePrice(price);
		service.setDurtion(90);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(ECommerceServiceModel.class.getName(), service);
	}

	private void add(ECommerceServiceDetailActivity detail, String price) {
		((TextView) detail.findViewById(R.id.ecommerce_detail_setting_price_input)).setText(price);
		ShadowToast.reset();
		detail.findViewById(R.id.ecommerce_detail_service_add).performClick();
	}

	@Test
	public void showsTheServiceWithItsActivitiesAndAddsIt() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		ECommerceServiceDetailActivity detail = Robolectric.buildActivity(ECommerceServiceDetailActivity.class,
				open(ECommerceServiceDetailActivity.class, "sv-contract", "合同审查服务", "200")).setup().get();
		assertEquals("服务期限：3个月", ((TextView) detail.findViewById(R.id.ecommerce_detail_service_during)).getText());
		LinearLayout items = (LinearLayout) detail.findViewById(R.id.commerce_service_items);
		TestSupport.waitFor(() -> items.getChildCount() == 2);
		assertEquals("共3次", ((TextView) items.getChildAt(0).findViewById(R.id.commerce_service_desc_times)).getText());
		assertEquals("合同审查", ((TextView) items.getChildAt(1).findViewById(R.id.commerce_service_title)).getText());

		// A price containing a letter is refused before any request: the toast is already there
		// with no wait, and no lawyerServices entry exists.
		add(detail, "12a");
		assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
		assertNull(ECommerceMyServiceActivityTest.entry("lawyer-approved", "sv-contract"));

		add(detail, "180");
		// A valid add finishes the screen and starts the lawyer's own service list, and the server
		// stores the entered price of 180.
		TestSupport.waitFor(detail::isFinishing);
		assertEquals(ECommerceMyServiceActivity.class.getName(),
				Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(180, ECommerceMyServiceActivityTest.entry("lawyer-approved", "sv-contract").get("price").getAsInt());
	}

	@Test
	public void addingAServiceAlreadyHeldShowsTheServersMessage() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		ECommerceServiceDetailActivity detail = Robolectric.buildActivity(ECommerceServiceDetailActivity.class,
				open(ECommerceServiceDetailActivity.class, "service-1", "家庭法律顾问", "300")).setup().get();
		// service-1 is already in this lawyer's list, so the server answers with a message and the
		// screen stays open.
		add(detail, "300");
		TestSupport.waitFor(() -> "该服务已添加".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());
	}
}
