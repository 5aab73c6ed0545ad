/*
 * Request body for registration. It gathers account data such as the phone, password, verification
 * code, push identifiers and account type, plus lawyer profile data that overlaps
 * AccountPersonalInfoRequest. Values are mostly Strings passed through unchanged. memberExpireTime
 * is a Date, and regPlatform is an int that defaults to 0. Nothing validates formats, codes or
 * required fields.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.Date;

/**
 * 
 * 注册
 * 
 */
public class AccountRegisterRequest {

	// 手机号
	private String regPhone;

	// 密码
	private String passwd;

	// 昵称
	private String nickname;

	// 性别(0 女 1男)
	private String sex;

	// 生日
	private String birth;

	// 邀请码
	private String inviteCode;

	// 会员过期时间
	private Date memberExpireTime;

	// 邮箱
	private String email;

	// 注册渠道
	private String regChannel;

	// 注册平台
	private int regPlatform;

	// 教育推广地址
	private String giInfo;

	// 真实姓名
	private String name;

	// 律师类型（1 个人 2 团队 3 助理）
	private String lawyerTypeId;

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

	// 服务地址
	private String address;

	// 律所名称
	private String firmName;

	// 律所电话
	private String firmPhone;

	// 用户id
	private String userId;

	// 验证码
	private String validateCode;

	// 推送用户id
	private String pushUserid;

	// 推送渠道id
	private String pushChannelid;

	// 账号类型
	private String userType;
	
	/**
	 * The phone number registered for the account, stored with no format check.
	 */
	public void setRegPhone(String regPhone) {
		this.regPhone = regPhone;
	}

	public String getRegPhone() {
		return regPhone;
	}

	/**
	 * The parameter is named password but is stored in passwd.
	 */
	public void setPasswd(String password) {
		this.passwd = password;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Stored as text, where "0" means female and "1" means male. No other value is rejected.
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Free-text birth date, with no parsing.
	 */
	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getBirth() {
		return birth;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	/**
	 * Stores the caller's Date reference, so later changes to that Date object affect this
	 * request.
	 */
	public void setMemberExpireTime(Date memberExpireTime) {
		this.memberExpireTime = memberExpireTime;
	}

	public Date getMemberExpireTime() {
		return memberExpireTime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setRegChannel(String regChannel) {
		this.regChannel = regChannel;
	}

	public String getRegChannel() {
		return regChannel;
	}

	/**
	 * An int that Java sets to 0 when it is never assigned, so an unset platform is sent as 0.
	 */
	public void setRegPlatform(int regPlatform) {
		this.regPlatform = regPlatform;
	}

	public int getRegPlatform() {
		return regPlatform;
	}

	public void setGiInfo(String giInfo) {
		this.giInfo = giInfo;
	}

	public String getGiInfo() {
		return giInfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A String code, where 1 means individual, 2 team and 3 assistant. Other values pass through
	 * unchecked.
	 */
	public void setLawyerTypeId(String lawyerTypeId) {
		this.lawyerTypeId = lawyerTypeId;
	}

	public String getLawyerTypeId() {
		return lawyerTypeId;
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
	 * Path text for the self-analysis image, passed through unchanged.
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
	 * Unlike AccountPersonalInfoRequest, only the address name is carried here, with no address
	 * id.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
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

	/**
	 * The user id, carried alongside regPhone; the two fields are independent.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The verification code travels in validateCode here, while AccountLoginRequest uses
	 * checkCode.
	 */
	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getValidateCode() {
		return validateCode;
	}

	/**
	 * Push identifiers are sent as a pair with pushChannelid.
	 */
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
	 * Account type as a String, with no fixed set of values checked here.
	 */
	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
