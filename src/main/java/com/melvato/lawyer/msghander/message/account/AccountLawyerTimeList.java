/*
 * Holds a schedule entry as three int codes and lets it travel through an Android Parcel. The
 * value-based equality and hashCode let list operations such as contains or remove match entries
 * by their codes, not by object identity.
 */
package com.melvato.lawyer.msghander.message.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One schedule entry made of plan, cycle and time codes. Two entries compare equal when all three
 * codes match. Parcelable because the time dialog hands its list back in a Bundle.
 */
public class AccountLawyerTimeList implements Parcelable {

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
		if (obj instanceof AccountLawyerTimeList) {
			AccountLawyerTimeList compareData = (AccountLawyerTimeList) obj;
			// Compares the three codes directly, so two separately built entries with the same
			// codes count as equal.
			return planNum == compareData.getPlanNum() && circulNum == compareData.getCirculNum()
					&& timeNum == compareData.getTimeNum();
		} else {
			// Reached only when obj is not an AccountLawyerTimeList, including null. Object's
			// identity check then always returns false.
			return super.equals(obj);
		}

	}

	@Override
	public int hashCode() {
		// Combines the same three codes that equals compares, so equal entries always hash alike.
		// For example, plan 1, cycle 2 and time 3 give (1*31+2)*31+3 = 1026.
		return (planNum * 31 + circulNum) * 31 + timeNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order plan, cycle, time must match the read order in createFromParcel, or the
		// codes come back in the wrong fields.
		dest.writeInt(planNum);
		dest.writeInt(circulNum);
		dest.writeInt(timeNum);
	}

	public static final Creator<AccountLawyerTimeList> CREATOR = new Creator<AccountLawyerTimeList>() {
		@Override
		public AccountLawyerTimeList createFromParcel(Parcel in) {
			// Rebuilds the entry by reading the three ints in the same order writeToParcel wrote
			// them.
			AccountLawyerTimeList t = new AccountLawyerTimeList();
			t.planNum = in.readInt();
			t.circulNum = in.readInt();
			t.timeNum = in.readInt();
			return t;
		}

		@Override
		public AccountLawyerTimeList[] newArray(int size) {
			return new AccountLawyerTimeList[size];
		}
	};
}
