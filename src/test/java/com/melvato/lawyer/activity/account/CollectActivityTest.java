/*
 * Checks the collection screen's three pager pages for an approved lawyer: lawyers, viewpoints and
 * news. Helpers reach each page's ListView through the pager adapter. open() clicks the first data
 * row and returns the intent it started. The test waits for the first loads, loads a second page
 * of lawyers, then checks that viewpoint and news rows open OpinionPointDetailActivity with their
 * uuid and opinionType 0 or 1.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.opinion.OpinionPointDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	private CollectActivity a;

	private Fragment page(int page) {
		return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.account_collect_vpager)).getAdapter()).getItem(page);
	}

	/** A tab's list; its adapter counts the XListView's header and footer too. */
	private ListView list(int page) {
		return (ListView) page(page).getView().findViewById(R.id.account_collect_list);
	}

	private Intent open(int page) {
		// Position 1 is the first data row, because position 0 is the XListView header.
		list(page).getAdapter().getView(1, null, list(page)).performClick();
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void lawyersViewpointsAndNewsKeptByTheLawyer() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// Counts include the header and footer. 12 is a full page of 10 lawyers; 3 is a single
		// kept item on each of the other two pages.
		TestSupport.waitFor(() -> list(0).getAdapter().getCount() == 12 && list(1).getAdapter().getCount() == 3
				&& list(2).getAdapter().getCount() == 3);
		TextView name = (TextView) list(0).getAdapter().getView(1, null, list(0)).findViewById(R.id.account_collect_lawyer_name);
		assertEquals("王立律师", name.getText().toString());
		// the lawyers tab is paged by 10
		((CollectlawyerFragment) page(0)).onLoadMore();
		// The second page adds one lawyer: 11 items plus header and footer make 13.
		TestSupport.waitFor(() -> list(0).getAdapter().getCount() == 13);

		a.findViewById(R.id.account_collect_title_news).performClick();
		// Clicking the news title moves the pager to page 2; open() still reaches pages 1 and 2
		// directly through the adapter.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.account_collect_vpager)).getCurrentItem());
		Intent viewpoint = open(1);
		assertEquals(OpinionPointDetailActivity.class.getName(), viewpoint.getComponent().getClassName());
		assertEquals("vp-5", viewpoint.getStringExtra("viewpointUuid"));
		assertEquals(0, viewpoint.getIntExtra("opinionType", -1));
		Intent news = open(2);
		assertEquals("news-3", news.getStringExtra("viewpointUuid"));
		assertEquals(1, news.getIntExtra("opinionType", -1));
	}
}
