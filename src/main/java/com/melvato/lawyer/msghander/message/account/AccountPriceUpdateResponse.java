/*
 * Reply to a price change: a return code and a message.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 价格修改返回：0 成功
 */
public class AccountPriceUpdateResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
