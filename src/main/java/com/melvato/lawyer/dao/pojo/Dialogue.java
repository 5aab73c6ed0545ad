/*
 * Row of the local dialogue table: one message in a question thread, with its speaker, type,
 * content, creation time and status. The numeric columns are Integer, so an unset value stays null
 * instead of becoming 0. The copy constructor gives a caller a separate row object holding the
 * same values.
 */
package com.melvato.lawyer.dao.pojo;

/**
 * 本地对话表 dialogue
 * BaseDao maps every declared field to a column, so only columns are fields here.
 */
public class Dialogue {
	private String uuid;
	private String questionUuid;
	private Integer speaker;
	private Integer type;
	private String content;
	private String createTime;
	private Integer status;

	public Dialogue() {
	}

	/**
	 * Copies every field of another row.
	 */
	public Dialogue(Dialogue other) {
		// A shallow copy, which is enough here because String and Integer are immutable, so
		// neither copy can change the other's values.
		this.uuid = other.uuid;
		this.questionUuid = other.questionUuid;
		this.speaker = other.speaker;
		this.type = other.type;
		this.content = other.content;
		this.createTime = other.createTime;
		this.status = other.status;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getQuestionUuid() {
		return questionUuid;
	}

	public void setQuestionUuid(String questionUuid) {
		this.questionUuid = questionUuid;
	}

	public Integer getSpeaker() {
		return speaker;
	}

	public void setSpeaker(Integer speaker) {
		this.speaker = speaker;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
