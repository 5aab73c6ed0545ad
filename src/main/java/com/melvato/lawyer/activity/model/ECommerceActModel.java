/*
 * Serializable bean for one service activity, so it can be put into an Intent or Bundle as a
 * whole. actType and actValue have setters only; the other three fields have both a getter and a
 * setter.
 */
package com.melvato.lawyer.activity.model;

import java.io.Serializable;

/**
 * 服务中的一项活动（文字、电话咨询次数之外的内容）
 */
public class ECommerceActModel implements Serializable {

	/**
	 * An explicit id keeps serialized instances readable across builds as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String actName;

	private String actDes;

	private String actType;

	private String actValue;

	private String actImg;

	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getActDes() {
		return actDes;
	}
	public void setActDes(String actDes) {
		this.actDes = actDes;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setActValue(String actValue) {
		this.actValue = actValue;
	}
	public String getActImg() {
		return actImg;
	}
	public void setActImg(String actImg) {
		this.actImg = actImg;
	}
}
