/*
 * Reply to a feedback submission: a return code and a server message.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 意见反馈返回：0 成功
 */
public class AccountAdviseResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
