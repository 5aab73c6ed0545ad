/*
 * Request that adds a favorite for one user. type is a String, so pass "0", "2" or "3" rather than
 * numbers. The setters do no checks.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 添加收藏：type 0 律师、2 观点、3 新闻（同 AccountFavoritesSelectRequest），uuid 为所收藏的律师/观点/新闻
 */
public class AccountFavoritesInsertRequest {

	private String userId;

	private String userType;

	private String type;

	private String uuid;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
