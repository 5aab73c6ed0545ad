/*
 * Shows the user manual page from RequestUrl.ACCOUNT_USER_MANUAL in a WebView set up the same way
 * as the provision screen, with a header back button that finishes the activity.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.activity.BaseActivity;

public class AccountUserManual extends BaseActivity {

	private WebView webView;
	private TextView title;
	private ImageButton back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_user_manual);
		
		// The WebView id account_register_provision_content is looked up in the
		// account_user_manual layout, so that layout must contain this id or findViewById returns
		// null.
		webView = (WebView) findViewById(R.id.account_register_provision_content);
		webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Cache before network: a stored copy is shown if one exists, and otherwise the page is
		// fetched.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式，优先使用缓存
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient());
		
		title = (TextView)findViewById(R.id.header_include_tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.account_fragment_user_manual);
		
		back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView.loadUrl(RequestUrl.ACCOUNT_USER_MANUAL);
		
	}
}
