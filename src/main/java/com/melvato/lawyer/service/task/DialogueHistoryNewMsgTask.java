/*
 * On a background thread, matches a pushed message to its stored question by uuid. If the push
 * time is later than the question's stored update time, the question is flagged as having a new
 * message and saved. The message is then rewrapped as a phone or text message by question type,
 * and onPostExecute posts it on the default EventBus.
 */
package com.melvato.lawyer.service.task;

import android.content.Context;
import android.os.AsyncTask;

import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.dao.pojo.QuestionType;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.service.message.QuestionMsg;
import com.melvato.lawyer.service.message.QuestionPhoneMsg;
import com.melvato.lawyer.service.message.QuestionTextMsg;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * ClassName: DialogueHistoryNewMsgTask <br/>
 * 
 */
public class DialogueHistoryNewMsgTask extends AsyncTask<Object, Object, QuestionMsg> {

	private Context context;
	
	public DialogueHistoryNewMsgTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected QuestionMsg doInBackground(Object... params) {
		QuestionMsg questionMsg = (QuestionMsg) params[0];
		QuestionDao questionDao = new QuestionDao(context);
		try {
			// 通过UUID，获取Question 
			Question question = questionDao.find(questionMsg.getUuid());
			if(question != null){
				// 提示有新消息
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Stored times use the "yyyy-MM-dd HH:mm:ss" pattern while pushed times use the
				// compact "yyyyMMddHHmmss" one. Both parse to millisecond instants, so only a
				// strictly later push sets the flag.
				SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				// 更新时间
				Date currentMsgTime = format.parse(question.getUpdateTime());
				// 推送时间
				Date newMsgTime = newFormat.parse(questionMsg.getTime());
				if(newMsgTime.getTime() > currentMsgTime.getTime()){
					question.setHasMessage(Consts.QUESTION_HAVE_NEW_MESSAGE);
					questionDao.update(question);
				}
				
				// 判断是 文字 还是 电话
				if((QuestionType.PAY_PHONE.getValue() + "").equals(question.getQuestionType())){
					// 电话
					questionMsg = new QuestionPhoneMsg(questionMsg);
				}else{
					// 文字
					questionMsg = new QuestionTextMsg(questionMsg);
				}
			}
		} catch (Exception e) {
			// A lookup or parse failure skips the rest of the block, so the message is posted
			// without wrapping. A missing question also leaves it unwrapped.
			e.printStackTrace();
		}
		return questionMsg;
	}
	
	@Override
    protected void onPostExecute(QuestionMsg result) {
		super.onPostExecute(result);
		EventBus.getDefault().post(result);
	}

}
