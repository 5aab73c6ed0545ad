/* Stand-in for the Umeng social SDK's WXCallbackActivity: the activity WeChat calls back; here a plain Activity. */
package com.umeng.socialize.weixin.view;

/**
 * Empty here, unlike Umeng's, which handles WeChat's responses.
 */
public class WXCallbackActivity extends android.app.Activity {
}
