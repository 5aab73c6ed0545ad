/*
 * Mutable bean for one comment on a viewpoint, holding the commenter's id, type, name and picture
 * path, the text, the two vote counts and the creation time. userId and selfPath can be set but
 * have no getter here. The int fields read 0 until they are set.
 */
package com.melvato.lawyer.activity.model;

/**
 * 观点的一条评论（热门或普通）；upTimes、downTimes 为顶、踩次数
 */
public class OpinionPointComment {
	private String commentUuid;
	private String userId;
	private int userType;
	private String userName;
	private String selfPath;
	private String content;
	/**
	 * The counts are only stored as set from outside; nothing in this class increments them.
	 */
	private int upTimes;
	private int downTimes;
	private String createTime;

	public String getCommentUuid() {
		return commentUuid;
	}
	public void setCommentUuid(String commentUuid) {
		this.commentUuid = commentUuid;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setSelfPath(String selfPath) {
		this.selfPath = selfPath;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getUpTimes() {
		return upTimes;
	}
	public void setUpTimes(int upTimes) {
		this.upTimes = upTimes;
	}
	public int getDownTimes() {
		return downTimes;
	}
	public void setDownTimes(int downTimes) {
		this.downTimes = downTimes;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
