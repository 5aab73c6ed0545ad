/*
 * Reads one page of locally stored questions off the main thread and turns each into a list-row
 * model. It then hands the page and its start offset back to the activity's callBack. The
 * parameters are positional: start, count, type, user uuid and service uuid.
 */
package com.melvato.lawyer.activity.consult;

import android.os.AsyncTask;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.model.ConsultModel;
import com.melvato.lawyer.dao.QuestionDao;
import com.melvato.lawyer.dao.pojo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文咨询列表数据查询
 *
 */
public class ConsultReadDBRequestTask extends AsyncTask<Object, Object, List<ConsultModel>> {
	private QuestionDao questionDao;
	/**
	 * Kept as a field so that onPostExecute can report which offset this page belongs to.
	 */
	private int start = 0;
	private BaseActivity context;

	public ConsultReadDBRequestTask(BaseActivity context) {
		super();
		this.context = context;
	}

	@Override
	protected List<ConsultModel> doInBackground(Object... params) {
		questionDao = new QuestionDao(context);
		start = (Integer) params[0];
		int count = (Integer) params[1];
		int type = (Integer) params[2];
		String userUuid = (String) params[3];
		String serviceUuid = (String) params[4];
		List<Question> questionList = null;
		List<ConsultModel> modelList = null;
		// If the DAO throws, questionList stays null, so null is delivered to callBack.
		try {
			questionList = questionDao.getQuestionByType(start, count, type, userUuid, serviceUuid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (questionList != null) {
			modelList = new ArrayList<>();

			for (Question question : questionList) {

				ConsultModel model = new ConsultModel();
				model.setUuid(question.getUuid());
				model.setLawType(question.getQuestionClass());
				// QUESTION_TYPE 0免费 1 付费
				if ("0".equals(question.getQuestionType())) {
					model.setUserName(context.getString(R.string.free_questions));

				} else if ("1".equals(question.getQuestionType())) {
					model.setUserName(context.getString(R.string.pay_questions));
					// 电话咨询
				} else {
					model.setUserName(context.getString(R.string.pay_phone));
				}
				model.setContent(question.getNewestContent());
				model.setCreateTime(question.getCreateTime());
				// The status is stored as text. The activity later parses it back with
				// Integer.valueOf when a row is clicked.
				model.setState("" + question.getStatus());
				model.setHasMessage(question.getHasMessage());
				modelList.add(model);
			}
			return modelList;
		}

		return modelList;
	}

	@Override
	protected void onPostExecute(List<ConsultModel> modelList) {
		// A null list with start 0 makes callBack show the empty-list notice.
		context.callBack(start, modelList);

	}

}
