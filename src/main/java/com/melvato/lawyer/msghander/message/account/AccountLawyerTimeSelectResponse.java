/*
 * Reply carrying a lawyer's phone-time entries as AccountLawyerTimeList items, plus a return code
 * and a message. The list is null when absent.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 电话时间查询返回
 */
public class AccountLawyerTimeSelectResponse {

	private List<AccountLawyerTimeList> timeList;

	private String returnCode;

	private String msg;

	public List<AccountLawyerTimeList> getTimeList() {
		return timeList;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
