/*
 * Reply shared by registration and by the forgot-password code request: a return code and a
 * message only.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 注册返回（找回密码获取验证码也用它）
 */
public class AccountRegisterResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
