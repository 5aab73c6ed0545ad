/*
 * Handles a new user message on the chat screen: doInBackground stores the image and/or text as
 * local dialogue rows in sending state and builds display models. onPostExecute appends the models
 * to the adapter and starts a save task that uploads and posts them. params are the question uuid,
 * the message and a photo that may be null. The row uuids, message, path and photo are kept in
 * fields because the save task is started from onPostExecute with them.
 */
package com.melvato.lawyer.activity.consult;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.dao.DialogueDao;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Dialogue;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.pub.Consts;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DialogueActivitySendMsgTask extends AsyncTask<Object, Object, List<DialogueModel>> {

	private DialogueDao dialogueDao;
	private QuestionDao questionDao;
	/**
	 * Set only when the matching row is saved; both null means nothing is handed to the save task.
	 */
	private String imgDialogueID;
	private String textDialogueID;
	private DialogueContentListAdapter adapter;
	private String questionID;
	private String message;
	private String imgPath;
	private Bitmap photo;
	
	private DialogueActivity dialogueActivity;
	
	public DialogueActivitySendMsgTask(DialogueActivity dialogueActivity) {
		this.dialogueDao = dialogueActivity.getDialogueDao();
		this.questionDao = dialogueActivity.getQuestionDao();
		this.adapter = dialogueActivity.getAdapter();
		this.dialogueActivity = dialogueActivity;
	}
	
	@Override
	protected List<DialogueModel> doInBackground(Object... params) {
		List<DialogueModel> diaList = null;
		// Returns null, so nothing is shown or sent, when fewer than two params are given.
		if(params == null
				|| params.length < 2)
			return diaList;
		questionID = (String) params[0];
		message = (String) params[1];
		photo = (Bitmap)params[2];
		if(photo!=null){
			//先随机生成一个uuid
			imgPath = "/images/advisoryImages/" + this.dialogueActivity.getUserInfo("userId", null) + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
		}
		diaList = new ArrayList<DialogueModel>();
		try {
			// A missing question row makes the code below throw; the exception is printed and the
			// list built so far is returned.
			Question question = this.questionDao.find(questionID);
			Dialogue dialogueImg = new Dialogue();
			// 使用问题表里的UpdateTime作为创建时间
			dialogueImg.setCreateTime(question.getUpdateTime());
			dialogueImg.setQuestionUuid(questionID);
			dialogueImg.setSpeaker(1);
			if(imgPath!=null&&!"".equals(imgPath)){
				dialogueImg.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
				dialogueImg.setType(Consts.DIALOGUE_TYPE_IMG);
				dialogueImg.setContent(imgPath);
				dialogueImg.setStatus(Consts.DIALOGUE_SEND_MSG_STATUS_SENDING);
				this.dialogueDao.save(dialogueImg);
				imgDialogueID = dialogueImg.getUuid();
			}
			if(message != null && !"".equals(message)){
				// The text row copies the image row's time, question and speaker, and gets its own
				// uuid.
				Dialogue dialogueText = new Dialogue(dialogueImg);
				dialogueText.setContent(message);
				dialogueText.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
				dialogueText.setType(Consts.DIALOGUE_TYPE_TEXT);
				dialogueText.setStatus(Consts.DIALOGUE_SEND_MSG_STATUS_SENDING);
				this.dialogueDao.save(dialogueText);
				textDialogueID = dialogueText.getUuid();
			}
			// Models carry the question's lawyer name and picture and speaker 1, but no uuid.
			DialogueModel imgModel = new DialogueModel();
			imgModel.setCreateTime(question.getUpdateTime());
			imgModel.setLaywerName(question.getLawyerName());
			imgModel.setUserType(1);
			imgModel.setLaywerPicPath(question.getLaywerPicPath());
			imgModel.setQuestionUuid(params[0].toString());
			if(imgPath!=null&&!"".equals(imgPath)){
				imgModel.setType(Consts.DIALOGUE_TYPE_IMG);
				imgModel.setContent(imgPath);
				diaList.add(imgModel);
			}
			if (message != null && !"".equals(message)) {
				DialogueModel textModel = new DialogueModel(imgModel);
				textModel.setContent(message);
				textModel.setType(Consts.DIALOGUE_TYPE_TEXT);
				diaList.add(textModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diaList;
	}
	
	@Override
	protected void onPostExecute(List<DialogueModel> result) {
		super.onPostExecute(result);
		// A null or empty result shows nothing and starts no save task.
		if (result != null && result.size() > 0) {
			this.adapter.getDialogueList().addAll(result);
			this.adapter.notifyDataSetChanged();
			//后台提交消息
			if(imgDialogueID != null || textDialogueID != null){
				// The save task gets the values this task kept, in the order its doInBackground
				// reads them.
				DialogueActivitySaveMsgTask dialogueActivitySaveMsgTask = new DialogueActivitySaveMsgTask(this.dialogueActivity);
				dialogueActivitySaveMsgTask.execute(questionID, imgDialogueID, textDialogueID, message, imgPath, photo);
			}
		}
	}

}
