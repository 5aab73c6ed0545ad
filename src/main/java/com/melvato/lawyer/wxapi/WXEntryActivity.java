package com.melvato.lawyer.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 
 * ClassName: WXEntryActivity <br/>
 * 
 */
public class WXEntryActivity extends WXCallbackActivity { 

}
