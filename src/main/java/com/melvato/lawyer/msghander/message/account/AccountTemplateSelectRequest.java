/*
 * Paged request for one lawyer's templates. start and count default to 0 when their setters are
 * not called.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 模板查询请求：律师的模板，从第start条起取count条
 */
public class AccountTemplateSelectRequest {

	//律师uuid
	private String lawyerUuid;

	//开始行
	private int start;

	//条数
	private int count;

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
