package com.melvato.lawyer.msghander.message.account;

/**
 * One schedule entry made of plan, cycle and time codes. Two entries compare equal when all three
 * codes match.
 */
public class AccountLawyerTimeList {

	// 策划类型
	private int planNum;

	// 周期类型
	private int circulNum;

	// 时间类型
	private int timeNum;

	public void setPlanNum(int planNum) {
		this.planNum = planNum;
	}

	public int getPlanNum() {
		return planNum;
	}

	public void setCirculNum(int circulNum) {
		this.circulNum = circulNum;
	}

	public int getCirculNum() {
		return circulNum;
	}

	public void setTimeNum(int timeNum) {
		this.timeNum = timeNum;
	}

	public int getTimeNum() {
		return timeNum;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares field by field only against another AccountLawyerTimeList; any other object
		// falls back to identity comparison.
		if (obj instanceof AccountLawyerTimeList) {
			AccountLawyerTimeList compareData = (AccountLawyerTimeList) obj;
			return planNum == compareData.getPlanNum() && circulNum == compareData.getCirculNum()
					&& timeNum == compareData.getTimeNum();
		} else {
			return super.equals(obj);
		}

	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
