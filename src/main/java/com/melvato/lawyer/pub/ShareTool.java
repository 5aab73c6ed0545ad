/*
 * Wraps the Umeng social SDK to show one share panel for the current activity. The constructor
 * must run first: it registers handlers for WeChat chat, WeChat Moments, QQ and Qzone, then
 * fetches the shared service and sets Sina and Tencent Weibo SSO handlers on its config. showShare
 * then builds a content object for each of the four platforms from the same title, summary, link
 * and app icon, sets each on the service, sets a combined plain-text content, and opens the panel.
 * The activity given to the constructor is kept and reused for the images and for opening the
 * panel.
 */
package com.melvato.lawyer.pub;

import android.app.Activity;

import com.melvato.lawyer.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareTool {
	/**
	 * This field is set only in the constructor and is read by showShare, so showShare depends on
	 * the constructor having finished.
	 */
	private UMSocialService mController;
	private Activity activity;

	public ShareTool(Activity activity){
		this.activity= activity;
    	 // 微信平台参数设置
 	    String appId = "YOUR_WEIXIN_APP_ID";
 	    String appSecret = "YOUR_WEIXIN_APP_SECRET";
 	    // 添加微信平台
 	    UMWXHandler wxHandler = new UMWXHandler(activity,appId,appSecret);
 	    wxHandler.addToSocialSDK();
 	    // This second handler uses the same credentials, but setToCircle(true) makes it target
 	    // Moments instead of a chat.
 	    UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
 	    wxCircleHandler.setToCircle(true);
 	    wxCircleHandler.addToSocialSDK();
 	    
 	  //QQ
 	    UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
 				"YOUR_QQ_APP_KEY");
 		qqSsoHandler.addToSocialSDK();
 		
 		// Qzone
 		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,"YOUR_QQ_APP_ID",
 				"YOUR_QQ_APP_KEY");
 		qZoneSsoHandler.addToSocialSDK();

 	  // The service is fetched by the descriptor string, and the SSO handlers set next go on its
 	  // config.
 	  mController = UMServiceFactory.getUMSocialService(
              "com.umeng.share");
          mController.getConfig().setSsoHandler(new SinaSsoHandler());
        //腾讯微博SSO授权的Handler     
 		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());  
	}

	
	/**
	 * Builds and sets the share content for each platform, then opens the panel; every platform
	 * gets the same title, summary and target link.
	 */
	public void showShare(String title, String summary, String targetUrl) {
		
		// This one image object is reused for WeChat, Moments and Qzone, while QQ gets its own
		// image built from the same drawable.
		UMImage urlImage = new UMImage(activity, R.drawable.lawyerofficeicon);
		//设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(summary);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(urlImage);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(summary);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(urlImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);
		// QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(summary);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(activity,
				R.drawable.lawyerofficeicon));
		qqShareContent.setTargetUrl(targetUrl);
		mController.setShareMedia(qqShareContent);
		//QQ空间
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(summary);
		qzone.setTitle(title);
		qzone.setShareImage(urlImage);
		qzone.setTargetUrl(targetUrl);
		mController.setShareMedia(qzone);
		
		//设置分享内容
		mController.setShareContent(title+" "+summary+" "+targetUrl);//分享的内容
		// 是否只有已登录用户才能打开分享选择页
		mController.openShare(activity, false);
    }
    


}
