/*
 * Mutable bean for one chat message, which DialogueActivity builds from a stored dialogue row plus
 * the question's lawyer name and picture path. type and userType are plain ints, so a model on
 * which neither is set reads as 0 and 0, a text message from the customer.
 */
package com.melvato.lawyer.activity.model;

/**
 * 对话列表的一条消息
 */
public class DialogueModel {
	private String uuid;
	private String questionUuid;
	// 0：文字消息 1：图片消息
	private int type;
	private String content;
	private String createTime;
	// 0：客户 1：律师
	private int userType;
	private String laywerName;
	private String laywerPicPath;

	public DialogueModel() {
	}

	/**
	 * Copies every field of another message.
	 */
	public DialogueModel(DialogueModel other) {
		this.uuid = other.uuid;
		this.questionUuid = other.questionUuid;
		this.type = other.type;
		this.content = other.content;
		this.createTime = other.createTime;
		this.userType = other.userType;
		this.laywerName = other.laywerName;
		this.laywerPicPath = other.laywerPicPath;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setQuestionUuid(String questionUuid) {
		this.questionUuid = questionUuid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setLaywerName(String laywerName) {
		this.laywerName = laywerName;
	}

	public String getLaywerPicPath() {
		return laywerPicPath;
	}

	public void setLaywerPicPath(String laywerPicPath) {
		this.laywerPicPath = laywerPicPath;
	}
}
