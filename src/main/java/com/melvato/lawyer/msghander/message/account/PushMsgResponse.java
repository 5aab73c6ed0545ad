/*
 * Reply to a push-tag query: a code and one String flag per tag (customer notices, legal
 * knowledge, plans). Each flag is text, so compare it with "0", not with a number.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 推送标签查询返回：各标签为 0 时已设置
 */
public class PushMsgResponse {

	private String code;

	//客户通知
	private String noticetag;

	//法律知识
	private String newstag;

	//法律计划
	private String systag;

	public String getCode() {
		return code;
	}

	public String getNoticetag() {
		return noticetag;
	}

	public String getNewstag() {
		return newstag;
	}

	public String getSystag() {
		return systag;
	}
}
