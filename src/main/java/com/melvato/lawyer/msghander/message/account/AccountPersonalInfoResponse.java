/*
 * Lawyer profile reply: code and message, then profile text, picture paths, specialty codes, firm
 * details and two counters. Every field except score and questionsInMonth is a String, so missing
 * values arrive as null. The two ints default to 0, which cannot be told apart from a real zero.
 * Replies to save calls fill only code and msg. level is text such as "2", so comparisons must be
 * string comparisons.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 个人资料返回（lawyerinfoget；lawyerinfosave、lawyerrequiredinfosave 只用 code、msg）：0 成功
 */
public class AccountPersonalInfoResponse {

	private String code;

	private String msg;

	//姓名
	private String name;

	//性别
	private String sex;

	//生日
	private String birth;

	//电话
	private String phone;

	//邮箱
	private String email;

	//欢迎词
	private String welCome;

	//擅长
	private String goodAt;

	//获得荣誉
	private String awardInfo;

	//学历
	private String education;

	//执业开始时间
	private String workLength;

	//职称（1-4）
	private String level;

	//律师执业证
	private String lawyerCert;

	//头像路径
	private String selfPath;

	//头像路径（账户页用）
	private String selfPic;

	//证件照
	private String picCertificate;

	//法律专长编号，逗号分隔
	private String lawyerTypeId;

	//执业地区
	private String giInfo;

	//律所地址
	private String address;

	//律所名称
	private String lawFirmName;

	//律所电话
	private String firmPhone;

	//邀请码
	private String inviteCode;

	//积分
	private int score;

	//评价
	private String evaluation;

	//30日内订单量
	private int questionsInMonth;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getBirth() {
		return birth;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getWelCome() {
		return welCome;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public String getAwardInfo() {
		return awardInfo;
	}

	public String getEducation() {
		return education;
	}

	public String getWorkLength() {
		return workLength;
	}

	public String getLevel() {
		return level;
	}

	public String getLawyerCert() {
		return lawyerCert;
	}

	public String getSelfPath() {
		return selfPath;
	}

	public String getSelfPic() {
		return selfPic;
	}

	public String getPicCertificate() {
		return picCertificate;
	}

	/**
	 * Split on commas to get the codes: "3,7" gives ["3","7"], while "" gives one empty element,
	 * so skip empty parts.
	 */
	public String getLawyerTypeId() {
		return lawyerTypeId;
	}

	public String getGiInfo() {
		return giInfo;
	}

	public String getAddress() {
		return address;
	}

	public String getLawFirmName() {
		return lawFirmName;
	}

	public String getFirmPhone() {
		return firmPhone;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	/**
	 * Returns 0 both for a real score of zero and for a missing field.
	 */
	public int getScore() {
		return score;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public int getQuestionsInMonth() {
		return questionsInMonth;
	}
}
