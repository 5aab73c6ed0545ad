/*
 * Holds one lawyer's details: return code, uuid, name, avatar path, welcome text and specialties.
 * The uuid, name, avatar path and welcome text also have setters, so an instance can be filled by
 * hand, as for a row of the saved-lawyer list. The return code and specialties stay read-only.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 律师详情返回（收藏列表的律师行也用它）
 */
public class LawyerDetailResponse {

	private String returnCode;

	//律师userId
	private String lawyerUuid;

	//律师姓名
	private String lawyerName;

	//头像路径
	private String selfPath;

	//欢迎词
	private String welCome;

	//擅长
	private String goodAt;

	public String getReturnCode() {
		return returnCode;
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

	public String getSelfPath() {
		return selfPath;
	}

	public void setSelfPath(String selfPath) {
		this.selfPath = selfPath;
	}

	public String getWelCome() {
		return welCome;
	}

	public void setWelCome(String welCome) {
		this.welCome = welCome;
	}

	public String getGoodAt() {
		return goodAt;
	}
}
