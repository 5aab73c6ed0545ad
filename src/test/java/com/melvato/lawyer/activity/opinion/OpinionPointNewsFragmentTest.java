/*
 * Hosts each opinion tab fragment in a bare FragmentActivity under Robolectric and checks what its
 * list shows and opens, and for the viewpoint tab also its pinned-picture carousel. show adds the
 * fragment, runs the pending transaction so its view exists at once, unwraps the list adapter and
 * waits for the first page; every test starts there. Activities started by a click are read back
 * through Robolectric's shadow of the host.
 */
package com.melvato.lawyer.activity.opinion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.OpinionPointModel;
import com.melvato.lawyer.pub.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class OpinionPointNewsFragmentTest {

	private FragmentActivity host;
	private XListView list;

	private OpinionListAdapter show(OpinionPointNewsFragment tab) {
		TestSupport.server();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		// A commit alone runs later, so without this step tab.getView() would still be null on the
		// next line.
		host.getSupportFragmentManager().executePendingTransactions();
		list = (XListView) tab.getView().findViewById(R.id.opinion_point_content_listview);
		OpinionListAdapter items = (OpinionListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Returns only after the first page has arrived.
		TestSupport.waitFor(() -> items.getOpinionItemList().size() > 0);
		return items;
	}

	private static String uuids(List<OpinionPointModel> items) {
		StringBuilder b = new StringBuilder();
		for (OpinionPointModel m : items)
			b.append(m.getViewpointUuid()).append(' ');
		return b.toString().trim();
	}

	@Test
	public void viewpointTabShowsPinnedAndPagesByFive() {
		OpinionPointFragment tab = new OpinionPointFragment();
		OpinionListAdapter items = show(tab);
		OpinionPointNewsGalleryAdapter pinned = (OpinionPointNewsGalleryAdapter) tab.images_ga.getAdapter();
		TestSupport.waitFor(() -> pinned.getTopIds().size() == 3);
		assertEquals(Arrays.asList("vp-top-1", "vp-top-2", "vp-top-3"), pinned.getTopIds());
		// a swipe turns one picture, either way, and not before the first
		int first = tab.images_ga.getSelectedItemPosition();
		MotionEvent at100 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0);
		MotionEvent at300 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 50, 0);
		// Up event at x=300 passed first with a negative velocity: this call is expected to
		// advance exactly one picture.
		tab.images_ga.onFling(at300, at100, -2000, 0);
		assertEquals(first + 1, tab.images_ga.getSelectedItemPosition());
		tab.images_ga.onFling(at100, at300, 2000, 0);
		// The second backward swipe must leave the position at first, not one before it.
		tab.images_ga.onFling(at100, at300, 2000, 0);
		assertEquals(first, tab.images_ga.getSelectedItemPosition());
		assertEquals("vp-1 vp-2 vp-3 vp-4 vp-5", uuids(items.getOpinionItemList()));

		// Paging by five: load more adds vp-6 as the sixth item, and a refresh brings the list
		// back to the first five.
		tab.onLoadMore();
		TestSupport.waitFor(() -> items.getOpinionItemList().size() == 6);
		assertEquals("vp-6", items.getOpinionItemList().get(5).getViewpointUuid());
		tab.onRefresh();
		TestSupport.waitFor(() -> items.getOpinionItemList().size() == 5);

		// the first row is the carousel; a row opens the detail with its item and the tab's type
		items.getView(2, null, list).performClick();
		Intent detail = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(OpinionPointDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("vp-2", detail.getStringExtra("viewpointUuid"));
		// 0 is the type sent by the viewpoint tab; the news tab sends 1.
		assertEquals(0, detail.getIntExtra("opinionType", -1));

		// Gallery position 4 is expected to open vp-top-2, the second of the three pinned ids.
		tab.images_ga.performItemClick(null, 4, 4);
		detail = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals("vp-top-2", detail.getStringExtra("viewpointUuid"));
	}

	@Test
	public void newsTabShowsNews() {
		OpinionPointNewsFragment tab = new OpinionPointNewsFragment();
		OpinionListAdapter items = show(tab);
		assertEquals("news-1 news-2 news-3", uuids(items.getOpinionItemList()));
		items.getView(1, null, list).performClick();
		assertEquals(1, Shadows.shadowOf(host).getNextStartedActivity().getIntExtra("opinionType", -1));
	}

	@Test
	public void aPageWithoutAListEndsTheLoadMore() {
		OpinionPointNewsFragment tab = new OpinionPointNewsFragment();
		OpinionListAdapter items = show(tab);
		TextView footer = (TextView) tab.getView().findViewById(R.id.xlistview_footer_hint_textview);
		// While answering is in effect, the viewpoint select path replies with returnCode 0 and no
		// list; the footer click starts a load more, and the wait ends once the footer shows its
		// normal hint again.
		TestSupport.answering("viewpoint/viewpointSelect/", (req, body) -> GoServer.reply("returnCode", "0", "msg", ""), () -> {
			tab.getView().findViewById(R.id.xlistview_footer_content).performClick();
			TestSupport.waitFor(() -> host.getString(R.string.xlistview_footer_hint_normal).equals(footer.getText().toString()));
		});
		// The page without a list leaves the three loaded items unchanged.
		assertEquals("news-1 news-2 news-3", uuids(items.getOpinionItemList()));
	}
}
