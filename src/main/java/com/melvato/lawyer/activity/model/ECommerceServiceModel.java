/*
 * Serializable view of one lawyer service, built by
 * ECommerceServiceQueryRequestTask.toServiceModel. It holds text fields copied from the response,
 * a whole-number price and a sale count stored as strings, and 0/1 int status flags. It also holds
 * text and phone usage counts pulled out of the activity list, plus lists of the other activities
 * and of the service's customers. It has only getters and setters, and the list setters store the
 * given list object itself.
 */
package com.melvato.lawyer.activity.model;

import java.io.Serializable;
import java.util.List;

public class ECommerceServiceModel implements Serializable {

	private static final long serialVersionUID = -1902065047084030509L;
	/**
	 * The three plain states are all 0 and the three NOT_ states all 1, so each constant only
	 * tells a state from its NOT_ partner, never from the other states.
	 */
	public static final int SERVICE_VALID = 0;
	public static final int SERVICE_EXPIRED = 0;
	public static final int SERVICE_ASSUME = 0;
	public static final int SERVICE_NOT_VALID = 1;
	public static final int SERVICE_NOT_EXPIRED = 1;
	public static final int SERVICE_NOT_ASSUME = 1;
	/**
	 * Activity type codes that toServiceModel, ignoring case, turns into textTimes and phoneTimes
	 * instead of actList entries.
	 */
	public static final String ACT_TYPE_TW = "TW01";
	public static final String ACT_TYPE_DH = "DH01";
	
	private String uuid;
	
	private String name;
	
	private String descrption;
	
	private String imgDesc;
	
	/**
	 * Whole-number price text: toServiceModel truncates the response price, so 99.5 is stored as
	 * "99".
	 */
	private String advicePrice;
	
	private int durtion;
	
	private String selled;
	
	private String address;
	
	/**
	 * Stay 0 unless a matching TW01 or DH01 activity value parses as a number.
	 */
	private int textTimes = 0;
	
	private int phoneTimes = 0;
	
	private int isExpired;
	
	private int valid;
	
	private String shareCode;
	
	private int shareFlag;
	
	private List<ECommerceActModel> actList;
	
	private List<ECommerceMyServiceUser> userList;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescrption() {
		return descrption;
	}
	public void setDescrption(String descrption) {
		this.descrption = descrption;
	}
	public String getImgDesc() {
		return imgDesc;
	}
	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}
	public String getAdvicePrice() {
		return advicePrice;
	}
	public void setAdvicePrice(String advicePrice) {
		this.advicePrice = advicePrice;
	}
	public int getDurtion() {
		return durtion;
	}
	public void setDurtion(int durtion) {
		this.durtion = durtion;
	}
	public String getSelled() {
		return selled;
	}
	public void setSelled(String selled) {
		this.selled = selled;
	}
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getTextTimes() {
		return textTimes;
	}
	public void setTextTimes(int textTimes) {
		this.textTimes = textTimes;
	}
	
	public int getPhoneTimes() {
		return phoneTimes;
	}
	public void setPhoneTimes(int phoneTimes) {
		this.phoneTimes = phoneTimes;
	}
	public List<ECommerceMyServiceUser> getUserList() {
		return userList;
	}
	public void setUserList(List<ECommerceMyServiceUser> userList) {
		this.userList = userList;
	}
	
	public int getIsExpired() {
		return isExpired;
	}
	public void setIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}
	public int getValid() {
		return valid;
	}
	public void setValid(int valid) {
		this.valid = valid;
	}
	public String getShareCode() {
		return shareCode;
	}
	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}
	public List<ECommerceActModel> getActList() {
		return actList;
	}
	public void setActList(List<ECommerceActModel> actList) {
		this.actList = actList;
	}
	public int getShareFlag() {
		return shareFlag;
	}
	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
}
