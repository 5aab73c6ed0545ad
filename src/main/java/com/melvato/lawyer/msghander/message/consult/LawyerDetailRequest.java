/*
 * Request body that names, by uuid, the lawyer whose details are wanted.
 */
package com.melvato.lawyer.msghander.message.consult;

/**
 * 律师详细信息查询
 */
public class LawyerDetailRequest {

	// 律师uuid
	private String lawyerUuid;

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}
}
