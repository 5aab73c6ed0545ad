/*
 * Request for platform parameters by key. The list reference is stored as given, so changing the
 * list after setParaKeyList changes what it holds.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 平台参数查询请求：按参数键
 */
public class AccountPlatformParaSelectRequest {

	//类型（1 律师）
	private String type;

	//参数键
	private List<String> paraKeyList;

	public void setType(String type) {
		this.type = type;
	}

	public void setParaKeyList(List<String> paraKeyList) {
		this.paraKeyList = paraKeyList;
	}
}
