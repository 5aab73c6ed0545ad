/*
 * Plain bean holding one opinion point's identifier, title, description, small-picture path,
 * publication time text and comment count, with a getter and setter per field and no other logic.
 */
package com.melvato.lawyer.activity.model;

public class OpinionPointModel {
	private String viewpointUuid;
	private String title;
	private String description;
	private String picTiny;
	private String pubTime;
	/**
	 * An int, so an unset count reads 0 rather than null, unlike the String fields above.
	 */
	private int commentsNum;
	
	public String getViewpointUuid() {
		return viewpointUuid;
	}
	public void setViewpointUuid(String viewpointUuid) {
		this.viewpointUuid = viewpointUuid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPicTiny() {
		return picTiny;
	}
	public void setPicTiny(String picTiny) {
		this.picTiny = picTiny;
	}
	public String getPubTime() {
		return pubTime;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public int getCommentsNum() {
		return commentsNum;
	}
	public void setCommentsNum(int commentsNum) {
		this.commentsNum = commentsNum;
	}
}
