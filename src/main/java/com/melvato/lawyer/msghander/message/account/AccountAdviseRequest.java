/*
 * Feedback request body: the sender's user id and type plus the feedback text. The setters do no
 * validation, so empty content is sent unchanged.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 意见反馈请求
 */
public class AccountAdviseRequest {

	//用户uuid
	private String userId;

	//用户类型（1 律师）
	private String userType;

	//意见内容
	private String content;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
