/*
 * Shared reply for template add, update and delete: a return code and a message, with no template
 * data.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 模板增加、修改、删除返回：0 成功
 */
public class AccountTemplateResponse {

	private String returnCode;

	private String msg;

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}
}
