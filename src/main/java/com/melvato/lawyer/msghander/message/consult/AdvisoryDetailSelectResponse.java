/*
 * Carries the answer to a consultation-dialogue query: the responsible lawyer's uuid, the
 * consultation status and the list of messages. Each message records who spoke, its text or
 * picture path, its creation time and the lawyer's name and avatar path. Every field here is
 * exposed through getters only.
 */
package com.melvato.lawyer.msghander.message.consult;

import java.util.List;

/**
 * 咨询对话查询返回：负责律师、状态和对话（新的在前）
 */
public class AdvisoryDetailSelectResponse {

	// 律师uuid
	private String fkA03;

	// 咨询状态（QuestionStatus）
	private int status;

	/**
	 * The messages come in the order the class header gives, newest first; the list stays null
	 * when nothing has set it.
	 */
	private List<AdvisoryConstent> advisoryConstentList;

	public String getFkA03() {
		return fkA03;
	}

	public int getStatus() {
		return status;
	}

	public List<AdvisoryConstent> getAdvisoryConstentList() {
		return advisoryConstentList;
	}

	public static class AdvisoryConstent {

		// 发言者 0客户 1律师
		private int userType;

		// 文字内容
		private String content;

		// 图片路径
		private String imgPath;

		// 创建时间 yyyy-MM-dd HH:mm:ss
		private String createTime;

		// 律师姓名、头像
		private String lawyerName;
		private String lawyerSelfPath;

		public int getUserType() {
			return userType;
		}

		public String getContent() {
			return content;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getLawyerName() {
			return lawyerName;
		}

		public String getLawyerSelfPath() {
			return lawyerSelfPath;
		}
	}
}
