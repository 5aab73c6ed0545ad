/*
 * Refreshes the local records of unclosed consultations, then asks for the full consultation
 * history. doInBackground sends the IDs of the local unclosed questions to the buffer-update
 * endpoint synchronously. For each returned advisory, it writes the status and newest content back
 * through QuestionDao. Any exception is only printed. onPostExecute then always starts
 * ConsultRequestTask with the same activity, whatever happened in the background step.
 */
package com.melvato.lawyer.activity.consult;

import android.os.AsyncTask;

import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistoryBufferSelectRequest;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistoryBufferSelectResponse;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistorySelectRequest;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.List;

/**
 * 
 * 构建时时的历史记录,不能阻塞当前进程
 * 
 * 
 */

public class DialogueHistoryUpdateTask extends AsyncTask<Object, Object, String> {

	 // 运行中的窗口，用来显示错误消息
     private BaseActivity activity;
     
	// 历史还是订单
	private int type;
	 
	/**
	 * type is passed through unchanged as the advisory type of the follow-up history request.
	 */
	public DialogueHistoryUpdateTask(BaseActivity activity,int type) {
	       this.activity = activity;
	       this.type = type;
	}

	@Override
	protected String doInBackground(Object... params) {

		QuestionDao questionDao = new QuestionDao(activity);

		try {
			// 查询本地没有关闭的案件列表
			List<String> ids = questionDao.getQuestionIdsNotClosed();

			// 缓存检查
			AdvisoryHistoryBufferSelectRequest requestMsg = new AdvisoryHistoryBufferSelectRequest();
			requestMsg.setBufferInfoList(ids);
			
			// 发送请求
			MsgSender sender = new MsgSender();
			String result = sender.sendDoGetSync(RequestUrl.CONSULT_BUFFER_LIST_UPDATE, requestMsg);
			
			AdvisoryHistoryBufferSelectResponse response = JsonUtils.fromJson(result, AdvisoryHistoryBufferSelectResponse.class);
		
			// A missing or unparsable response skips the local update, but the follow-up request
			// still runs.
			if (response != null && response.getAdvisoryList() != null) {
				
				for(AdvisoryHistoryBufferSelectResponse.AdvisoryList vo:response.getAdvisoryList()){
					
					// Matches server entries to local rows by advisory UUID.
					Question question = questionDao.find(vo.getAdvisoryUuid());
					
					if(question!=null){
						question.setStatus(vo.getStatus());
						question.setNewestContent(vo.getContent());
					}
					questionDao.update(question);
			     }
			}
						
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The result is always null; onPostExecute does not use it.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		AdvisoryHistorySelectRequest request = new AdvisoryHistorySelectRequest();
		// The lawyer ID comes from the activity's stored user info, with null if it is absent.
		request.setLawyerUuid(activity.getUserInfo("userId", null));
		request.setAdvisoryType(type);
		request.setStart(0);
		// Start 0 with Integer.MAX_VALUE as the count requests every history record in one call.
		request.setCount(Integer.MAX_VALUE);
		
		
		ConsultRequestTask requestTask = new ConsultRequestTask(activity);
		requestTask.execute(request);
	
	}

	
}
