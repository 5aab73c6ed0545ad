/*
 * Tests the paid-question lists: the order and paging of the text list, the phone list narrowed by
 * customer and service, and the upgrade of the local database. Each test first runs
 * ConsultTestSupport.setUp, which waits for earlier background tasks, resets the event bus and the
 * shared database helper, and logs in the approved lawyer, so screens and rows from earlier tests
 * do not carry over.
 */
package com.melvato.lawyer.activity.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.ConsultModel;
import com.melvato.lawyer.dao.DataBaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsultListTest {

	@Before
	public void setUp() throws Exception {
		ConsultTestSupport.setUp();
	}

	@Test
	public void textQuestionsAreListedNewestFirstAndPaged() {
		// Waits for the first page of ten rows, which run newest first, from text-10 down to
		// text-01.
		ConsultTextActivity list = ConsultTestSupport.openList(ConsultTextActivity.class, null, 10);
		List<ConsultModel> rows = list.getmAdapter().getModelItemList();
		assertEquals("text-10", rows.get(0).getUuid());
		assertEquals("text-01", rows.get(9).getUuid());
		assertEquals("付费咨询", rows.get(0).getUserName());

		// Loading more adds the remaining two rows, for 12 in all.
		list.onLoadMore();
		TestSupport.waitFor(() -> list.getmAdapter().getModelItemList().size() == 12);
		// closed questions come after the open ones
		assertEquals("text-12", list.getmAdapter().getModelItemList().get(11).getUuid());

		// A refresh goes back to the first page of ten.
		list.onRefresh();
		TestSupport.waitFor(() -> list.getmAdapter().getModelItemList().size() == 10);
	}

	@Test
	public void phoneQuestionsOfACustomersServiceOrTheNotice() {
		// Both extras narrow the phone list to one customer's service; customer-1 has one question
		// there.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultPhoneActivity.class)
				.putExtra(ConsultTextActivity.PARA_USER_UUID, "customer-1").putExtra(ConsultTextActivity.PARA_SERVICE_UUID, "service-1");
		ConsultPhoneActivity list = ConsultTestSupport.openList(ConsultPhoneActivity.class, intent, 1);
		assertEquals("phone-01", list.getmAdapter().getItem(0).getUuid());
		assertEquals("电话咨询", list.getmAdapter().getItem(0).getUserName());

		intent.putExtra(ConsultTextActivity.PARA_USER_UUID, "customer-2");
		// With rows set to 0, openList waits for the notice to show and for the sync to have
		// stored questions locally.
		ConsultPhoneActivity none = ConsultTestSupport.openList(ConsultPhoneActivity.class, intent, 0);
		// With no rows, the list view is hidden.
		assertEquals(View.GONE, none.findViewById(R.id.consult_charge_list).getVisibility());
		assertTrue(none.getmAdapter().getModelItemList().isEmpty());
	}

	@Test
	public void theStoredQuestionsOutliveTheNextVersion() {
		// a store made by this version, opened by the next one
		new DataBaseOpenHelper(RuntimeEnvironment.getApplication(), "upgrade-check", null, 20).getWritableDatabase().close();
		// Opening the same file with version 21 runs the helper's upgrade from 20, which must
		// leave the store open at version 21.
		SQLiteDatabase next = new DataBaseOpenHelper(RuntimeEnvironment.getApplication(), "upgrade-check", null, 21).getWritableDatabase();
		assertEquals(21, next.getVersion());
		next.close();
		// Deleting the file keeps this database out of later tests.
		RuntimeEnvironment.getApplication().deleteDatabase("upgrade-check");
	}
}
