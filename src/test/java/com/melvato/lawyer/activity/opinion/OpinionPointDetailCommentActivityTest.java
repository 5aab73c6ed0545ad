/*
 * Drives the viewpoint comment screen under Robolectric against the server from TestSupport,
 * checking the order of hot and newest rows, voting, posting, the user-status check before
 * posting, and paging. Each test calls open first, which logs a user in, builds the activity for
 * one viewpoint and unwraps the comment adapter from the XListView; shown and send then read and
 * drive that screen. Replies arrive asynchronously, so each check waits with TestSupport.waitFor.
 * The last test takes the activity off the default EventBus and registers itself instead, so it
 * can hold back load replies and post them in a chosen order.
 */
package com.melvato.lawyer.activity.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.OpinionPointComment;
import com.melvato.lawyer.common.event.EventBusUtil;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import de.greenrobot.event.EventBus;
import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class OpinionPointDetailCommentActivityTest {

	private GoServer server;
	private OpinionPointDetailCommentActivity activity;
	private XListView list;
	private OpinionPointDetailCommentListAdapter adapter;

	/**
	 * The fields are reassigned on every call, so a test may open twice, as the status test does,
	 * and then act only on the second activity.
	 */
	private void open(String viewpointUuid, String userId, String phone, String status) {
		server = TestSupport.server();
		TestSupport.loggedIn(userId, phone, status);
		TestSupport.userInfo().edit().putString("passwd", "123456").commit();
		activity = Robolectric.buildActivity(OpinionPointDetailCommentActivity.class,
				new Intent().putExtra("viewpointUuid", viewpointUuid)).setup().get();
		list = (XListView) activity.findViewById(R.id.opinion_point_detail_comment_listview);
		// The list's adapter is a HeaderViewListAdapter, so the comment adapter beneath it is
		// taken out with getWrappedAdapter.
		adapter = (OpinionPointDetailCommentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Comment uuids in adapter order, separated by spaces; an empty list gives an empty string.
	 */
	private String shown() {
		StringBuilder b = new StringBuilder();
		for (OpinionPointComment c : adapter.getOpinionPointCommentList())
			b.append(c.getCommentUuid()).append(' ');
		return b.toString().trim();
	}

	private void send(String text) {
		((TextView) activity.findViewById(R.id.opinion_point_detail_comment_text)).setText(text);
		// Toasts are reset before the click so getTextOfLatestToast reports only what this send
		// produced.
		ShadowToast.reset();
		activity.findViewById(R.id.opinion_point_detail_comment_send).performClick();
	}

	@Test
	public void hotCommentsComeFirstThenTheNewest() {
		open("vp-top-1", "lawyer-approved", "13800000002", "2");
		TestSupport.waitFor(() -> adapter.getCount() == 5);
		// Five rows from three comments: the hot section c-1 c-2 c-3 and then the newest section
		// c-2 c-1, so one comment can appear in both sections.
		assertEquals("c-1 c-2 c-3 c-2 c-1", shown());
		assertEquals(View.VISIBLE, adapter.getView(0, null, list).findViewById(R.id.opinion_point_detail_hot_comment).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(2, null, list).findViewById(R.id.opinion_point_detail_new_comment).getVisibility());

		// up and down votes count on the stand-in
		JsonObject c3 = server.find("viewpointComments", "commentUuid", "c-3");
		// The wait below polls this same c3 object after the clicks rather than looking the record
		// up again.
		int up = c3.get("upTimes").getAsInt(), down = c3.get("downTimes").getAsInt();
		adapter.getView(2, null, list).findViewById(R.id.opinion_point_detail_comment_uptimes).performClick();
		adapter.getView(2, null, list).findViewById(R.id.opinion_point_detail_comment_downtimes).performClick();
		// Only the down vote, clicked second, is waited for; the up vote is then checked with no
		// wait of its own.
		TestSupport.waitFor(() -> c3.get("downTimes").getAsInt() == down + 1);
		assertEquals(up + 1, c3.get("upTimes").getAsInt());
	}

	@Test
	public void writtenCommentIsStoredAndAppears() {
		open("vp-3", "lawyer-approved", "13800000002", "2");
		// An empty send is expected to show its toast straight away, without waiting.
		send("");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		send("试用期约定两次无效");
		TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send clears the input box.
		assertEquals("", ((TextView) activity.findViewById(R.id.opinion_point_detail_comment_text)).getText().toString());
		// The new comment shows only after a refresh reloads the list; a count of 1 means vp-3
		// holds no other comment.
		activity.onRefresh();
		TestSupport.waitFor(() -> adapter.getCount() == 1);
		assertEquals("试用期约定两次无效", adapter.getOpinionPointCommentList().get(0).getContent());
		assertEquals("张明", adapter.getOpinionPointCommentList().get(0).getUserName());
	}

	@Test
	public void notYetApprovedLawyerGoesThroughCheckUserStatus() {
		// still auditing: the complete-info dialog, nothing sent
		open("vp-4", "lawyer-auditing", "13800000000", "0");
		send("一条评论");
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// find returns null when no record matches, so no comment for vp-4 was stored.
		assertNull(server.find("viewpointComments", "viewpointUuid", "vp-4"));
		// approved since the last log in: stored as approved and the comment goes out
		open("vp-4", "lawyer-approved", "13800000002", "0");
		send("一条评论");
		TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", TestSupport.userInfo().getString("status", null));
		assertNotNull(server.find("viewpointComments", "viewpointUuid", "vp-4"));
	}

	/** The replies held back from the screen, handed over in the order the test picks. */
	private final List<EventBusUtil.LoadFinished> held = new ArrayList<EventBusUtil.LoadFinished>();

	/**
	 * EventBus calls this only while the test object is registered in the activity's place; it
	 * queues the replies so none reaches the screen yet.
	 */
	public void onEventMainThread(EventBusUtil.LoadFinished e) {
		held.add(e);
	}

	@Test
	public void refreshThenLoadMoreShowEachCommentOnce() {
		// 35 comments, the oldest with the 5 up votes that make it hot: the hot one, a page of 30, then 5
		for (int i = 10; i < 45; i++)
			TestSupport.server().data("viewpointComments").add(GoServer.reply("commentUuid", "p-" + i, "viewpointUuid", "vp-paging",
					"userId", "customer-1", "userType", 2, "userName", "陈先生", "content", "第" + i + "条",
					"upTimes", i == 10 ? 5 : 0, "downTimes", 0, "createTime", "2024-06-01 10:00:" + i));
		open("vp-paging", "lawyer-approved", "13800000002", "2");
		// 31 rows after the first load: the one hot row plus the first page of 30 newest.
		TestSupport.waitFor(() -> adapter.getCount() == 31);
		// a refresh whose hot reply comes second
		EventBus.getDefault().unregister(activity);
		EventBus.getDefault().register(this);
		activity.onRefresh();
		TestSupport.waitFor(() -> held.size() == 2);
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().register(activity);
		// Sorting on a boolean key puts false before true, so the hot-select reply is posted after
		// the page reply.
		held.sort(Comparator.comparing(e -> RequestUrl.VIEW_POINT_COMMENT_HOT_SELECT.equals(e.mtype)));
		for (EventBusUtil.LoadFinished e : held)
			EventBus.getDefault().post(e);
		// Load more should add the remaining 5, giving 36 rows: 1 hot and 35 newest.
		activity.onLoadMore();
		TestSupport.waitFor(() -> adapter.getCount() > 31);
		assertEquals(36, adapter.getCount());
		// 35 distinct uuids across 36 rows means only p-10 appears twice, once as hot and once as
		// newest, and no page row was repeated.
		assertEquals(35, new HashSet<String>(Arrays.asList(shown().split(" "))).size());
	}
}
