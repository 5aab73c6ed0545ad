/*
 * Request for a lawyer to add a service, either by naming a service uuid with a price or by giving
 * another lawyer's service share code; all four fields have plain getters and setters.
 */
package com.melvato.lawyer.msghander.message.eCommerce;

/**
 * 律师添加服务（POST）：按服务uuid和价格，或按其他律师的服务共享码
 */
public class AdvisoryAddSv4LawyerRequest {
	// 律师uuid
	private String lawyerUuid;

	// 服务uuid
	private String svUuid;

	// 价格
	private Double price;

	// 服务共享码
	private String shareCode;

	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public String getSvUuid() {
		return svUuid;
	}

	public void setSvUuid(String svUuid) {
		this.svUuid = svUuid;
	}

	/**
	 * The price is a boxed Double, so when a request uses the share-code form the price can simply
	 * stay null.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
}
