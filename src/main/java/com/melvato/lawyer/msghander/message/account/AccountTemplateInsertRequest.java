/*
 * Request body for adding a message template: the lawyer uuid and the template text.
 */
package com.melvato.lawyer.msghander.message.account;

public class AccountTemplateInsertRequest {

	//律师uuid
	private String lawyerUuid;
	
	//模板内容
	private String templateContent;

	/**
	 * Returns the uuid as it was set, and null if it was never set.
	 */
	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}
}
