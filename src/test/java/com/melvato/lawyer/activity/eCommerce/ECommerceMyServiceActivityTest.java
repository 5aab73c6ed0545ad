/*
 * Tests the lawyer's own service list. Rows show the sales count and price, and stopped services
 * show a marker. A lawyer without services ends with only header views. Joining by share code
 * either shows an error toast or adds the joined service to the list. entry and position are
 * lookups that the detail-screen tests also use: entry checks what the server stored, and position
 * turns a service uuid into a list position.
 */
package com.melvato.lawyer.activity.eCommerce;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.pub.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ECommerceMyServiceActivityTest {

	/** The stand-in's record of lawyer's service sv, or null. */
	static JsonObject entry(String lawyer, String sv) {
		// Each call scans every lawyerServices record and returns the first one matching both the
		// lawyer and the service uuid.
		for (JsonElement e : TestSupport.server().data("lawyerServices")) {
			JsonObject o = e.getAsJsonObject();
			if (lawyer.equals(o.get("lawyerUuid").getAsString()) && sv.equals(o.get("svUuid").getAsString()))
				return o;
		}
		return null;
	}

	/** The list position of service sv, or -1. */
	private static int position(XListView list, String sv) {
		for (int i = 0; i < list.getCount(); i++) {
			// The instanceof check skips header and footer entries, so the result is a list
			// position that getView and performItemClick accept.
			Object item = list.getItemAtPosition(i);
			if (item instanceof ECommerceServiceModel && sv.equals(((ECommerceServiceModel) item).getUuid()))
				return i;
		}
		return -1;
	}

	private ECommerceMyServiceActivity open(String lawyer, String phone) {
		TestSupport.server();
		TestSupport.loggedIn(lawyer, phone, "2");
		return Robolectric.buildActivity(ECommerceMyServiceActivity.class).setup().get();
	}

	@Test
	public void listsTheLawyersServicesWithStoppedOnesMarked() {
		ECommerceMyServiceActivity screen = open("lawyer-approved", "13800000002");
		XListView list = (XListView) screen.findViewById(R.id.ecommerce_list);
		// The wait requires a position above zero, so the row must have loaded after the header at
		// position 0.
		TestSupport.waitFor(() -> position(list, "service-1") > 0);
		View row = list.getAdapter().getView(position(list, "service-1"), null, list);
		assertEquals("2", ((TextView) row.findViewById(R.id.ecommerce_service_list_item_sellinfo)).getText());
		assertEquals("人已购买，售价280元", ((TextView) row.findViewById(R.id.ecommerce_service_list_item_sellinfoend)).getText());
		assertEquals(View.GONE, row.findViewById(R.id.ecommerce_service_list_not_valid_img).getVisibility());
		// sv-labor is a stopped service of this lawyer, so its row shows the not-valid image,
		// unlike service-1.
		row = list.getAdapter().getView(position(list, "sv-labor"), null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ecommerce_service_list_not_valid_img).getVisibility());

		list.performItemClick(row, position(list, "service-1"), 0);
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ECommerceMyServiceDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("FAM001", ((ECommerceServiceModel) next.getSerializableExtra(ECommerceServiceModel.class.getName())).getShareCode());
	}

	@Test
	public void aLawyerWithoutServicesSeesTheEmptyView() {
		ECommerceMyServiceActivity screen = open("lawyer-registered", "13800000005");
		XListView list = (XListView) screen.findViewById(R.id.ecommerce_list);
		// The test takes a second header view as the sign that the empty view was shown.
		TestSupport.waitFor(() -> list.getHeaderViewsCount() == 2);
	}

	private void join(ECommerceMyServiceActivity screen, String code) {
		// The title bar's right button opens a dialog whose view is an EditText for the code, and
		// the neutral button submits it.
		screen.findViewById(R.id.header_include_tv_title_right).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Shadows.shadowOf(dialog).getView()).setText(code);
		// Resetting toasts before submitting means the waits that follow see only this
		// submission's toast.
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void joinsAnotherLawyersServiceByItsShareCode() {
		ECommerceMyServiceActivity screen = open("lawyer-approved", "13800000002");
		XListView list = (XListView) screen.findViewById(R.id.ecommerce_list);
		join(screen, "NOPE01");
		TestSupport.waitFor(() -> "服务共享码无效".equals(ShadowToast.getTextOfLatestToast()));

		// A valid code adds that service to this lawyer's list, and the wait ends once its row
		// appears after the header.
		join(screen, "hou001");
		TestSupport.waitFor(() -> position(list, "sv-house") > 0);
		ECommerceServiceModel joined = (ECommerceServiceModel) list.getItemAtPosition(position(list, "sv-house"));
		assertEquals(1, joined.getShareFlag());
		assertEquals("100", joined.getAdvicePrice());
	}
}
