/*
 * Maps a question's integer status code to a constant and a display label. getQuestionStatus turns
 * a code back into its constant, and toString returns the label that the constructor picked for
 * that code.
 */
package com.melvato.lawyer.dao.pojo;

public enum QuestionStatus {
	DISPLAY(-1),//查看
	NOT_START(0),//未回答
	START(1),//回答中
	USER_CLOSE(2),//用户关闭
	OVERTIME_CLOSE(3),//超时关闭
	LAWYER_CLOSE(4),//律师关闭
	CLOSED(5),//已评价
	DRAWBACK_CLOSE(6);//已取消

	private int value;
	private String name;
	/**
	 * Returns null for any code outside -1 to 6, so callers must check the result before use.
	 */
	public static QuestionStatus getQuestionStatus(int value) {
		QuestionStatus retValue = null;
		switch (value) {
		case -1:
			retValue = DISPLAY;
			break;
		case 0:
			retValue = NOT_START;
			break;
		case 1:
			retValue = START;
			break;
		case 2:
			retValue = USER_CLOSE;
			break;
		case 3:
			retValue = OVERTIME_CLOSE;
			break;
		case 4:
			retValue = LAWYER_CLOSE;
			break;
		case 5:
			retValue = CLOSED;
			break;
		case 6:
			retValue = DRAWBACK_CLOSE;
		default:
			break;
		}
		return retValue;
	}
	
	/**
	 * The label is chosen by the code, not per constant. Codes 1 and 2 share one label, as do 3
	 * and 4, so toString cannot tell those pairs apart.
	 */
	QuestionStatus(int value) {
		this.value = value;
		switch (value) {
		case -1:
			name = "查看";
			break;
		case 0:
			name = "未回答";
			break;
		case 1:
		case 2:
			name = "对话中";
			break;
		case 3:
		case 4:
			name = "未评价";
			break;
		case 5:
			name = "已评价";
			break;
		case 6:
			name = "已取消";
		default:
			break;
		}
	}

	@Override
	public String toString() {
		return name;
	}
	public int getValue() {
		return value;
	}
}
