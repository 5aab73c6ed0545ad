/*
 * Checks the service list on MainActivity's first tab for a logged-in lawyer. The first page loads
 * ten services and onLoadMore appends the next ones. Tapping a row starts the detail screen with
 * that row's service model passed as a serializable extra.
 */
package com.melvato.lawyer.activity.eCommerce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.MainActivity;
import com.melvato.lawyer.activity.model.ECommerceServiceModel;
import com.melvato.lawyer.pub.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ECommerceFramentTest {

	@Test
	public void firstTabPagesThePlatformsServicesAndOpensOne() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ECommerceFrament tab = (ECommerceFrament) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_realtabcontent);
		final XListView list = (XListView) tab.getView().findViewById(R.id.ecommerce_list);
		// the list's own header and footer come with the rows
		TestSupport.waitFor(() -> list.getCount() == 2 + 10);
		tab.onLoadMore();
		// After one load-more the list holds twelve services, so with the header at position 0 the
		// last service sits at position 12.
		TestSupport.waitFor(() -> list.getCount() == 2 + 12);

		ListAdapter rows = list.getAdapter();
		// Position 1 is the first service row, because position 0 is the header.
		android.view.View row = rows.getView(1, null, list);
		assertEquals("家庭法律顾问", ((TextView) row.findViewById(R.id.ecommerce_service_list_item_title)).getText());
		assertEquals("建议价格：300元", ((TextView) row.findViewById(R.id.ecommerce_service_list_item_sellinfo)).getText());
		assertEquals("/1年", ((TextView) row.findViewById(R.id.ecommerce_service_list_item_sellinfoend)).getText());
		assertEquals("债务纠纷咨询", ((ECommerceServiceModel) list.getItemAtPosition(12)).getName());

		// The started intent carries the clicked model under the model's class name and is read
		// back with getSerializableExtra.
		list.performItemClick(row, 1, 0);
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(ECommerceServiceDetailActivity.class.getName(), next.getComponent().getClassName());
		ECommerceServiceModel service = (ECommerceServiceModel) next.getSerializableExtra(ECommerceServiceModel.class.getName());
		assertEquals("service-1", service.getUuid());
		assertEquals(10, service.getTextTimes());
	}
}
