/*
 * Starts the Baidu push service with the manifest's api_key and retries every ten seconds until
 * the message sender holds a channel id or a user id.
 */
package com.melvato.lawyer.service;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.melvato.lawyer.msghander.MsgSender;

/**
 * 绑定百度推送线程 ClassName: BindBaiduThread <br/>
 * 
 */
public class BindBaiduThread extends Thread {
	private Context context;

	public BindBaiduThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The loop ends once either id is set, not only when both are; an interrupt only cuts one
		// wait short.
		while (MsgSender.getChannelId() == null && MsgSender.getUserId() == null) {
			// 0: 以 api_key 方式登录
			PushManager.startWork(context.getApplicationContext(),
					0,
					Utils.getMetaValue(context, "api_key"));
			try {
				Thread.sleep(1000 * 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
