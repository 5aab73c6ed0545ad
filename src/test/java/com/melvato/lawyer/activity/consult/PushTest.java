/*
 * Exercises how the consult question lists handle push notifications: binding stores the user and
 * channel ids, a new-message notice marks only the matching stored question as unread, and a close
 * notice makes the phone list reload statuses. Binding and notice handling finish asynchronously,
 * so each test waits on a visible effect before it asserts. Every test first runs
 * ConsultTestSupport.setUp.
 */
package com.melvato.lawyer.activity.consult;

import static com.melvato.lawyer.activity.consult.ConsultTestSupport.now;
import static com.melvato.lawyer.activity.consult.ConsultTestSupport.openList;
import static com.melvato.lawyer.activity.consult.ConsultTestSupport.push;
import static com.melvato.lawyer.activity.consult.ConsultTestSupport.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.melvato.lawyer.TestSupport;
import com.melvato.lawyer.activity.model.ConsultModel;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.service.BindBaiduThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void setUp() throws Exception {
		ConsultTestSupport.setUp();
	}

	@Test
	public void bindingStoresThePushIds() {
		// Both ids are cleared first, so the later non-null and equality checks can only pass if
		// the binding thread set them.
		MsgSender.setUserId(null);
		MsgSender.setChannelId(null);
		new BindBaiduThread(RuntimeEnvironment.getApplication()).start();
		// The wait ends once the channel id key is in the stored user info. Both stored ids are
		// then compared with the ones MsgSender holds.
		TestSupport.waitFor(() -> TestSupport.userInfo().contains(Consts.PUSH_MSG_CHANNEL_ID));
		assertNotNull(MsgSender.getUserId());
		assertEquals(MsgSender.getUserId(), TestSupport.userInfo().getString(Consts.PUSH_MSG_USER_ID, null));
		assertEquals(MsgSender.getChannelId(), TestSupport.userInfo().getString(Consts.PUSH_MSG_CHANNEL_ID, null));
	}

	@Test
	public void newMessageNoticeMarksOnlyAStoredQuestionWithOlderNewsUnread() throws Exception {
		ConsultTextActivity list = openList(ConsultTextActivity.class, null, 10);
		Question seen = question("text-04");
		// A far-future update time makes the stored question newer than any notice sent with
		// now(), so the later text-04 notice must leave it unmarked.
		seen.setUpdateTime("2099-01-01 00:00:00");
		new QuestionDao(list).update(seen);
		// Notices for an unknown uuid, or with the other type code, must neither store a question
		// nor add a row, as the null and count checks at the end confirm.
		push("03100000", "no-such", now());
		push("00010000", "no-such", now());
		push("03100000", "text-04", now());
		push("03100000", "text-03", now());
		// The marked question is expected to move to the top of the list, so the wait watches
		// position 0.
		TestSupport.waitFor(() -> "text-03".equals(list.getmAdapter().getItem(0).getUuid()));
		assertEquals(Consts.QUESTION_HAVE_NEW_MESSAGE, list.getmAdapter().getItem(0).getHasMessage());
		assertNull(question("text-04").getHasMessage());
		assertNull(question("no-such"));
		assertEquals(10, list.getmAdapter().getCount());
	}

	@Test
	public void closeNoticeMakesTheListAskForStatusesAgain() {
		ConsultPhoneActivity list = openList(ConsultPhoneActivity.class, null, 3);
		// Later status requests are expected to see this change to the found record, which is why
		// finally puts the status back to 1 for other tests.
		JsonObject closed = TestSupport.server().find("advisories", "advisoryUuid", "phone-01");
		closed.addProperty("status", 3);
		try {
			push("00010100", "phone-01", now());
			TestSupport.waitFor(() -> {
				// While the row is absent this returns false, so polling goes on until the row
				// exists and shows state "3".
				for (ConsultModel row : list.getmAdapter().getModelItemList())
					if ("phone-01".equals(row.getUuid()))
						return "3".equals(row.getState());
				return false;
			});
		} finally {
			closed.addProperty("status", 1);
		}
	}
}
