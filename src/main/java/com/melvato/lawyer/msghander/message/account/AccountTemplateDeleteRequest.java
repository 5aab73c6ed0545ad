/*
 * Request that deletes one reply template, identified solely by its uuid.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 删除模板请求
 */
public class AccountTemplateDeleteRequest {

	//模板uuid
	private String uuid;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
