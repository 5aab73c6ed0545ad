/*
 * Hosts the bottom tab bar. When no userId is stored it opens LoginActivity and builds the tabs
 * only after a successful result; otherwise it builds them at once. Each tab button swaps a fresh
 * Fragment of its class into the content area and marks itself selected.
 */
package com.melvato.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.account.AccountFragment;
import com.melvato.lawyer.activity.account.LoginActivity;
import com.melvato.lawyer.activity.eCommerce.ECommerceFrament;
import com.melvato.lawyer.activity.opinion.OpinionPointFragment;
import com.melvato.lawyer.activity.opinion.OpinionPointNewsFragment;

/**
 * 主界面：底部标签页；未登录时先打开登录界面
 */
public class MainActivity extends BaseActivity {

	private static final int REQUEST_LOGIN = 1;

	/** 标签页：Fragment、标题、图标 */
	private static final Class<?>[] TAB_FRAGMENTS = { ECommerceFrament.class, OpinionPointFragment.class,
			OpinionPointNewsFragment.class, AccountFragment.class };
	/**
	 * Parallel to TAB_FRAGMENTS and TAB_ICONS: index i of each array describes the same tab, e.g.
	 * index 1 is OpinionPointFragment titled "观点" with the opinion selector icon.
	 */
	private static final String[] TAB_TITLES = { "服务", "观点", "资讯", "我的" };
	private static final int[] TAB_ICONS = { R.drawable.ico_ecommerce_selector, R.drawable.ico_opinion_selector,
			R.drawable.ico_consult_selector, R.drawable.ico_account_selector };

	private LinearLayout tabBar;
	/**
	 * -1 means no tab has been built yet; onActivityResult relies on this so the tab bar is never
	 * built twice.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		tabBar = (LinearLayout) findViewById(R.id.main_linear);
		if ("".equals(userInfo.getString("userId", ""))) {
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		} else {
			initTabs();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If login is cancelled or returns any other result, the tab bar stays empty.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK && currentTab < 0) {
			initTabs();
		}
	}

	private void initTabs() {
		for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
			final int index = i;
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tab_item, tabBar, false);
			tab.setText(TAB_TITLES[i]);
			tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[i], 0, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
			tabBar.addView(tab);
		}
		if (TAB_FRAGMENTS.length > 0)
			showTab(0);
	}

	private void showTab(int index) {
		if (index == currentTab)
			return;
		try {
			// A new instance is made on every switch, so each class needs a public no-argument
			// constructor; a reflection failure is rethrown unchecked.
			Fragment fragment = (Fragment) TAB_FRAGMENTS[index].newInstance();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.main_activity_realtabcontent, fragment).commit();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			// The selected state lets the selector icons highlight the current tab alone.
			tabBar.getChildAt(i).setSelected(i == index);
		}
		currentTab = index;
	}
}
