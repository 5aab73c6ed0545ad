/*
 * Request body for login-related calls. It holds the phone number, the current and new password,
 * the name, the user id, the push identifiers and a check code. Fields are plain accessors, and
 * any of them may be left null if the call does not need it.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 
 * 登陆注册
 * 
 */
public class AccountLoginRequest {
	// 手机号
	private String regPhone;

	// 密码
	private String passwd;

	// 姓名
	private String name;

	// 新密码
	private String newpwd;

	// 用户uuid
	private String userId;

	// 推送
	private String pushUserid;

	/**
	 * Second push identifier, sent alongside pushUserid.
	 */
	private String pushChannelid;

	// 验证码
	private String checkCode;

	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getRegPhone() {
		return regPhone;
	}

	/**
	 * The parameter is named password but is stored in passwd, which getPasswd returns.
	 */
	public void setPasswd(String password) {
		this.passwd = password;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Stored apart from passwd. The request can carry both the old and the new value at once.
	 */
	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}

	public String getPushUserid() {
		return pushUserid;
	}

	public void setPushChannelid(String pushChannelid) {
		this.pushChannelid = pushChannelid;
	}

	public String getPushChannelid() {
		return pushChannelid;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getCheckCode() {
		return checkCode;
	}
}
