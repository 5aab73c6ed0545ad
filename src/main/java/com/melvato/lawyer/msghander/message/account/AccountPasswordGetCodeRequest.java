/*
 * Request body for getting a verification code for a forgotten password. It carries only the phone
 * number.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * @父belongTo : 忘记密码获取验证码
 */

public class AccountPasswordGetCodeRequest {

	// 手机号
	private String regPhone;

	public String getRegPhone() {
		return regPhone;
	}

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	

}
