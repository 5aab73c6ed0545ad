/*
 * Dialogue table access built on BaseDao. It lists a question's messages ordered by createTime,
 * deletes them one at a time, and finds the newest createTime for speaker 0. Errors are printed
 * and swallowed, so callers get an empty list, a partial delete or the default time instead of an
 * exception.
 */
package com.melvato.lawyer.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvato.lawyer.dao.pojo.Dialogue;

import java.util.ArrayList;
import java.util.List;

public class DialogueDao extends BaseDao<Dialogue> {

	public DialogueDao(Context context) {
		super(context, Dialogue.class);
	}
	
	public List<Dialogue> getDialogueList(String questionID){
		String whereClause = "questionUuid=?";
		String[] whereArgs = new String[]{questionID};
		List<Dialogue> list = new ArrayList<Dialogue>();
		try {
			// Integer.MAX_VALUE as the page size means no practical limit.
			list = this.getScrollData(0, Integer.MAX_VALUE, whereClause, whereArgs, "createTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deleteByQuestionID(String questionID){
		String whereClause = "questionUuid=?";
		String[] whereArgs = new String[]{questionID};
		List<Dialogue> list = new ArrayList<Dialogue>();
		try {
			// Rows are fetched first and then deleted one by one by uuid; a failure partway
			// through leaves the earlier deletes in place.
			list = this.getScrollData(0, Integer.MAX_VALUE, whereClause, whereArgs, null);
			for (Dialogue dialogue : list) {
				this.delete(dialogue.getUuid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 public String findMaxCreateTime(String questionUuid){
			// Fallback value: when no row matches, max() returns a single NULL row, which reads
			// back as null and is replaced by this value.
			String createTime = "0000-00-00 00:00:00";
			String sql;
			sql = "select max(createTime) from dialogue where questionUuid = ? and speaker = 0";
			Cursor cursor = null;
			try {
				SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
				cursor = database.rawQuery(sql, new String[]{questionUuid});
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
}
