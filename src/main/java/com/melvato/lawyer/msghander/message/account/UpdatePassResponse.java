/*
 * Reply to a password change: a code and a message.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 修改密码返回：0 成功
 */
public class UpdatePassResponse {

	private String code;

	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
