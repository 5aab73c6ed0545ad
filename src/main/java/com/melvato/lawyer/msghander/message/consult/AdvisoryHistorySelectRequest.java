/*
 * Request for one lawyer's consultation history, filtered by consultation type and optionally by a
 * creation-time lower bound, and paged by a start row and a row count.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 律师咨询历史查询（图文/电话）
 */
public class AdvisoryHistorySelectRequest {

	// 律师uuid
	private String lawyerUuid;

	// 咨询类型（10 图文全部 2 电话）
	private int advisoryType;

	// 开始行
	private int start;

	// 条数
	private int count;

	// 只查询此时间以后创建的咨询（yyyy-MM-dd HH:mm:ss）
	private String selectTime;

	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public int getAdvisoryType() {
		return advisoryType;
	}

	public void setAdvisoryType(int advisoryType) {
		this.advisoryType = advisoryType;
	}

	/**
	 * The start row and count select a page: for example, start 20 with count 10 asks for the ten
	 * rows beginning at row 20.
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSelectTime(String selectTime) {
		this.selectTime = selectTime;
	}
}
