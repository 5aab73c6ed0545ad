/*
 * Reply to the registration phone check, holding only a return code and a server message.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 注册检测手机号返回：0 可注册（已发送验证码）
 */
public class AccountRegisterCheckPhoneResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
