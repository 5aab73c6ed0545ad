/*
 * Tests the opinion detail screen for item news-top-1. It loads the item's page in a WebView,
 * shows a comment count and opens the comments screen, stores a favourite once and reports a
 * repeat, and shares title, summary and address. setUp waits for the comment count text to fill
 * in, which every test takes as the item having loaded.
 */
package com.melvato.lawyer.activity.opinion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.msghander.RequestUrl;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class OpinionPointDetailActivityTest {

	private GoServer server;
	private OpinionPointDetailActivity detail;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
		// The screen is opened for the item uuid news-top-1 with opinionType 1.
		Intent intent = new Intent().putExtra("viewpointUuid", "news-top-1").putExtra("opinionType", Integer.valueOf(1));
		detail = Robolectric.buildActivity(OpinionPointDetailActivity.class, intent).setup().get();
		TextView discuss = (TextView) detail.findViewById(R.id.opinion_point_detail_discuss_text);
		TestSupport.waitFor(() -> discuss.getText().length() > 0);
	}

	@Test
	public void showsTheItemsPageAndLeadsToItsComments() {
		// The expected address joins RequestUrl.IMAGE_URL with the item's stored url field, read
		// from the server data rather than written out.
		String url = RequestUrl.IMAGE_URL + GoServer.str(server.find("viewpoints", "viewpointUuid", "news-top-1"), "url");
		assertEquals(url, Shadows.shadowOf((WebView) detail.findViewById(R.id.opinion_point_detail_content)).getLastLoadedUrl());
		assertEquals("评论 1", ((TextView) detail.findViewById(R.id.opinion_point_detail_discuss_text)).getText().toString());
		detail.findViewById(R.id.opinion_point_detail_imbtn_comment).performClick();
		Intent comments = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(OpinionPointDetailCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("news-top-1", comments.getStringExtra("viewpointUuid"));
	}

	@Test
	public void collectStoresAFavouriteOnce() {
		detail.findViewById(R.id.opinion_point_detail_imbtn_collect).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject stored = null;
		// Keeps the last favourite whose uuid is the item, so the checks below read the record
		// this collect stored.
		for (JsonElement f : server.data("favorites"))
			if ("news-top-1".equals(GoServer.str(f.getAsJsonObject(), "uuid")))
				stored = f.getAsJsonObject();
		assertEquals("lawyer-approved", GoServer.str(stored, "userId"));
		// The collected opinion item is stored under the logged-in lawyer with type "3".
		assertEquals("3", GoServer.str(stored, "type"));
		assertEquals("最高法发布典型案例", GoServer.str(stored, "title"));
		// A second collect ends on a different toast instead of the success one.
		detail.findViewById(R.id.opinion_point_detail_imbtn_collect).performClick();
		TestSupport.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareHandsTitleSummaryAndAddress() {
		detail.findViewById(R.id.opinion_point_detail_imbtn_share).performClick();
		String url = RequestUrl.IMAGE_URL + GoServer.str(server.find("viewpoints", "viewpointUuid", "news-top-1"), "url");
		// The share content is the title, a summary and the address, separated by single spaces.
		assertEquals("最高法发布典型案例 涉及劳动者权益保护 " + url, UMSocialService.getLastShared().getShareContent());
	}
}
