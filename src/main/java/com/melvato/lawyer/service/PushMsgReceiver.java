package com.melvato.lawyer.service;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.service.message.QuestionMsg;
import com.melvato.lawyer.service.task.CloseQuestionMsgTask;
import com.melvato.lawyer.service.task.DialogueHistoryNewMsgTask;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * ClassName: PushMsgReceiver <br/>
 * 百度推送的接收者（在manifest中注册）。A bind result stores the push ids, which ends
 * BindBaiduThread's loop. A pushed message is the 8-digit PushMessageHead code followed by the
 * QuestionMsg JSON ({"uuid":…,"time":"yyyyMMddHHmmss","message":…}); a user's message goes to
 * DialogueHistoryNewMsgTask, a close or status change to CloseQuestionMsgTask, other codes are
 * ignored.
 */
public class PushMsgReceiver extends PushMessageReceiver {

	/**
	 * Every head that ends or changes a question goes to CloseQuestionMsgTask.
	 */
	private static final List<String> CLOSE_HEADS = Arrays.asList(PushMessageHead.CLOSE_TEXT_QUESTION,
			PushMessageHead.CLOSE_PHONE_QUESTION, PushMessageHead.PUSHMSG_00020000, PushMessageHead.PUSHMSG_00020100,
			PushMessageHead.PUSHMSG_00030000, PushMessageHead.PUSHMSG_00030100, PushMessageHead.PUSHMSG_04000000);

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// A failed bind stores nothing, so ids saved by an earlier bind are kept.
		if (errorCode != 0)
			return;
		MsgSender.setUserId(userId);
		MsgSender.setChannelId(channelId);
		// commit() writes synchronously, so the ids are saved before onBind returns.
		context.getSharedPreferences(Consts.USER_INFO, Context.MODE_PRIVATE).edit()
				.putString(Consts.PUSH_MSG_USER_ID, userId).putString(Consts.PUSH_MSG_CHANNEL_ID, channelId).commit();
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// Needs the 8-character head plus at least one character of JSON.
		if (message == null || message.length() <= 8)
			return;
		String head = message.substring(0, 8);
		QuestionMsg questionMsg;
		try {
			// Malformed JSON is logged and dropped.
			questionMsg = JsonUtils.fromJson(message.substring(8), QuestionMsg.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// A message without a question uuid is ignored, whatever its head.
		if (questionMsg == null || questionMsg.getUuid() == null)
			return;
		if (PushMessageHead.PUSHMSG_03100000.equals(head)) {
			new DialogueHistoryNewMsgTask(context).execute(questionMsg);
		} else if (CLOSE_HEADS.contains(head)) {
			new CloseQuestionMsgTask(context).execute(questionMsg);
		}
	}
}
