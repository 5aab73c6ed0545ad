/*
 * Reply to adding a favorite: only a return code and a message, with no data about the stored
 * item.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 添加收藏返回：0 成功
 */
public class AccountFavoritesInsertResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
