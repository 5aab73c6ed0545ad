/*
 * Favorites screen with three pages in a ViewPager and a row of three title labels. Tapping a
 * title moves the pager, and every page change, by tap or by swipe, recolors the titles so the
 * current one is green and the others gray.
 */
package com.melvato.lawyer.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.pub.ConstsDesc;

/**
 * 收藏：律师、观点、新闻三页，标题标签与页面联动
 */
public class CollectActivity extends BaseActivity {

	/**
	 * Order must match titles: index 0 is lawyers, 1 opinions and 2 news; the adapter hands out
	 * these same instances.
	 */
	private final Fragment[] pages = { new CollectlawyerFragment(), new CollectOpinionFragment(), new CollectNewsFragment() };
	private TextView[] titles;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_collect_activity);

		((TextView) findViewById(R.id.header_include_tv_title)).setText(ConstsDesc.COLLECTACTIVTIY_TITLE);
		ImageButton back = (ImageButton) findViewById(R.id.header_include_imbtn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titles = new TextView[] { (TextView) findViewById(R.id.account_collect_title_lawyer),
				(TextView) findViewById(R.id.account_collect_title_opinion), (TextView) findViewById(R.id.account_collect_title_news) };
		pager = (ViewPager) findViewById(R.id.account_collect_vpager);
		// A limit of pages.length - 1, here 2, keeps all three pages alive instead of rebuilding
		// them when they are swiped away.
		pager.setOffscreenPageLimit(pages.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		for (int i = 0; i < titles.length; i++) {
			final int page = i;
			titles[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		// Colors the first title for the starting page, since no page change has happened yet.
		select(0);
	}

	private void select(int position) {
		// E.g. position 2 makes the news title green and the lawyer and opinion titles gray.
		for (int i = 0; i < titles.length; i++)
			titles[i].setTextColor(getResources().getColor(i == position ? R.color.green_text : R.color.gray_text));
	}
}
