/*
 * Reply listing legal specialties as code/name pairs, with a return code and a message.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 法律专长列表返回
 */
public class AccountLawTypeListResponse {

	private String returnCode;

	private String msg;

	private List<LawTypeList> lawTypeList;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public List<LawTypeList> getLawTypeList() {
		return lawTypeList;
	}

	/**
	 * The code is a String. AccountPersonalInfoResponse.lawyerTypeId holds such codes joined by
	 * commas, so each split part can be matched against this list.
	 */
	public static class LawTypeList {

		// 专长编号
		private String code;

		// 专长名称
		private String name;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
