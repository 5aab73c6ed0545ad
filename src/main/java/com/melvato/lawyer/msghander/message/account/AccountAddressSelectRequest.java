package com.melvato.lawyer.msghander.message.account;

/**
 * 地区查询：areaType 1 省（areaId 为空），2 市/区，3 街道（areaId 为上级地区）
 */
public class AccountAddressSelectRequest {

	// 上级地区id
	private String areaId;

	// 地区类型
	private int areaType;

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * This is an int, so an unset type is sent as 0, which matches none of the described levels.
	 */
	public void setAreaType(int areaType) {
		this.areaType = areaType;
	}
}
