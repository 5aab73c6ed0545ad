/*
 * Request body for updating a lawyer's personal profile. Most values are Strings passed through
 * unchanged, including codes such as lawyerTypeId. The three availability switches are ints, where
 * 0 means not allowed and 1 means allowed. Nothing validates formats or value ranges, and fields
 * that are not set stay null or 0.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 
 *  个人信息更新请求
 * 
 */

public class AccountPersonalInfoRequest {

	// 手机号
	private String regPhone;

	//用户uuid
	private String userId;

	// 邮箱
	private String email;

	// 欢迎词
	private String welCome;

	// 擅长
	private String goodAt;

	// 获得荣誉
	private String awardInfo;

	// 学历
	private String education;

	// 工作年限
	private String workLength;

	// 职称
	private String level;

	// 律师执业证
	private String lawyerCert;

	// 自我分析图片路径
	private String selfPath;

	// 证件照
	private String picCertificate;

	// 律师类型（1 个人 2 团队 3 助理）
	private String lawyerTypeId;

	// 服务地址名称
	private String address;

	// 服务地址id
	private String addressId;

	// 姓名
	private String name;
	
	//电话
	private String phone;

	// 律所名称
	private String firmName;

	// 律所电话
	private String firmPhone;

	// 昵称
	private String nickname;

	// 性别
	private String sex;

	// 生日
	private String birth;
	
	//是否可图文 0：不可以 1可以
	private int textFlag;

	//是否可电话 0：不可以 1可以
	private int phoneFlag;

	//是否可名律师咨询 0不可以 1可以
	private int personnalLawyerFlag;
	
	//自己分析图片
	private String selfPic;
	
	//教育推广地址
	private String giInfo;

	/**
	 * The registered phone is kept separately from phone and firmPhone. Setting one never changes
	 * the others.
	 */
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getRegPhone() {
		return regPhone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setWelCome(String welCome) {
		this.welCome = welCome;
	}

	public String getWelCome() {
		return welCome;
	}

	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public void setAwardInfo(String awardInfo) {
		this.awardInfo = awardInfo;
	}

	public String getAwardInfo() {
		return awardInfo;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEducation() {
		return education;
	}

	public void setWorkLength(String workLength) {
		this.workLength = workLength;
	}

	public String getWorkLength() {
		return workLength;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public void setLawyerCert(String lawyerCert) {
		this.lawyerCert = lawyerCert;
	}

	public String getLawyerCert() {
		return lawyerCert;
	}

	/**
	 * selfPath and selfPic are independent fields. Updating the path does not update the picture
	 * value, so callers must set both if both apply.
	 */
	public void setSelfPath(String selfPath) {
		this.selfPath = selfPath;
	}

	public String getSelfPath() {
		return selfPath;
	}

	public void setPicCertificate(String picCertificate) {
		this.picCertificate = picCertificate;
	}

	public String getPicCertificate() {
		return picCertificate;
	}

	/**
	 * Kept as a String, so the documented codes 1, 2 and 3 are sent as text. No check rejects
	 * other values.
	 */
	public void setLawyerTypeId(String lawyerTypeId) {
		this.lawyerTypeId = lawyerTypeId;
	}

	public String getLawyerTypeId() {
		return lawyerTypeId;
	}

	/**
	 * The address name and addressId are set separately, and nothing here keeps them consistent
	 * with each other.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmPhone(String firmPhone) {
		this.firmPhone = firmPhone;
	}

	public String getFirmPhone() {
		return firmPhone;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Birth is free text. No date parsing or format check happens here.
	 */
	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getBirth() {
		return birth;
	}

	/**
	 * Java initialises the field to 0, so a request built without calling this reports the text
	 * service as not allowed.
	 */
	public void setTextFlag(int textFlag) {
		this.textFlag = textFlag;
	}

	public int getTextFlag() {
		return textFlag;
	}

	/**
	 * Like textFlag, it defaults to 0, which means not allowed, unless set to 1.
	 */
	public void setPhoneFlag(int phoneFlag) {
		this.phoneFlag = phoneFlag;
	}

	public int getPhoneFlag() {
		return phoneFlag;
	}

	/**
	 * Defaults to 0, which means not allowed, until it is set.
	 */
	public void setPersonnalLawyerFlag(int personnalLawyerFlag) {
		this.personnalLawyerFlag = personnalLawyerFlag;
	}

	public int getPersonnalLawyerFlag() {
		return personnalLawyerFlag;
	}

	/**
	 * Separate from selfPath. Both may be sent together.
	 */
	public void setSelfPic(String selfPic) {
		this.selfPic = selfPic;
	}

	public String getSelfPic() {
		return selfPic;
	}

	/**
	 * The user id sits beside regPhone; the two are stored independently.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Passed through unchanged, with no checking.
	 */
	public void setGiInfo(String giInfo) {
		this.giInfo = giInfo;
	}

	public String getGiInfo() {
		return giInfo;
	}


}
