/*
 * Tests the question-template list and its detail screen against the test server for an approved
 * lawyer. The list shows pages of 10 in an XListView, so adapter counts carry two extra rows. The
 * detail screen adds a template when its intent is empty, and edits or deletes one when the intent
 * carries the from-list flag, uuid and content. One test adds, pages through, edits and deletes a
 * template. The other makes a load-more fail and checks the toast, the footer and the unchanged
 * count.
 */
package com.melvato.lawyer.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.msghander.message.account.AccountTemplateSelectResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import goserver.GoServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionTemplateActivityTest {

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
	}

	/**
	 * Positions include the header row at 0, so with 15 rows position 13 is the last data row and
	 * 14 is the footer.
	 */
	private static AccountTemplateSelectResponse.TemplateList row(ListView list, int i) {
		return (AccountTemplateSelectResponse.TemplateList) list.getAdapter().getItem(i);
	}

	private static QuestionTemplateDetailActivity detail(Intent intent) {
		return Robolectric.buildActivity(QuestionTemplateDetailActivity.class, intent).setup().get();
	}

	/**
	 * Sets the text, clears the toasts and clicks save without waiting, so callers wait when the
	 * server is involved.
	 */
	private static void save(QuestionTemplateDetailActivity d, String text) {
		((EditText) d.findViewById(R.id.account_setting_question_template_et_detail)).setText(text);
		ShadowToast.reset();
		d.findViewById(R.id.account_setting_question_template_btn_save).performClick();
	}

	@Test
	public void listsPagesAndAddsEditsDeletes() {
		QuestionTemplateActivity a = Robolectric.buildActivity(QuestionTemplateActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.account_setting_question_template_list);
		// header and footer rows of the XListView come on top of the page of 10
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		a.onLoadMore();
		// The second page brings 2 more, so 12 templates in all plus header and footer make 14.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 14);

		QuestionTemplateDetailActivity add = detail(new Intent());
		// Whitespace only counts as empty and is refused with a toast before anything is saved.
		save(add, "   ");
		assertEquals("模板内容不能为空", ShadowToast.getTextOfLatestToast());
		save(add, "新模板");
		TestSupport.waitFor(add::isFinishing);

		// Refresh reloads only the first page, back to 12 rows. Load-more then holds 13 templates
		// with the new one last, at position 13.
		a.onRefresh();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		a.onLoadMore();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 15);
		AccountTemplateSelectResponse.TemplateList added = row(list, 13);
		assertEquals("新模板", added.getTemplateContent());

		// These three extras switch the detail screen from adding to editing the given template.
		Intent edit = new Intent().putExtra("is_from_questiontemplateactivity", true)
				.putExtra("questiontemplate_uuid", added.getUuid()).putExtra("questiontemplate_content", "新模板");
		QuestionTemplateDetailActivity e = detail(edit);
		save(e, "改过的模板");
		TestSupport.waitFor(e::isFinishing);
		assertEquals("改过的模板", TestSupport.server().find("templates", "uuid", added.getUuid()).get("templateContent").getAsString());

		QuestionTemplateDetailActivity d = detail(edit);
		// The header button of the detail screen opens a confirmation dialog; its neutral button
		// removes the template and finishes the screen.
		d.findViewById(R.id.header_include_imbtn_refresh).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		TestSupport.waitFor(d::isFinishing);
		// find gives null when no template has this uuid, which shows the delete reached the
		// server.
		assertTrue(TestSupport.server().find("templates", "uuid", added.getUuid()) == null);
	}

	@Test
	public void aRefusedLoadMoreStopsTheFootersLoading() {
		QuestionTemplateActivity a = Robolectric.buildActivity(QuestionTemplateActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.account_setting_question_template_list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		TextView footer = (TextView) a.findViewById(R.id.xlistview_footer_hint_textview);
		// answering() swaps the reply for account/templateSelect/ for a failure only while the
		// lambda runs. Clicking the footer shows the loading text until the refusal's toast
		// appears.
		TestSupport.answering("account/templateSelect/", (req, body) -> GoServer.reply("returnCode", "1", "msg", "查询失败"), () -> {
			a.findViewById(R.id.xlistview_footer_content).performClick();
			assertEquals(a.getString(R.string.xlistview_header_hint_loading), footer.getText().toString());
			TestSupport.waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		// After the refusal the footer returns to its normal hint, and the list keeps its 12 rows.
		assertEquals(a.getString(R.string.xlistview_footer_hint_normal), footer.getText().toString());
		assertEquals(12, list.getAdapter().getCount());
	}
}
