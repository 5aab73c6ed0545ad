/*
 * Static help screen: it shows the account_setting_help layout, sets the shared header title and
 * shows the header back button, which finishes the activity.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;

public class AccountSettingHelp extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_help);
		
		// The header title and back button are both made visible here; the back button only closes
		// this screen.
		TextView title = (TextView) findViewById(R.id.header_include_tv_title);
		title.setText(R.string.account_fragment_setting_help);
		title.setVisibility(View.VISIBLE);
		
		ImageButton back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountSettingHelp.this.finish();
			}
		});
	}
}
