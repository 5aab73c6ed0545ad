/*
 * Request body for replacing a lawyer's time settings. It pairs the lawyer uuid with a list of
 * schedule entries.
 */
package com.melvato.lawyer.msghander.message.account;

import java.util.List;

/**
 * @父belongTo :更新
 */

public class AccountLawyerTimeUpdateRequest {

	// 律师uuid
	private String lawyerUuid;

	/**
	 * Holds the caller's list reference as given, and it stays null until set. Entries match one
	 * another by their three codes through AccountLawyerTimeList.equals.
	 */
	private List<AccountLawyerTimeList> updateTimeList;

	public void setLawyerUuid(String lawyerUuid) {
		this.lawyerUuid = lawyerUuid;
	}

	public String getLawyerUuid() {
		return lawyerUuid;
	}

	public List<AccountLawyerTimeList> getUpdateTimeList() {
		return updateTimeList;
	}

	public void setUpdateTimeList(List<AccountLawyerTimeList> updateTimeList) {
		this.updateTimeList = updateTimeList;
	}

	 
}
