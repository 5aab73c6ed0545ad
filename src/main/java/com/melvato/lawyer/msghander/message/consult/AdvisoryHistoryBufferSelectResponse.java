/*
 * Answer to the local status check, with one entry per consultation giving its uuid, current
 * status and latest content.
 */
package com.melvato.lawyer.msghander.message.consult;

import java.util.List;

/**
 * 咨询状态检查返回：每个咨询的当前状态和最新内容
 */
public class AdvisoryHistoryBufferSelectResponse {

	private List<AdvisoryList> advisoryList;

	public List<AdvisoryList> getAdvisoryList() {
		return advisoryList;
	}

	public static class AdvisoryList {

		private String advisoryUuid;

		/**
		 * This is a boxed Integer, so an entry without a status reads as null rather than 0, and
		 * unboxing it into an int would throw.
		 */
		private Integer status;

		private String content;

		public String getAdvisoryUuid() {
			return advisoryUuid;
		}

		public Integer getStatus() {
			return status;
		}

		public String getContent() {
			return content;
		}
	}
}
