package com.melvato.lawyer.msghander.message.account;

/**
 * 登陆返回
 */
public class AccountLoginResponse {

	// 状态码（2 审核通过 0 审核中 5 已注册 3 审核未通过，其它为失败）
	private String code;

	private String msg;

	// 用户uuid
	private String userId;

	/**
	 * Compare as a string. The approved status is "2", not the "0" that most replies here use for
	 * success.
	 */
	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserId() {
		return userId;
	}
}
