/*
 * Password change request: phone number, old password and new password. Unlike most request
 * classes here, every field has a getter as well as a setter.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 修改密码请求：手机号、旧密码、新密码
 */
public class UpdatePassRequest {

	//手机号
	private String regPhone;

	//旧密码
	private String passwd;

	//新密码
	private String newpwd;

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getRegPhone() {
		return regPhone;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public String getNewpwd() {
		return newpwd;
	}
}
