package com.melvato.lawyer.dao.pojo;

/**
 * 平台参数表 collocation (uuid = 参数键)
 * BaseDao maps every declared field to a column, so only columns are fields here.
 */
public class Collocation {
	private String uuid;
	/**
	 * Every value is stored as text, so a numeric parameter must be parsed by whoever reads it.
	 */
	private String paraValue;
	private String description;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getParaValue() {
		return paraValue;
	}

	public void setParaValue(String paraValue) {
		this.paraValue = paraValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
