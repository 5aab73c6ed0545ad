/*
 * Request body that names the lawyer whose time settings are to be queried.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * @commet :时间查询接口函数
 */

public class AccountLawyerTimeSelectRequest {

	// 律师uuid
	private String lawyerUuid;

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public String getLawyerUuid() {
		return lawyerUuid;
	}

}
