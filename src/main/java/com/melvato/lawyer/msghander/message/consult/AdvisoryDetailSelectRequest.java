/*
 * Request for one consultation's messages after selectTime. selectTime uses "yyyy-MM-dd HH:mm:ss",
 * while the post reply's time is yyyyMMddHHmmss, so a saved time must be reformatted before it is
 * reused here.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 咨询对话查询
 */
public class AdvisoryDetailSelectRequest {

	// 咨询uuid
	private String advisoryUuid;

	// 只查询此时间以后的对话（yyyy-MM-dd HH:mm:ss）
	private String selectTime;

	public void setAdvisoryUuid(String advisoryUuid) {
		this.advisoryUuid = advisoryUuid;
	}

	public void setSelectTime(String selectTime) {
		this.selectTime = selectTime;
	}
}
