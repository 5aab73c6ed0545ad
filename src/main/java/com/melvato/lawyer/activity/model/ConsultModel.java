/*
 * Mutable bean with one getter and one setter per field, read by ConsultChargeListAdapter to fill
 * one row and to hand its uuid and state on.
 */
package com.melvato.lawyer.activity.model;

/**
 * 咨询列表的一行（来自本地问题表）
 */
public class ConsultModel {
	private String uuid;
	private String lawType;
	private String userName;
	private String content;
	private String createTime;
	/**
	 * The status code as text ("" + QuestionStatus value); the list hands it on to the chat.
	 */
	private String state;
	/**
	 * Boxed, so it can be null; the adapter compares it with equals on a constant, so null reads
	 * as no new message.
	 */
	private Integer hasMessage;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getLawType() {
		return lawType;
	}

	public void setLawType(String lawType) {
		this.lawType = lawType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Integer getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(Integer hasMessage) {
		this.hasMessage = hasMessage;
	}
}
