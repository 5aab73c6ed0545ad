/*
 * Request body that reports a user's push identifiers and device details from the app. Device
 * type, operator and OS type are String codes listed in the field comments and are not checked
 * here. Every field is independent and optional, and stays null until set.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * App传过来推送消息请求
 */

public class AppRequest {

	//用户uuid
	private String userId;
	
	//推送用户id
	private String pushUserid;
	
	//推送渠道id
	private String pushChannelid;
	
	//设备类型 0 pc 1 手机 2 IPAD
	private String deviceType;
	
	//系统版本
	private String sysVersion;
	
	//分辨率
	private String resolution;
	
	//运营商 0 移动 1 电信 2 联通
	private String operator;
	
	//渠道来源
	private String channel;
	
	//系统类型 0 安卓 1 ios电脑 3 window
	private String osType;

	//账号类型
	private String userType;

	/**
	 * Account type, added to the device report unchanged.
	 */
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}

	public String getPushUserid() {
		return pushUserid;
	}

	public void setPushChannelid(String pushChannelid) {
		this.pushChannelid = pushChannelid;
	}

	public String getPushChannelid() {
		return pushChannelid;
	}

	/**
	 * Stored as text, where "0" means PC, "1" phone and "2" iPad.
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getResolution() {
		return resolution;
	}

	/**
	 * Text code, where "0", "1" and "2" name the three carriers in the field comment.
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * Returns the OS code text. The field comment lists no value for 2.
	 */
	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * The user id that ties these push and device details to an account.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
