/*
 * Update-check request. versionCode is a String, so the int code from the package must be
 * converted before calling setVersionCode.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 版本更新检查请求
 */
public class AccountUpdateAppRequest {

	//用户类型（1 律师）
	private String userType;

	//当前版本号
	private String versionCode;

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
