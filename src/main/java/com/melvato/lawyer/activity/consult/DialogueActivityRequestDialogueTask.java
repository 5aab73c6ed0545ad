/*
 * Refreshes one consultation's dialogue from the server in the background; params[0] is the
 * question uuid, used for the local question row, the local dialogue rows and the request.
 * doInBackground reads the newest stored create time, asks the server for entries after it, and
 * looks up lawyer details when the reply names a lawyer. It then updates the local question, saves
 * new entries and collects display models. onPostExecute, on the UI thread, appends those models
 * to the adapter taken from the activity and passes the status back to the activity. Exceptions
 * are printed, not thrown, so a partial list can still be returned.
 */
package com.melvato.lawyer.activity.consult;

import android.os.AsyncTask;

import com.melvato.lawyer.activity.model.DialogueModel;
import com.melvato.lawyer.dao.DialogueDao;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Dialogue;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.consult.AdvisoryDetailSelectRequest;
import com.melvato.lawyer.msghander.message.consult.AdvisoryDetailSelectResponse;
import com.melvato.lawyer.msghander.message.consult.LawyerDetailRequest;
import com.melvato.lawyer.msghander.message.consult.LawyerDetailResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DialogueActivityRequestDialogueTask extends AsyncTask<Object, Object, DialogueActivityRequestDialogueTaskResult> {

		/**
		 * Used for the detail request; the lawyer lookup below creates its own local sender of the
		 * same name.
		 */
		private MsgSender msgSender = new MsgSender();
		private QuestionDao questionDao;
		private DialogueDao dialogueDao;
		private DialogueContentListAdapter adapter;
		private DialogueActivity activity;
		
		/**
		 * Takes the DAOs and adapter from the activity once, so they must already exist on it when
		 * the task is created.
		 */
		public DialogueActivityRequestDialogueTask(DialogueActivity activity) {
			this.questionDao = activity.getQuestionDao();
			this.dialogueDao = activity.getDialogueDao();
			this.adapter = activity.getAdapter();
			this.activity = activity;
		}
		
		@Override
		protected DialogueActivityRequestDialogueTaskResult doInBackground(Object... params) {
			AdvisoryDetailSelectRequest request = new AdvisoryDetailSelectRequest();
			request.setAdvisoryUuid(params[0].toString());
			DialogueActivityRequestDialogueTaskResult result = new DialogueActivityRequestDialogueTaskResult();
			//find last dialogueTime
			String lastUpdateTime = "0000-00-00 00:00:00";
			Question question = null;
			try {
				question = this.questionDao.find(params[0].toString());
				if(question!= null)
					lastUpdateTime = question.getUpdateTime();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			//find max createTime
			String selectTime = "0000-00-00 00:00:00";
			try {
				selectTime = this.dialogueDao.findMaxCreateTime(params[0].toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			request.setSelectTime(selectTime);
			List<DialogueModel> diaList = new ArrayList<DialogueModel>();
			try {
				String retValue  = msgSender.sendDoGetSync(RequestUrl.CONSULT_DETAIL_SELECT,request);
				AdvisoryDetailSelectResponse response = JsonUtils.fromJson(retValue, AdvisoryDetailSelectResponse.class);
				// The lawyer lookup runs only when the reply carries a non-empty lawyer uuid;
				// otherwise the result's status keeps its default and its lawyer response stays
				// null.
				if(response.getFkA03()!=null&&!"".equals(response.getFkA03())){
					result.setLawyerUuid(response.getFkA03());
					
					MsgSender msgSender = new MsgSender();
					LawyerDetailRequest lawyerDetailRequest = new LawyerDetailRequest();
					lawyerDetailRequest.setLawyerUuid(response.getFkA03());
					String ret = msgSender.sendDoGetSync(RequestUrl.LAWYER_GET_DETAIL, lawyerDetailRequest);
					LawyerDetailResponse lawyerDetailResponse = JsonUtils.fromJson(ret, LawyerDetailResponse.class);
					// Status and lawyer details go into the result only when the detail reply's
					// return code is "0"; the question row is then given the lawyer's name, uuid
					// and picture plus the status, and marked as read.
					if("0".equals(lawyerDetailResponse.getReturnCode())){
						result.setStatus(response.getStatus());
						result.setResponse(lawyerDetailResponse);
						//update question
						try {
							question.setLawyerName(lawyerDetailResponse.getLawyerName());
							question.setLawyerUuid(response.getFkA03());
							question.setLaywerPicPath(lawyerDetailResponse.getSelfPath());
							question.setStatus(response.getStatus());
							question.setHasMessage(Consts.QUESTION_HAVE_READ_MESSAGE);
							this.questionDao.update(question);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// updateTime tracks the latest entry time seen, starting from the question's
				// stored update time, and each saveDialogue call may raise it.
				String updateTime = lastUpdateTime;
				SimpleDateFormat sdfsrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
				List<Dialogue> dialogues = this.dialogueDao.getDialogueList(params[0].toString());
				// Entries of user type 1 are checked against the stored rows before saving, while
				// every other entry is saved without a check.
				for(AdvisoryDetailSelectResponse.AdvisoryConstent advisoryConstent : response.getAdvisoryConstentList()){
					if(advisoryConstent.getUserType() == 1){
						if(dialogues == null || dialogues.size() < 0){
							updateTime = saveDialogue(advisoryConstent, sdfsrc, updateTime, diaList, params);
						} else {
							boolean flag = true;
							// A stored row counts as a match when its speaker is 1, its content
							// equals the entry's text or image path, and its create time string
							// equals the entry's; one match skips the entry.
							for(Dialogue dialogue : dialogues){
								String dialogueCon = dialogue.getContent();
								if(dialogue.getSpeaker()==1  
										&& dialogueCon != null 
										&& (dialogueCon.equals(advisoryConstent.getContent()) 
												|| dialogueCon.equals(advisoryConstent.getImgPath())) 
										&& dialogue.getCreateTime().equals(advisoryConstent.getCreateTime())){
									flag = false;
									break;
								} 
							}
							if(flag){
								updateTime = saveDialogue(advisoryConstent, sdfsrc, updateTime, diaList, params);
							}
						}
					} else {
						//存
						updateTime = saveDialogue(advisoryConstent, sdfsrc, updateTime, diaList, params);
					}
				}
				//还需要更新问题表的更新时间
				question.setUpdateTime(updateTime);
				// Runs after the loop, so the question row gets the latest entry time; a failure
				// in the request or parsing skips this and goes to the outer catch.
				try {
					this.questionDao.update(question);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// Any network or parse failure lands here; entries already saved stay in the
				// database and their models are still returned.
				e.printStackTrace();
			}
			result.setModelList(diaList);
			return result;
		}
		
		@Override
		protected void onPostExecute(DialogueActivityRequestDialogueTaskResult result) {
			super.onPostExecute(result);
			if(result!=null
					&& result.getModelList()!=null){
				// Reversed in place before appending, so the last model collected here comes first
				// among the new models in the adapter's list.
				Collections.reverse(result.getModelList());
				this.adapter.getDialogueList().addAll(result.getModelList());
				this.adapter.notifyDataSetChanged();
				// 判断修改底部状态栏
				this.activity.callBack(result.getStatus());
			}
		}
		
		public void setActivity(DialogueActivity activity) {
			this.activity = activity;
		}

		/**
		 * Saves one server entry as up to two local rows, an image row when it has an image path
		 * and a text row when it has content, and adds matching models to diaList. It returns the
		 * later of updateTime and the entry's create time, both parsed with sdfsrc: an entry time
		 * later than updateTime replaces it, reformatted, while an earlier time or a parse failure
		 * keeps updateTime unchanged.
		 */
		private String saveDialogue(AdvisoryDetailSelectResponse.AdvisoryConstent advisoryConstent, SimpleDateFormat sdfsrc,
				String updateTime, List<DialogueModel> diaList, Object... params) throws Exception {
			String uuid = UUID.randomUUID().toString().replaceAll("-", "");
			Dialogue dialogueImg = new Dialogue();
			dialogueImg.setCreateTime(advisoryConstent.getCreateTime());
			try {
				Date newTime = sdfsrc.parse(advisoryConstent.getCreateTime());
				Date oldTime = sdfsrc.parse(updateTime);
				if(newTime.getTime() > oldTime.getTime())
					updateTime = sdfsrc.format(newTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialogueImg.setQuestionUuid(params[0].toString());
			dialogueImg.setSpeaker(advisoryConstent.getUserType());
			if(advisoryConstent.getImgPath()!=null&&!"".equals(advisoryConstent.getImgPath())){
				// The image row gets its own fresh uuid, while the text row and both models use
				// the uuid made at the top.
				dialogueImg.setUuid(UUID.randomUUID().toString().replaceAll("-", ""));
				dialogueImg.setType(Consts.DIALOGUE_TYPE_IMG);
				dialogueImg.setContent(advisoryConstent.getImgPath());
				this.dialogueDao.save(dialogueImg);
			}
			if(advisoryConstent.getContent() != null && !"".equals(advisoryConstent.getContent())){
				// Copied from the image row so it shares create time, question uuid and speaker,
				// then given its own content, uuid and type.
				Dialogue dialogueText = new Dialogue(dialogueImg);
				dialogueText.setContent(advisoryConstent.getContent());
				dialogueText.setUuid(uuid);
				dialogueText.setType(Consts.DIALOGUE_TYPE_TEXT);
				this.dialogueDao.save(dialogueText);
			}
			DialogueModel imgModel = new DialogueModel();
			imgModel.setCreateTime(advisoryConstent.getCreateTime());
			imgModel.setLaywerName(advisoryConstent.getLawyerName());
			imgModel.setUserType(advisoryConstent.getUserType());
			String picSelfUrl = advisoryConstent.getLawyerSelfPath();
			imgModel.setLaywerPicPath(picSelfUrl);
			imgModel.setQuestionUuid(params[0].toString());
			if(advisoryConstent.getImgPath()!=null&&!"".equals(advisoryConstent.getImgPath())){
				imgModel.setType(Consts.DIALOGUE_TYPE_IMG);
				imgModel.setContent(advisoryConstent.getImgPath());
				imgModel.setUuid(uuid);
				diaList.add(imgModel);
			}
			if(advisoryConstent.getContent() != null && !"".equals(advisoryConstent.getContent())){
				// Built from imgModel to reuse its lawyer, time and question fields; imgModel
				// itself is added only when an image path exists.
				DialogueModel textModel = new DialogueModel(imgModel);
				textModel.setContent(advisoryConstent.getContent());
				textModel.setType(Consts.DIALOGUE_TYPE_TEXT);
				textModel.setUuid(uuid);
				diaList.add(textModel);
			}
			return updateTime;
		}
	
}
