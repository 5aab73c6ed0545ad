package com.melvato.lawyer.service;

/**
 * 推送消息的头 ClassName: PushMessageHead <br/>
 * 
 */
interface PushMessageHead {
	/** 创建问题 */
	public static final String CREATE_QUESTION = "00000000";
	/** 关闭问题 电话*/
	public static final String CLOSE_PHONE_QUESTION = "00010100";
	/** 关闭问题 文字*/
	public static final String CLOSE_TEXT_QUESTION = "00010000";
	/** 保存用户信息，获取问题状态 */
	public static final String PUSHMSG_00000000 = "00000000";
	/** 保存咨询问题 */
	public static final String PUSHMSG_00000100 = "00000100";
	/** 律师强制关闭 */
	public static final String PUSHMSG_00020000 = "00020000";
	/** 律师关闭 */
	public static final String PUSHMSG_00020100 = "00020100";
	/** 用户关闭 */
	public static final String PUSHMSG_00030000 = "00030000";
	/** 用户关闭 */
	public static final String PUSHMSG_00030100 = "00030100";
	/** 其他问题 */
	public static final String PUSHMSG_00040000 = "00040000";
	/** 其他问题 */
	public static final String PUSHMSG_00040100 = "00040100";
	/** 分配问题 */
	public static final String PUSHMSG_01100000 = "01100000";
	/** 重新分配问题 */
	public static final String PUSHMSG_01110000 = "01110000";
	/** 接通电话 */
	public static final String PUSHMSG_02200000 = "02200000";
	/** 电话应答 */
	public static final String PUSHMSG_02210000 = "02210000";
	/** 用户交流 */
	public static final String PUSHMSG_03100000 = "03100000";
	/** EIF通知 */
	public static final String PUSHMSG_03200000 = "03200000";
	/** 问题状态更新 */
	public static final String PUSHMSG_04000000 = "04000000";
}
