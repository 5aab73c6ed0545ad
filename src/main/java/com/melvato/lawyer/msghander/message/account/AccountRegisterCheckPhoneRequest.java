/*
 * Request body for checking a phone number at registration. It carries the phone number and an
 * account type String.
 */
package com.melvato.lawyer.msghander.message.account;

public class AccountRegisterCheckPhoneRequest {

	private String regPhone;

	private String userType;

	public String getRegPhone() {
		return regPhone;
	}

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
