/*
 * One chat message sent in a consultation: consultation uuid, speaker, text and image path.
 * speaker is an int defaulting to 0, the customer value, so a lawyer client must set 1 explicitly.
 * The image path uses the same "/" to "_" replacement as uploads.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 对话消息提交（POST，每个字段都需要getter）
 */
public class AdvisoryCreateQuestionRequest {

	// 咨询uuid
	private String questionID;

	// 发言者 0客户 1律师
	private int speaker;

	// 文字内容
	private String message;

	// 图片路径（"/" 换成 "_"）
	private String imgPath;

	public String getQuestionID() {
		return questionID;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	public int getSpeaker() {
		return speaker;
	}

	public void setSpeaker(int speaker) {
		this.speaker = speaker;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
