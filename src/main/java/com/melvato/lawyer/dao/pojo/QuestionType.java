/*
 * Maps question kinds to the integer codes 0 to 2. getQuestionType reverses the mapping and
 * returns null for any other code, and toString gives the code as text.
 */
package com.melvato.lawyer.dao.pojo;

public enum QuestionType {
	FREE_TEXT(0),
	PAY_TEXT(1),
	PAY_PHONE(2);

	private int value;
	
	QuestionType(int value) {
		this.value = value;
	}

	public static QuestionType getQuestionType(int value) {
		QuestionType retValue = null;
		switch (value) {
		case 0:
			retValue = FREE_TEXT;
			break;
		case 1:
			retValue = PAY_TEXT;
			break;
		case 2:
			retValue = PAY_PHONE;
		default:
			break;
		}
		return retValue;
	}
	
	public int getValue() {
		return value;
	}
	@Override
	public String toString() {
		return value + "";
	}
}
