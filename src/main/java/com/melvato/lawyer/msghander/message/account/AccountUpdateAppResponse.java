/*
 * Update-check reply: a return code and, when an update exists, a nested object with the version
 * code, notes, force flag, download address and file size.
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 版本更新检查返回：0 有新版本（returnMsg），其它为已是最新版
 */
public class AccountUpdateAppResponse {

	private String returnCode;

	private ReturnMsg returnMsg;

	public String getReturnCode() {
		return returnCode;
	}

	public ReturnMsg getReturnMsg() {
		return returnMsg;
	}

	/**
	 * Null when the reply carries no update details, so check returnMsg for null before reading
	 * it.
	 */
	public static class ReturnMsg {

		// 版本编码，如 20150123（第5-8位为版本号 1.2.3）
		private String code;

		// 更新说明
		private String description;

		// 0 时隐藏取消按钮
		private int forceUpdateFlag;

		// 安装文件地址（https）
		private String fileUrl;

		// 文件大小（字节）
		private long fileSize;

		public String getCode() {
			return code;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * An int defaulting to 0, so a reply without this field reads as 0, the value that hides
		 * the cancel button.
		 */
		public int getForceUpdateFlag() {
			return forceUpdateFlag;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		/**
		 * A long, so the size does not overflow for files larger than Integer.MAX_VALUE bytes.
		 */
		public long getFileSize() {
			return fileSize;
		}
	}
}
