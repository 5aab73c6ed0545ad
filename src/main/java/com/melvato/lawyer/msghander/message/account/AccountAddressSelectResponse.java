/*
 * Server reply to an area lookup: a return code, a message and the areas found, each with an id
 * and a name. There are no setters, so values arrive only by field-level filling such as JSON
 * parsing.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * 地区查询返回
 */
public class AccountAddressSelectResponse {

	private List<AreaList> areaList;

	private String returnCode;

	private String msg;

	public List<AreaList> getAreaList() {
		return areaList;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Here areaId is an int, while the request's areaId is a String, so a chosen area must be
	 * converted before it is sent back as a parent.
	 */
	public static class AreaList {

		// 地区id
		private int areaId;

		// 地区名称
		private String areaName;

		public int getAreaId() {
			return areaId;
		}

		public String getAreaName() {
			return areaName;
		}
	}
}
