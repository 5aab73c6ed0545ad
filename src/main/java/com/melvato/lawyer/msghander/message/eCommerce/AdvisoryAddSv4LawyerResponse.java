/*
 * Result of adding a service: a code, where "0" means success, and a message text.
 */
package com.melvato.lawyer.msghander.message.eCommerce;

/**
 * 律师添加服务的结果，code "0" 为成功
 */
public class AdvisoryAddSv4LawyerResponse {
	private String code;

	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
