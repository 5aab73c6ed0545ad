/*
 * Carries one lawyer's income summary for the previous month, as a reply with a return code and a
 * message. Counts and scores are stored as ints and money amounts as Strings, so no arithmetic or
 * formatting happens here. Every field is set and read through plain accessors with no checks.
 * Nothing ties totalMoney to the three per-service amounts; each is stored exactly as it was set.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.Date;

/**
 * Plain holder with no logic. An int field that is never set reads as 0, and a String or Date
 * field that is never set reads as null.
 */
public class AccountLawyerIncomeSelectResponse {

	//返回代码
	private String returnCode;
	
	//返回信息
	private String msg;
	
	//用户UUID
	private String fkA03;
	
	//上月优质问答数量
	private int scoreQuestionNum;
	
	//上月优质问答获取分数
	private int score;
	
	//上月问答完成数
	private int paymentQuestionNum;
	
	//上月问答收益
	private String questionMoney;
	
	//上月电话收益次数
	private int paymentPhoneNum;
	
	//上月电话收益
	private String phoneMoney;
	
	//上月名律师收益次数
	private int paymentServiceNum;
	
	//上月名律师收益
	private String paymentServiceMoney;
	
	//上月总收益
	private String totalMoney;
	
	//创建时间
	private Date createTime;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getFkA03() {
		return fkA03;
	}

	public void setFkA03(String fkA03) {
		this.fkA03 = fkA03;
	}

	public int getScoreQuestionNum() {
		return scoreQuestionNum;
	}

	public void setScoreQuestionNum(int scoreQuestionNum) {
		this.scoreQuestionNum = scoreQuestionNum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPaymentQuestionNum() {
		return paymentQuestionNum;
	}

	public void setPaymentQuestionNum(int paymentQuestionNum) {
		this.paymentQuestionNum = paymentQuestionNum;
	}

	/**
	 * Returns the question income text as it was set. Callers that add it to phoneMoney or
	 * paymentServiceMoney must parse each value first.
	 */
	public String getQuestionMoney() {
		return questionMoney;
	}

	public void setQuestionMoney(String questionMoney) {
		this.questionMoney = questionMoney;
	}

	public int getPaymentPhoneNum() {
		return paymentPhoneNum;
	}

	public void setPaymentPhoneNum(int paymentPhoneNum) {
		this.paymentPhoneNum = paymentPhoneNum;
	}

	public String getPhoneMoney() {
		return phoneMoney;
	}

	public void setPhoneMoney(String phoneMoney) {
		this.phoneMoney = phoneMoney;
	}

	public int getPaymentServiceNum() {
		return paymentServiceNum;
	}

	public void setPaymentServiceNum(int paymentServiceNum) {
		this.paymentServiceNum = paymentServiceNum;
	}

	public String getPaymentServiceMoney() {
		return paymentServiceMoney;
	}

	public void setPaymentServiceMoney(String paymentServiceMoney) {
		this.paymentServiceMoney = paymentServiceMoney;
	}

	/**
	 * Returned separately from the per-service amounts. Nothing here recomputes it or checks that
	 * it equals their sum.
	 */
	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * Returns the stored Date reference itself. A caller that mutates the returned Date also
	 * changes this response's createTime.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date object rather than a copy, so later changes to that object show
	 * through getCreateTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	
}
