/*
 * Reply to a password-recovery step: a return code and a message.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 忘记密码返回：0 成功
 */
public class AccountPasswordResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
