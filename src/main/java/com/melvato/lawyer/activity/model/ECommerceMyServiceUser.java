/*
 * Serializable record of one customer of a service, filled by
 * ECommerceServiceQueryRequestTask.toServiceModel from a response user entry; textFlag and
 * phoneFlag are copied as plain ints.
 */
package com.melvato.lawyer.activity.model;

import java.io.Serializable;

public class ECommerceMyServiceUser implements Serializable {
	private int textFlag;
	private String validTime;
	private String userID;
	private String userPhone;
	private int phoneFlag;
	/**
	 * Not part of the response user entry: toServiceModel copies the owning service's uuid here,
	 * tying the customer back to its service.
	 */
	private String serviceUuid;
	
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getValidTime() {
		return validTime;
	}
	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}
	public int getTextFlag() {
		return textFlag;
	}
	public void setTextFlag(int textFlag) {
		this.textFlag = textFlag;
	}
	public int getPhoneFlag() {
		return phoneFlag;
	}
	public void setPhoneFlag(int phoneFlag) {
		this.phoneFlag = phoneFlag;
	}
	public String getServiceUuid() {
		return serviceUuid;
	}
	public void setServiceUuid(String serviceUuid) {
		this.serviceUuid = serviceUuid;
	}
}
