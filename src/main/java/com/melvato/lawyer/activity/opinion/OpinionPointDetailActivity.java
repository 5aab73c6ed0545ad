/*
 * Shows one viewpoint or news item whose id and type come from intent extras. Each onResume sends
 * a detail request, and loadFinished tells the replies apart by request URL: it loads the page
 * into the WebView only on the first successful detail reply and refreshes the comment count on
 * every one. The collect button sends a favorites request with a loading indicator that
 * loadFinished dismisses. Share uses the cached detail, and both comment buttons open the comment
 * screen with the same id.
 */
package com.melvato.lawyer.activity.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesInsertRequest;
import com.melvato.lawyer.msghander.message.account.AccountFavoritesInsertResponse;
import com.melvato.lawyer.msghander.message.opinion.ViewpointDetailSelectRequest;
import com.melvato.lawyer.msghander.message.opinion.ViewpointDetailSelectResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.ShareTool;

/**
 * 观点/资讯详情：extras "viewpointUuid" 和 "opinionType"（0 观点，1 资讯）。
 * 显示详情页面，可收藏、分享，评论（热门、最新、发表）在 OpinionPointDetailCommentActivity。
 */
public class OpinionPointDetailActivity extends BaseActivity {

	private WebView content;
	private TextView discussText;
	/**
	 * Stays null until the first successful detail reply; it gates sharing and the one-time page
	 * load.
	 */
	private ViewpointDetailSelectResponse detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion_point_detail);
		content = (WebView) findViewById(R.id.opinion_point_detail_content);
		discussText = (TextView) findViewById(R.id.opinion_point_detail_discuss_text);

		findViewById(R.id.opinion_point_detail_imbtn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.opinion_point_detail_imbtn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountFavoritesInsertRequest request = new AccountFavoritesInsertRequest();
				request.setUserId(userInfo.getString("userId", ""));
				request.setUserType("1");
				// 收藏类型：2 观点，3 新闻
				request.setType(getIntent().getIntExtra("opinionType", 0) == Consts.OPINION_PARA_TYPE_POINT ? Consts.ACCOUNT_FAVORITES_SELECT_TYPE_POINT : Consts.ACCOUNT_FAVORITES_SELECT_TYPE_NEWS);
				request.setUuid(getIntent().getStringExtra("viewpointUuid"));
				MsgSender sender = new MsgSender();
				// The indicator stays up until the favorites reply reaches loadFinished.
				sender.setDisplayLoading(true);
				sender.sendDoGet(RequestUrl.ACCOUNT_FAVORITES_INSERT, request);
			}
		});
		findViewById(R.id.opinion_point_detail_imbtn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 详情未取到时无可分享
				if (detail != null)
					new ShareTool(OpinionPointDetailActivity.this).showShare(detail.getTitle(), detail.getDescription(),
							RequestUrl.IMAGE_URL + detail.getUrl());
			}
		});
		// One listener is shared by the comment button and the discussion bar; it passes only the
		// id, not the type.
		View.OnClickListener toComments = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OpinionPointDetailActivity.this, OpinionPointDetailCommentActivity.class);
				intent.putExtra("viewpointUuid", getIntent().getStringExtra("viewpointUuid"));
				startActivity(intent);
			}
		};
		findViewById(R.id.opinion_point_detail_imbtn_comment).setOnClickListener(toComments);
		findViewById(R.id.opinion_point_detail_discuss).setOnClickListener(toComments);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with unregisterEvent in onPause.
		registerEvent();
		// 每次回到详情都重新取一次，评论数随之更新
		ViewpointDetailSelectRequest request = new ViewpointDetailSelectRequest();
		request.setViewpointUuid(getIntent().getStringExtra("viewpointUuid"));
		// Unlike the favorites request, this one shows no loading indicator.
		new MsgSender().sendDoGet(RequestUrl.VIEW_POINT_DETAIL_SELECT, request);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterEvent();
	}

	@Override
	protected void loadFinished(String mType, String mResult) {
		if (RequestUrl.VIEW_POINT_DETAIL_SELECT.equals(mType)) {
			ViewpointDetailSelectResponse response = JsonUtils.fromJson(mResult, ViewpointDetailSelectResponse.class);
			// Any return code other than "0" only shows the server message; the cached detail and
			// the loaded page stay as they were.
			if (!"0".equals(response.getReturnCode())) {
				ToastUtil.showShort(this, response.getMsg());
				return;
			}
			// 首次取到时载入页面；再取只更新评论数
			if (detail == null)
				content.loadUrl(RequestUrl.IMAGE_URL + response.getUrl());
			// Assigned after the null check, so only the first successful reply loads the URL,
			// while later replies replace the detail that share reads.
			detail = response;
			// Example: with 12 comments the bar shows the comment string, a space, then 12.
			discussText.setText(getString(R.string.comment) + " " + response.getCommentsNum());
		} else if (RequestUrl.ACCOUNT_FAVORITES_INSERT.equals(mType)) {
			// Dismissed before parsing, since this reply ends the loading started by the collect
			// button.
			dismissLoading();
			AccountFavoritesInsertResponse response = JsonUtils.fromJson(mResult, AccountFavoritesInsertResponse.class);
			// The server message is shown whatever the return code is.
			ToastUtil.showShort(this, response.getMsg());
		}
	}
}
