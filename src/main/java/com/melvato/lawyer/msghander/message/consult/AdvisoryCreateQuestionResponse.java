/*
 * Reply to posting a message: a code and the server's save time, kept as an unparsed string.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 对话消息提交返回
 */
public class AdvisoryCreateQuestionResponse {

	// 0 成功
	private String code;

	// 服务器保存时间 yyyyMMddHHmmss
	private String time;

	public String getCode() {
		return code;
	}

	public String getTime() {
		return time;
	}
}
