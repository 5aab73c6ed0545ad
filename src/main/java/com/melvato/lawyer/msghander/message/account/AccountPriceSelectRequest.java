/*
 * Request for a user's price settings, naming the user only by uuid.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 律师价格查询请求
 */
public class AccountPriceSelectRequest {

	//用户UUID
	private String userUuid;

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}
}
