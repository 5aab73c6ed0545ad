package com.melvato.lawyer.activity.consult;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.baidu.android.pushservice.PushConstants;
import com.melvato.lawyer.R;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.dao.BaseDao;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Consult tests' shared steps. */
final class ConsultTestSupport {

	/**
	 * Lets earlier tests' background tasks end, then gives this test a fresh local database and
	 * event bus (BaseDao and EventBus keep theirs per process, earlier tests' screens stay
	 * registered) and logs in the approved lawyer.
	 */
	static void setUp() throws Exception {
		// An empty task queued behind earlier tests' tasks; AsyncTask.execute runs tasks one at a
		// time, so once this one finishes those have ended.
		AsyncTask<Object, Object, Object> barrier = new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}
		}.execute();
		TestSupport.waitFor(() -> barrier.getStatus() == AsyncTask.Status.FINISHED);
		// With EventBus's static default cleared, the next getDefault builds a new bus.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		Field helper = BaseDao.class.getDeclaredField("dbOpenHelper");
		helper.setAccessible(true);
		// The old helper is closed before being dropped, so its database is not left open.
		if (helper.get(null) != null)
			((SQLiteOpenHelper) helper.get(null)).close();
		helper.set(null, null);
		TestSupport.server();
		TestSupport.loggedIn("lawyer-approved", "13800000002", "2");
	}

	/** Opens a question list and waits until its first sync with the stand-in shows rows rows. */
	static <T extends ConsultTextActivity> T openList(Class<T> cls, Intent intent, int rows) {
		T list = Robolectric.buildActivity(cls, intent).setup().get();
		View notice = list.findViewById(R.id.consult_charge_tv_notice);
		// With rows 0 the adapter can't tell an empty result from an unfinished load, so the wait
		// is for both the notice and the stored questions.
		TestSupport.waitFor(() -> rows == 0 ? notice.getVisibility() == View.VISIBLE && server(list)
				: list.getmAdapter().getModelItemList().size() == rows);
		return list;
	}

	/** True once the list's sync stored every question of the kind (it sees them in the database). */
	private static boolean server(ConsultTextActivity list) throws Exception {
		return new QuestionDao(list).getCount() > 0;
	}

	/** Taps the row of the question and opens the chat the tap starts. */
	static DialogueActivity openChat(ConsultTextActivity list, String uuid) {
		// The uuid must be in the list.
		int position = 0;
		while (!uuid.equals(list.getmAdapter().getItem(position).getUuid()))
			position++;
		View row = list.getmAdapter().getView(position, null, null);
		((ListView) list.findViewById(R.id.consult_charge_list)).performItemClick(row, position + 1, 0);
		Intent next = Shadows.shadowOf(list).getNextStartedActivity();
		// The chat is built from the intent the tap started, so it gets the same extras.
		return Robolectric.buildActivity(DialogueActivity.class, next).setup().get();
	}

	static Question question(String uuid) throws Exception {
		return new QuestionDao(RuntimeEnvironment.getApplication()).find(uuid);
	}

	/** A pushed message as the push service delivers it: head code, then the notice's JSON. */
	static void push(String head, String uuid, String time) {
		// Sent only to this package; the body is the head code followed directly by the JSON, with
		// no separator.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(PushConstants.EXTRA_PUSH_MESSAGE, head + "{\"uuid\":\"" + uuid + "\",\"time\":\"" + time + "\",\"message\":\"新消息\"}"));
	}

	static String now() {
		// Local time as 14 digits, year first down to seconds.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
