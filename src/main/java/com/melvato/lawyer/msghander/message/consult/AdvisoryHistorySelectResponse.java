/*
 * Answer to the consultation-history query: a return code and a list of consultations. Each
 * consultation carries its uuid, the lawyer's name and avatar path, the client's name and uuid,
 * the legal type name, the question type, the latest content, the status, the creation time and
 * the linked e-commerce service uuid. Every field is read-only through getters.
 */
package com.melvato.lawyer.msghander.message.consult;

import java.util.List;

/**
 * 律师咨询历史查询返回
 */
public class AdvisoryHistorySelectResponse {

	private String returnCode;

	/**
	 * The list stays null when nothing has set it, so check it before iterating.
	 */
	private List<AdvisoryList> advisoryList;

	public String getReturnCode() {
		return returnCode;
	}

	public List<AdvisoryList> getAdvisoryList() {
		return advisoryList;
	}

	public static class AdvisoryList {

		// 咨询uuid
		private String advisoryUuid;

		// 律师姓名、头像
		private String lawyerName;
		private String imgPath;

		// 客户姓名、uuid
		private String userName;
		private String userUuid;

		// 法律类型名称
		private String advisoryTypeName;

		// 问题类型 0免费 1付费 2电话
		private int questionTpye;

		// 最新内容
		private String content;

		// 状态（QuestionStatus）
		private Integer status;

		// 创建时间 yyyy-MM-dd HH:mm:ss
		private String createTime;

		// 电商服务uuid
		private String svUuid;

		public String getAdvisoryUuid() {
			return advisoryUuid;
		}

		public String getLawyerName() {
			return lawyerName;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserUuid() {
			return userUuid;
		}

		public String getAdvisoryTypeName() {
			return advisoryTypeName;
		}

		public int getQuestionTpye() {
			return questionTpye;
		}

		public String getContent() {
			return content;
		}

		/**
		 * The status is boxed, so a consultation without one yields null; check for null or use
		 * equals before comparing it with int constants.
		 */
		public Integer getStatus() {
			return status;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getSvUuid() {
			return svUuid;
		}
	}
}
