/*
 * Shows an about screen whose version line is the layout's label text followed by the app version
 * from VersionUtil, with a back button that closes the screen.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.VersionUtil;

public class SettingAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_about);
		
		TextView textView = (TextView) findViewById(R.id.account_setting_about_version);
		// Appends to the text the layout already holds, so that text stays as a prefix of the
		// version.
		textView.setText(textView.getText() + VersionUtil.getVersion(this));
		
		// 标题栏
		ImageButton button_back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		button_back.setVisibility(View.VISIBLE);
		button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.header_include_tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(R.string.account_about_title);
	}
}
