/*
 * Request that replaces the text of an existing template. Set both fields, since neither has a
 * default and unset ones stay null.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 修改模板请求：按模板uuid改内容
 */
public class AccountTemplateUpdateRequest {

	//模板uuid
	private String uuid;

	//模板内容
	private String templateContent;

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}
}
