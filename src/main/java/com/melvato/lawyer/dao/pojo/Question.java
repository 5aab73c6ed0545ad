/*
 * Row of the local question table: one consultation between a lawyer and a customer. It holds both
 * parties' uuids and names, the lawyer picture path, class and type, the newest content, status,
 * collect and message flags, timestamps and a service uuid. Every numeric column is Integer, so a
 * missing value stays null rather than 0. The accessors are plain, with no checks or conversions.
 */
package com.melvato.lawyer.dao.pojo;

/**
 * 本地问题表 question
 * BaseDao maps every declared field to a column, so only columns are fields here.
 */
public class Question {
	private String uuid;
	private String lawyerUuid;
	private String lawyerName;
	/**
	 * The field is spelled laywer, unlike lawyerUuid and lawyerName, and its accessors use the
	 * same spelling, so a search for "lawyer" misses it.
	 */
	private String laywerPicPath;
	private String customerUuid;
	private String customerName;
	private String questionClass;
	private String questionType;
	private String newestContent;
	/**
	 * Null when unset, so callers unboxing it into an int must check for null first.
	 */
	private Integer status;
	/**
	 * Also an Integer; unboxing a null value throws NullPointerException.
	 */
	private Integer lawyerCollect;
	private String createTime;
	private String updateTime;
	/**
	 * Also an Integer that may be null; test for null before comparing it with a number.
	 */
	private Integer hasMessage;
	private String serviceUuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public String getLawyerName() {
		return lawyerName;
	}

	public void setLawyerName(String lawyerName) {
		this.lawyerName = lawyerName;
	}

	public String getLaywerPicPath() {
		return laywerPicPath;
	}

	public void setLaywerPicPath(String laywerPicPath) {
		this.laywerPicPath = laywerPicPath;
	}

	public String getCustomerUuid() {
		return customerUuid;
	}

	public void setCustomerUuid(String customerUuid) {
		this.customerUuid = customerUuid;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getQuestionClass() {
		return questionClass;
	}

	public void setQuestionClass(String questionClass) {
		this.questionClass = questionClass;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getNewestContent() {
		return newestContent;
	}

	public void setNewestContent(String newestContent) {
		this.newestContent = newestContent;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getLawyerCollect() {
		return lawyerCollect;
	}

	public void setLawyerCollect(Integer lawyerCollect) {
		this.lawyerCollect = lawyerCollect;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(Integer hasMessage) {
		this.hasMessage = hasMessage;
	}

	public String getServiceUuid() {
		return serviceUuid;
	}

	public void setServiceUuid(String serviceUuid) {
		this.serviceUuid = serviceUuid;
	}
}
