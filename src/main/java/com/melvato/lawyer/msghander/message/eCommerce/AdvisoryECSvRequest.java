/*
 * Request shared by the e-commerce service calls. It says who asks (user type and lawyer id;
 * without an id the platform's services are meant) and which service (all of them when no uuid is
 * given). It has two separate pagings, one for services and one for clients, and carries the price
 * a lawyer sets.
 */
package com.melvato.lawyer.msghander.message.eCommerce;

/**
 * 电商服务：查询、设置价格、停止服务（GET，JSON）
 */
public class AdvisoryECSvRequest {
	// 1-律师
	private int userType;

	// 律师uuid，无则查询平台服务
	private String userId;

	// 服务uuid，无则查询全部
	private String svUuid;

	// 服务分页
	private int start;

	/**
	 * The number of services per page, paired with start.
	 */
	private int count;

	// 客户分页
	private int userStart;

	/**
	 * The number of clients per page, paired with userStart and independent of the service paging.
	 */
	private int userCount;

	// 律师设置的价格
	private String price;

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSvUuid(String svUuid) {
		this.svUuid = svUuid;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getUserStart() {
		return userStart;
	}

	public void setUserStart(int userStart) {
		this.userStart = userStart;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	/**
	 * The price is text here, unlike the Double used when a lawyer adds a service.
	 */
	public void setPrice(String price) {
		this.price = price;
	}
}
