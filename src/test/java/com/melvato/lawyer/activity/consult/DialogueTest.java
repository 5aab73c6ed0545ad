/*
 * Tests the chat screen that opens when a row of a question list is tapped. It covers showing a
 * question's messages and a picture at full size, hiding the send bar of a closed question,
 * sending text and a camera picture, and filling the input from templates. A sent message is
 * checked in three places: in the adapter at once, in the local Dialogue rows once they are marked
 * sent (status 1), and in the test server's advisoryMessages. Each test first runs
 * ConsultTestSupport.setUp to get a fresh database, event bus and log-in.
 */
package com.melvato.lawyer.activity.consult;

import static com.melvato.lawyer.activity.consult.ConsultTestSupport.openChat;
import static com.melvato.lawyer.activity.consult.ConsultTestSupport.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.dao.DialogueDao;
import com.melvato.lawyer.dao.pojo.Dialogue;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.pub.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogueTest {

	@Before
	public void setUp() throws Exception {
		ConsultTestSupport.setUp();
	}

	/** The stand-in's messages of a question, oldest first. */
	private static List<JsonObject> serverMessages(String uuid) {
		// Keeps the server messages whose advisoryUuid matches, in stored order.
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : TestSupport.server().data("advisoryMessages"))
			if (uuid.equals(e.getAsJsonObject().get("advisoryUuid").getAsString()))
				found.add(e.getAsJsonObject());
		return found;
	}

	/** Waits until the local rows of the question were all marked sent; returns them. */
	private static List<Dialogue> sentRows(DialogueActivity chat, String uuid, int count) {
		// Polls until the question has exactly count local rows, each with status 1, then reads
		// the rows again for the caller.
		DialogueDao dao = new DialogueDao(chat);
		TestSupport.waitFor(() -> {
			List<Dialogue> rows = dao.getDialogueList(uuid);
			return rows.size() == count && rows.stream().allMatch(d -> d.getStatus() == 1);
		});
		return dao.getDialogueList(uuid);
	}

	@Test
	public void openingAQuestionShowsItsMessagesAndAPictureFullSize() {
		// text-10 opens with four messages; the second is a picture (type 1) whose content is its
		// server path.
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-10");
		TestSupport.waitFor(() -> chat.getAdapter().getCount() == 4);
		List<DialogueModel> shown = chat.getAdapter().getDialogueList();
		assertEquals("父亲去世没有遗嘱，遗产怎么分？", shown.get(0).getContent());
		assertEquals("/img/question.png", shown.get(1).getContent());
		assertEquals(1, shown.get(1).getType());
		assertEquals(1, shown.get(2).getUserType());
		assertEquals("陈先生", ((TextView) chat.findViewById(R.id.header_include_tv_title)).getText().toString());
		// An open question keeps the send bar visible.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.consult_dialogue_message_send).getVisibility());
		// stored: opened again, they show before any answer
		assertEquals(4, Robolectric.buildActivity(DialogueActivity.class, chat.getIntent()).setup().get().getAdapter().getCount());

		// Tapping the picture's row starts the full-size viewer; the test takes the intent from
		// the shadow and starts the viewer itself.
		chat.getAdapter().getView(1, null, null).findViewById(R.id.consult_dialogue_item_imgcontent_liner).performClick();
		Intent show = Shadows.shadowOf(chat).getNextStartedActivity();
		Activity full = Robolectric.buildActivity(DialogueContentImgDisplayActivity.class, show).setup().get();
		ImageView img = full.findViewById(R.id.consult_dialogue_img_display);
		// The image loads in the background, and the seeded picture is 64 pixels wide.
		TestSupport.waitFor(() -> img.getDrawable() != null);
		// With the MATRIX scale type the viewer places the image through its matrix, which the
		// touch check compares.
		assertEquals(ImageView.ScaleType.MATRIX, img.getScaleType());
		assertEquals(64, img.getDrawable().getIntrinsicWidth());

		// a second finger lands next to the first, then the two spread: no zoom, the page stays
		Matrix before = new Matrix(img.getImageMatrix());
		img.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// The second finger lands 5 px from the first and then moves away until the two are 60 px
		// apart.
		img.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 105));
		img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 160));
		// The matrix is unchanged and the viewer is still open after this pinch.
		assertEquals(before, img.getImageMatrix());
		assertFalse(full.isFinishing());
	}

	/** A touch of one or more fingers at the given x positions, all at y 100. */
	private static MotionEvent touch(int action, float... xs) {
		// Finger i gets id i, so each pointer's index equals its id; ACTION_POINTER_DOWN with
		// index 1 shifted in marks the second finger landing.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 100;
		}
		// Down and event times, meta and button state, device, edge flags, source and flags are
		// all 0, and the x and y precision are 1.
		return MotionEvent.obtain(0, 0, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aMessageAfterOneWithoutATimeIsDrawn() {
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-10");
		TestSupport.waitFor(() -> chat.getAdapter().getCount() == 4);
		// Clears the time of the third message and then draws the fourth row, which still draws,
		// with its time view hidden.
		chat.getAdapter().getItem(2).setCreateTime(null);
		View row = chat.getAdapter().getView(3, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.consult_dialogue_item_time).getVisibility());
	}

	@Test
	public void closedQuestionHasNoSendBar() {
		// phone-03 is one of the three phone questions and is closed, so the chat shows the closed
		// notice in place of the send bar.
		DialogueActivity chat = openChat(openList(ConsultPhoneActivity.class, null, 3), "phone-03");
		assertEquals(View.GONE, chat.findViewById(R.id.consult_dialogue_message_send).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.consult_dialogue_close).getVisibility());
	}

	@Test
	public void sentTextIsShownAtOnceAndMarkedSentWithTheServersTime() {
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-02");
		EditText input = chat.findViewById(R.id.consult_dialogue_message);
		// A blank input is sent first; only one message ends up in the adapter, so whitespace
		// alone adds nothing.
		input.setText("  ");
		chat.findViewById(R.id.consult_dialogue_send).performClick();
		input.setText("请提供劳动合同和工资条。");
		chat.findViewById(R.id.consult_dialogue_send).performClick();
		// The input is cleared at once after a send.
		assertEquals("", input.getText().toString());
		TestSupport.waitFor(() -> chat.getAdapter().getCount() == 1);

		// The local row is marked sent and carries the same createTime as the server's copy of the
		// message.
		Dialogue row = sentRows(chat, "text-02", 1).get(0);
		List<JsonObject> onServer = serverMessages("text-02");
		assertEquals(1, onServer.size());
		assertEquals("请提供劳动合同和工资条。", onServer.get(0).get("content").getAsString());
		assertEquals(row.getCreateTime(), onServer.get(0).get("createTime").getAsString());

		// the next fetch knows the sent message and keeps it once
		DialogueActivityRequestDialogueTask fetch = new DialogueActivityRequestDialogueTask(chat);
		// The fetch task runs on the same question, and afterwards both the local table and the
		// adapter still hold exactly one message.
		fetch.execute("text-02");
		TestSupport.waitFor(() -> fetch.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(1, new DialogueDao(chat).getDialogueList("text-02").size());
		assertEquals(1, chat.getAdapter().getCount());
	}

	@Test
	public void pictureFromTheCameraIsUploadedAndShown() throws Exception {
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-05");
		// Opens the choice of picture source and picks the camera, which asks for an image capture
		// result.
		chat.findViewById(R.id.consult_dialogue_image).performClick();
		chat.findViewById(R.id.consult_dialogue_image_select_camera).performClick();
		Intent camera = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Returns a 40 by 30 bitmap in the data extra of the camera result.
		Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		TestSupport.waitFor(() -> chat.getAdapter().getCount() == 1);
		String path = chat.getAdapter().getItem(0).getContent();
		assertEquals(1, chat.getAdapter().getItem(0).getType());
		// The picture message is type 1, and its content is the upload path under the lawyer's id.
		assertTrue(path.startsWith("/images/advisoryImages/lawyer-approved/"));

		sentRows(chat, "text-05", 1);
		assertEquals(path, serverMessages("text-05").get(0).get("imgPath").getAsString());
		// The uploaded file is served at the image base URL followed by that path.
		HttpURLConnection picture = (HttpURLConnection) new URL(RequestUrl.IMAGE_URL + path).openConnection();
		assertEquals(200, picture.getResponseCode());
	}

	@Test
	public void pickedTemplateFillsTheInput() {
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-03");
		chat.findViewById(R.id.consult_dialogue_questiontemplate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		XListView templates = dialog.findViewById(R.id.consult_dialogue_alertdialog_list);
		// The template list fills in the background; a count above two means rows beyond the
		// list's two extra views.
		TestSupport.waitFor(() -> templates.getAdapter().getCount() > 2);
		// The header views come first, so the first template sits at the position given by the
		// header count.
		int first = templates.getHeaderViewsCount();
		View row = templates.getAdapter().getView(first, null, templates);
		String text = ((TextView) row.findViewById(R.id.account_question_template_item_content)).getText().toString();
		// Picking a template copies its text into the input and closes the dialog.
		templates.performItemClick(row, first, 0);
		assertEquals(text, ((EditText) chat.findViewById(R.id.consult_dialogue_message)).getText().toString());
		assertNotNull(TestSupport.server().find("templates", "templateContent", text));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void templatesShownAgainStartFromTheFirstPage() {
		DialogueActivity chat = openChat(openList(ConsultTextActivity.class, null, 10), "text-03");
		// A page holds at most ten templates, and the adapter count adds two for the list's extra
		// views.
		int page = Math.min(10, TestSupport.server().data("templates").size());
		// The dialog is opened twice; each time it must start from the first page only, and the
		// footer tap must load more.
		for (int time = 0; time < 2; time++) {
			chat.findViewById(R.id.consult_dialogue_questiontemplate).performClick();
			XListView templates = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.consult_dialogue_alertdialog_list);
			TestSupport.waitFor(() -> templates.getAdapter().getCount() == page + 2);
			templates.findViewById(R.id.xlistview_footer_content).performClick();
			TestSupport.waitFor(() -> templates.getAdapter().getCount() > page + 2);
		}
	}
}
