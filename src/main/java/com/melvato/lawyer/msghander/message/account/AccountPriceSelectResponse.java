/*
 * Reply carrying a lawyer's service prices and availability flags inside a nested PriceMsg,
 * together with a return code and a message. Prices here are floats, unlike the String prices in
 * AccountPriceUpdateRequest, so callers convert between the two forms.
 */
package com.melvato.lawyer.msghander.message.account;

public class AccountPriceSelectResponse {

	
	/**
	 * Null until set, so callers must check it before reading any prices.
	 */
	private PriceMsg priceMsg = null;
	
	private String returnCode;
	
	private String msg;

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

	

	public PriceMsg getPriceMsg() {
		return priceMsg;
	}

	public void setPriceMsg(PriceMsg priceMsg) {
		this.priceMsg = priceMsg;
	}

	/**
	 * A non-static inner class. Every PriceMsg is tied to an enclosing response and is created
	 * from outside with outerInstance.new PriceMsg().
	 */
	public class PriceMsg {

		//图文咨询费用
		private float textPrice;

		//电话费用
		private float  phonePrice;

		//名律师费用
		private float  personnalLawyerPrice;
		
		//图文状态
		private int textFlag;

		//电话状态
		private int phoneFlag;


		/**
		 * Availability flag for the personnalLawyerPrice service, in the same int form as textFlag
		 * and phoneFlag.
		 */
		private int  personnalLawyerFlag;
		/**
		 * Returns the float exactly as it was set. Rounding for display is left to the caller.
		 */
		public float  getTextPrice() {
			return textPrice;
		}

		public void setTextPrice(float  textPrice) {
			this.textPrice = textPrice;
		}

		public float  getPhonePrice() {
			return phonePrice;
		}

		public void setPhonePrice(float  phonePrice) {
			this.phonePrice = phonePrice;
		}

		public float  getPersonnalLawyerPrice() {
			return personnalLawyerPrice;
		}

		public void setPersonnalLawyerPrice(float  personnalLawyerPrice) {
			this.personnalLawyerPrice = personnalLawyerPrice;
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

		public int getPersonnalLawyerFlag() {
			return personnalLawyerFlag;
		}

		public void setPersonnalLawyerFlag(int personnalLawyerFlag) {
			this.personnalLawyerFlag = personnalLawyerFlag;
		}
	}
	

}
