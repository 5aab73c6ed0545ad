/*
 * Question table access scoped to the logged-in lawyer. The constructor reads userId from the
 * loginInfo preferences, and every query except getUserIdByQuestionId filters lawyerUuid by it.
 * Queries split on type: CONSULT_TYPE_FREE_AND_TEXT selects questionType other than 2, and any
 * other type selects questionType equal to 2. Results come back through getScrollDataBySql, so
 * select * columns map onto Question setters by name.
 */
package com.melvato.lawyer.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvato.lawyer.dao.pojo.Question;
import com.melvato.lawyer.pub.Consts;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao extends BaseDao<Question>{
	private String userid = null;
	public QuestionDao(Context context) {
		super(context, Question.class);
		SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		// When no userId is stored, this placeholder becomes the lawyer filter.
		userid =  sp.getString("userId", "_______NOT_____LOGIN______");
	}

	 public String findMaxCreateTime(int type){
		String createTime = "0000-00-00 00:00:00";
		String sql;
		if(type == Consts.CONSULT_TYPE_FREE_AND_TEXT){
			sql = "select max(createTime) from question where questionType <> ? and lawyerUuid = ?";
		}else{
			sql = "select max(createTime) from question where questionType = ? and lawyerUuid = ?";
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			// Both SQL forms take the same arguments: "2" for questionType, then the lawyer id.
			cursor = database.rawQuery(sql, new String[]{"2", userid});
			cursor.moveToNext();
			createTime = (String)getValueByType(cursor, String.class, 0);
			if(createTime == null) {
				createTime = "0000-00-00 00:00:00";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return createTime;
	}
	
	public List<Question> getQuestionByType(int index,int num, int type,String userUUID,String serviceUUID) throws Exception{
		List<String> args = new ArrayList<String>();
		args.add("2");
		args.add(userid);
		String filterClause ="";
		if(userUUID != null && !"".equals(userUUID)){
			filterClause = filterClause + " and customerUuid = ? ";
			args.add(userUUID);
		}
		if(serviceUUID != null && !"".equals(serviceUUID)){
			filterClause = filterClause + " and serviceUuid = ? ";
			args.add(serviceUUID);
		}
		// Offset and count go last to fill limit ?,? after any optional filters, because arguments
		// must follow placeholder order. For example, with only a customer filter the arguments
		// are 2, userid, customer, index, num.
		args.add(index+"");
		args.add(num+"");
		String sql = "";
		if(type == Consts.CONSULT_TYPE_FREE_AND_TEXT){
			// Questions with messages come first, then lower status, then the most recently
			// updated.
			sql="select * from Question where questionType <> ? and lawyerUuid = ? "+filterClause+" order by hasMessage desc,status asc,updateTime desc limit ?,?";
		}else{
			sql="select * from Question where questionType = ? and lawyerUuid = ? "+filterClause+" order by hasMessage desc,status asc,updateTime desc limit ?,?";
		}
		return this.getScrollDataBySql(sql, args.toArray(new String[0]));
	}
	
	public List<String> getQuestionIdsNotClosed() throws Exception{
		// A status below 5 counts as not closed.
		String sql="select * from Question where lawyerUuid = ? and status < 5";
		List<Question> questions = this.getScrollDataBySql(sql, new String[]{userid});
		List<String> questionids = new ArrayList<String>();
		for (Question question : questions) {
			questionids.add(question.getUuid());
		}
		return questionids;
	}
	
	public String getUserIdByQuestionId(String questionId) throws Exception{
		String userId = null;
		String sql="select * from Question where uuid = ?";
		List<Question> questions = this.getScrollDataBySql(sql, new String[]{questionId});
		// uuid is the primary key, so at most one row matches; with no match, null is returned.
		for (Question question : questions) {
			userId = question.getCustomerUuid();
		}
		return userId;
	}
	
	public boolean hasMessageNotRead(int type) throws Exception{
		String sql="";
		if(type == Consts.CONSULT_TYPE_FREE_AND_TEXT){
			// Placeholders here run lawyer first and type second, and the arguments below follow
			// that order. The single top row holds the highest hasMessage, and the flag is true
			// only if it equals QUESTION_HAVE_NEW_MESSAGE.
			sql="select * from Question where lawyerUuid = ? and questionType <> ? order by hasMessage desc limit 1";
		}else{
			sql="select * from Question where lawyerUuid = ? and questionType = ?  order by hasMessage desc limit 1";
		}
		List<Question> questions = this.getScrollDataBySql(sql, new String[]{userid,"2"});
		boolean hasmessageflag = false;
		if(questions != null && questions.size() > 0 ){
			if(questions.get(0).getHasMessage().intValue() == Consts.QUESTION_HAVE_NEW_MESSAGE.intValue()){
				hasmessageflag = true;
			}
		}
		return hasmessageflag;
	}
}
