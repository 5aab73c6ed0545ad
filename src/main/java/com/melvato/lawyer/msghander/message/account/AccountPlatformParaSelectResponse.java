/*
 * Reply carrying a list of platform parameters, each a key, a value and a description, together
 * with a return code and a message.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

public class AccountPlatformParaSelectResponse {

	/**
	 * Starts as null and stays null until set, so callers must check for null before iterating.
	 */
	private List<PlatformParaList> platformParaList = null;

	private String returnCode;

	private String msg;

	public List<PlatformParaList> getPlatformParaList() {
		return platformParaList;
	}

	public void setPlatformParaList(List<PlatformParaList> platformParaList) {
		this.platformParaList = platformParaList;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing response. Code
	 * outside the outer class must create one with outerInstance.new PlatformParaList().
	 */
	public class PlatformParaList {

		private String paraKey;

		/**
		 * The value field is spelled pareValue, and its getter and setter use that same spelling.
		 */
		private String pareValue;

		private String description;

		public String getParaKey() {
			return paraKey;
		}

		public void setParaKey(String paraKey) {
			this.paraKey = paraKey;
		}

		public String getPareValue() {
			return pareValue;
		}

		public void setPareValue(String pareValue) {
			this.pareValue = pareValue;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

	}
}
