/*
 * Sends one user message, already stored locally as pending rows, to the server in the background.
 * params are, in order, the question uuid, the image and text row uuids (either may be null), the
 * message, the image path and the photo. A given photo is resized and uploaded first, and the
 * returned path is used. The message is then posted; on code "0" the rows and the question take
 * the server's time and the rows are marked sent. onPostExecute only asks the adapter to redraw.
 */
package com.melvato.lawyer.activity.consult;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melvato.lawyer.dao.DialogueDao;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Dialogue;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.common.FileUploadResponse;
import com.melvato.lawyer.msghander.message.consult.AdvisoryCreateQuestionRequest;
import com.melvato.lawyer.msghander.message.consult.AdvisoryCreateQuestionResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.FileOperator;
import com.melvato.lawyer.pub.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DialogueActivitySaveMsgTask extends AsyncTask<Object, Object, String> {

	private DialogueDao dialogueDao;
	private QuestionDao questionDao;
	private DialogueContentListAdapter adapter;
	private String imgDialogueId;
	private String textDialogueId;
	private static final String SUCCESS_CODE = "0";
	public DialogueActivitySaveMsgTask(DialogueActivity dialogueActivity) {
		this.dialogueDao = dialogueActivity.getDialogueDao();
		this.questionDao = dialogueActivity.getQuestionDao();
		this.adapter = dialogueActivity.getAdapter();
	}
	
	@Override
	protected String doInBackground(Object... params) {
		String questionID = (String) params[0];
		imgDialogueId = (String)params[1];
		textDialogueId = (String)params[2];
		String message = (String) params[3];
		String imgPath = (String) params[4];
		Bitmap photo = (Bitmap)params[5];
		try {
			if(photo!=null){
				// Resized through FileOperator.imageZoom with 300 and the local path before
				// upload; the upload name uses underscores in place of slashes.
				photo = FileOperator.imageZoom(photo, 300.0F, imgPath);
				FileUploadResponse res = MsgSender.uploadImg(imgPath.replaceAll("/", "_"), photo, Consts.IMAGE_USERTYPE_QUESTION);
				// If the upload returns null, the locally generated path is kept and still sent.
				if(res!=null){
					imgPath = res.getImgPath();
				}
			}
			AdvisoryCreateQuestionRequest addDialogue = new AdvisoryCreateQuestionRequest();
			addDialogue.setMessage(message);
			addDialogue.setSpeaker(1);
			addDialogue.setQuestionID(questionID);
			if(imgPath!=null){
				addDialogue.setImgPath(imgPath.replaceAll("/", "_"));
			}
			MsgSender msgSender = new MsgSender();
			String addDiaRes = msgSender.sendDoPostSync(RequestUrl.CONSULT_QUESTION_ADD, addDialogue);
			AdvisoryCreateQuestionResponse response = JsonUtils.fromJson(addDiaRes, AdvisoryCreateQuestionResponse.class);
			// Local rows stay in their sending state when the reply is null or its code is not
			// "0", and any exception is only printed.
			if(response!=null&&SUCCESS_CODE.equals(response.getCode())){
				// The server time arrives as yyyyMMddHHmmss and is stored as yyyy-MM-dd HH:mm:ss,
				// the form the refresh task parses, so a 14-digit value gains dashes, a space and
				// colons.
				SimpleDateFormat sdfsrc = new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
				SimpleDateFormat sdfdest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if(imgDialogueId != null){
					Dialogue imgDialogue = this.dialogueDao.find(imgDialogueId);
					imgDialogue.setCreateTime(sdfdest.format(sdfsrc.parse(response.getTime())));
					imgDialogue.setStatus(Consts.DIALOGUE_SEND_MSG_STATUS_SENDOK);
					this.dialogueDao.update(imgDialogue);
				}
				if(textDialogueId != null){
					Dialogue textDialogue = this.dialogueDao.find(textDialogueId);
					textDialogue.setCreateTime(sdfdest.format(sdfsrc.parse(response.getTime())));
					textDialogue.setStatus(Consts.DIALOGUE_SEND_MSG_STATUS_SENDOK);
					this.dialogueDao.update(textDialogue);
				}
				Question question = this.questionDao.find(questionID);
				question.setUpdateTime(sdfdest.format(sdfsrc.parse(response.getTime())));
				this.questionDao.update(question);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	@Override
	protected void onPostExecute(String result) {
		// Only redraws; the models already held by the adapter are not changed by this task.
		this.adapter.notifyDataSetChanged();
	}

}
