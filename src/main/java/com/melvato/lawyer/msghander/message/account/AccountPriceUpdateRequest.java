/*
 * Request body for updating a lawyer's prices for the three services and switching each one on or
 * off. Prices are Strings and the switches are ints, where 0 means not allowed and 1 means
 * allowed. Accessor names copy the field spellings exactly, so they must be used as written.
 */
package com.melvato.lawyer.msghander.message.account;

public class AccountPriceUpdateRequest {

	//用户UUID
	private String userUuid;
	
	//图文咨询费用
	private String imageTextPirce;
	
	//电话咨询费用
	private String phonePrice;
	
	//名律师费用
	private String personalLawyerPrice;
	
	//是否可图文 0：不可以 1可以
	private int imageTextPirceFlg;

	//是否可电话 0：不可以 1可以
	private int phonePriceFlg;

	//是否可名律师 0：不可以 1可以 
	private int persionalLawyerPriceFlg;
	
	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	/**
	 * Returns the price text as it was set. Nothing here parses it or checks that it is a number.
	 */
	public String getImageTextPirce() {
		return imageTextPirce;
	}

	public void setImageTextPirce(String imageTextPirce) {
		this.imageTextPirce = imageTextPirce;
	}


	public String getPhonePrice() {
		return phonePrice;
	}

	public void setPhonePrice(String phonePrice) {
		this.phonePrice = phonePrice;
	}


	public String getPersonalLawyerPrice() {
		return personalLawyerPrice;
	}

	public void setPersonalLawyerPrice(String personalLawyerPrice) {
		this.personalLawyerPrice = personalLawyerPrice;
	}

	/**
	 * Defaults to 0, which means not allowed, so the text service stays switched off unless this
	 * is set to 1.
	 */
	public int getImageTextPirceFlg() {
		return imageTextPirceFlg;
	}

	public void setImageTextPirceFlg(int imageTextPirceFlg) {
		this.imageTextPirceFlg = imageTextPirceFlg;
	}

	/**
	 * Defaults to 0, which means not allowed, until it is set.
	 */
	public int getPhonePriceFlg() {
		return phonePriceFlg;
	}

	public void setPhonePriceFlg(int phonePriceFlg) {
		this.phonePriceFlg = phonePriceFlg;
	}

	/**
	 * Same 0 or 1 rule and 0 default as the other two flags.
	 */
	public int getPersionalLawyerPriceFlg() {
		return persionalLawyerPriceFlg;
	}

	public void setPersionalLawyerPriceFlg(int persionalLawyerPriceFlg) {
		this.persionalLawyerPriceFlg = persionalLawyerPriceFlg;
	}
	
}
