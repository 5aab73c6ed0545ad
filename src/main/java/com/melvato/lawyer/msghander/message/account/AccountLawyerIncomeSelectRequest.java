/*
 * Request for one lawyer's income over a time range. beginTime and endTime are plain strings;
 * neither their format nor their order is checked here.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 律师收入查询请求：beginTime 至 endTime
 */
public class AccountLawyerIncomeSelectRequest {

	//律师uuid
	private String lawyerUuid;

	//开始时间
	private String beginTime;

	//结束时间
	private String endTime;

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
