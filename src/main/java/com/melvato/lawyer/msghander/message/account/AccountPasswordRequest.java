/*
 * Request for one step of password recovery. type is an int defaulting to 0, so setType must be
 * called to choose step 1.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 忘记密码：type 1 验证手机号码及验证码
 */
public class AccountPasswordRequest {

	// 步骤
	private int type;

	// 手机号
	private String regPhone;

	// 验证码
	private String validateCode;

	public void setType(int type) {
		this.type = type;
	}

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
