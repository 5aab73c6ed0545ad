/*
 * Fetches consultation history from the server and caches it in the local database, then triggers
 * a reread of the first page from that database. In the background it gets the newest stored
 * create time for the request's advisory type and sends it with the request. It then parses the
 * JSON reply and saves each returned advisory as a Question. The list is never filled from the
 * response directly; it is only refreshed through ConsultReadDBRequestTask.
 */
package com.melvato.lawyer.activity.consult;

import android.os.AsyncTask;

import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistorySelectRequest;
import com.melvato.lawyer.msghander.message.consult.AdvisoryHistorySelectResponse;
import com.melvato.lawyer.pub.JsonUtils;

import java.util.List;

/**
 * 请求图文咨询列表任务
 * 
 */
public class ConsultRequestTask extends
		AsyncTask<Object, Object, AdvisoryHistorySelectResponse> {
	private MsgSender msgSender = null;
	private QuestionDao questionDao;
	private String selectTime = "0000-00-00 00:00:00";
	private BaseActivity context;
	/**
	 * Captured in the background so that onPostExecute can pass the same type to the database
	 * read.
	 */
	private int type;

	public ConsultRequestTask(BaseActivity context) {
		super();
		this.context = context;
	}

	@Override
	protected AdvisoryHistorySelectResponse doInBackground(Object... parmas) {
		msgSender = new MsgSender();
		questionDao = new QuestionDao(context);
		AdvisoryHistorySelectResponse res = null;
		AdvisoryHistorySelectRequest request = (AdvisoryHistorySelectRequest) parmas[0];
		try {
			// 查询数据库里面最大的时间
			type = request.getAdvisoryType();
			// The request carries the newest cached create time for this advisory type.
			selectTime = questionDao.findMaxCreateTime(request.getAdvisoryType());
			request.setSelectTime(selectTime);
			String mResult = msgSender
					.sendDoGetSync(
							RequestUrl.CONSULT_CHARGE_SELECT,
							parmas[0]);
			res = JsonUtils.fromJson(mResult,
					AdvisoryHistorySelectResponse.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Only return code "0" leads to saving. Any other code still returns a non-null response,
		// so onPostExecute still rereads the database.
		if (res != null && "0".equals(res.getReturnCode())) {
			List<AdvisoryHistorySelectResponse.AdvisoryList> advisoryList = res.getAdvisoryList();
			for (AdvisoryHistorySelectResponse.AdvisoryList advisory : advisoryList) {
				Question question = new Question();
				question.setUuid(advisory.getAdvisoryUuid());
				question.setLawyerUuid(request.getLawyerUuid());
				question.setLawyerName(advisory.getLawyerName());
				question.setLaywerPicPath(advisory.getImgPath());
				question.setCustomerName(advisory.getUserName());
				question.setCustomerUuid(advisory.getUserUuid());
				question.setQuestionClass(advisory.getAdvisoryTypeName());
				question.setQuestionType(advisory.getQuestionTpye() + "");
				question.setNewestContent(advisory.getContent());
				question.setStatus(advisory.getStatus());
				question.setCreateTime(advisory.getCreateTime());
				// The update time is set to the select time used for this request, not to the
				// advisory's own time.
				question.setUpdateTime(selectTime);
				question.setServiceUuid(advisory.getSvUuid());
				// A failed save skips only that advisory; the rest are still saved.
				try {
					questionDao.save(question);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return res;
		}
		return res;
	}

	@Override
	protected void onPostExecute(AdvisoryHistorySelectResponse result) {
		super.onPostExecute(result);
		// A null result, from a network or parse failure, skips the reload, so the list keeps what
		// it already shows.
		if (result != null) {
			ConsultReadDBRequestTask readTask = new ConsultReadDBRequestTask(
					context);
			// Always rereads from offset 0 with one page, taking the user and service uuids from
			// the activity's intent.
			readTask.execute(0, ConsultTextActivity.NUM_PER_PAGE, type,
					context.getIntent().getStringExtra(ConsultTextActivity.PARA_USER_UUID),
					context.getIntent().getStringExtra(ConsultTextActivity.PARA_SERVICE_UUID));
		}
	}

}
