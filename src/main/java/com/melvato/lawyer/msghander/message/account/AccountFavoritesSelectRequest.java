/*
 * Paged favorites query for one user and one kind. start and count are ints that default to 0, so
 * a caller that skips setCount sends count 0.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 收藏查询请求：type 0 律师 2 观点 3 新闻，从第start条起取count条
 */
public class AccountFavoritesSelectRequest {

	//用户uuid
	private String userId;

	//用户类型（1 律师）
	private String userType;

	//收藏类型
	private String type;

	//开始行
	private int start;

	//条数
	private int count;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
