/*
 * Request body listing the uuids of locally kept open consultations whose current status is to be
 * checked.
 */
package com.melvato.lawyer.msghander.message.consult;

import java.util.List;

/**
 * 本地未关闭咨询的状态检查
 */
public class AdvisoryHistoryBufferSelectRequest {

	// 咨询uuid列表
	private List<String> bufferInfoList;

	public void setBufferInfoList(List<String> bufferInfoList) {
		this.bufferInfoList = bufferInfoList;
	}
}
