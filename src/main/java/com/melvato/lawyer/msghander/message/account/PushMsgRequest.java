/*
 * Push-tag request used to query, set or delete tags: the receiver kind, push user and channel
 * ids, and a tag code. Every field is a String, so tag codes are sent as text such as "1".
 */
package com.melvato.lawyer.msghander.message.account;

/**
 * 推送标签请求：查询、设置、删除（tag 0 客户 1 知识 2 计划）
 */
public class PushMsgRequest {

	//接收方（1 律师）
	private String receive;

	//推送用户id
	private String pushUserid;

	//推送渠道id
	private String pushChannelid;

	//标签
	private String tag;

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public void setPushUserid(String pushUserid) {
		this.pushUserid = pushUserid;
	}

	public void setPushChannelid(String pushChannelid) {
		this.pushChannelid = pushChannelid;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
