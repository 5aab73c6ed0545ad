/*
 * Reply to a template query: return code, message and a list of templates, each holding a uuid and
 * its content. The uuid from an entry is the value that AccountTemplateUpdateRequest and
 * AccountTemplateDeleteRequest take to edit or remove that template.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 模板查询返回：0 成功
 */
public class AccountTemplateSelectResponse {

	private List<TemplateList> templateList;

	private String returnCode;

	private String msg;

	public List<TemplateList> getTemplateList() {
		return templateList;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public static class TemplateList {

		//模板uuid
		private String uuid;

		//模板内容
		private String templateContent;

		public String getUuid() {
			return uuid;
		}

		public String getTemplateContent() {
			return templateContent;
		}
	}
}
