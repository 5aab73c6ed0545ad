/*
 * Reply to changing phone times: a return code and a message, with no time data.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 电话时间修改返回：0 成功
 */
public class AccountLawyerTimeUpdateResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
