/*
 * Shows the comments on one viewpoint, whose id comes from the launching intent's "viewpointUuid"
 * extra, and lets the user post a new one. Each resume sends two separate requests, one for hot
 * comments and one for a page of common comments. loadFinished accepts the two replies in either
 * order and stages them in tempCommentList with hot comments first. It fills the adapter only once
 * both replies have arrived. Pull-to-load-more asks for the next common page from the running
 * offset and appends it directly, and the hot count is passed to the adapter so it can place
 * section headers.
 */
package com.melvato.lawyer.activity.opinion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvato.lawyer.R;
import com.melvato.lawyer.activity.BaseActivity;
import com.melvato.lawyer.activity.account.CheckUserStatus;
import com.melvato.lawyer.activity.model.OpinionPointComment;
import com.melvato.lawyer.common.util.ToastUtil;
import com.melvato.lawyer.msghander.MsgSender;
import com.melvato.lawyer.msghander.RequestUrl;
import com.melvato.lawyer.msghander.message.opinion.ViewpointCommentInsertRequest;
import com.melvato.lawyer.msghander.message.opinion.ViewpointCommentInsertResponse;
import com.melvato.lawyer.msghander.message.opinion.ViewpointCommentSelectRequest;
import com.melvato.lawyer.msghander.message.opinion.ViewpointCommentSelectResponse;
import com.melvato.lawyer.msghander.message.opinion.ViewpointUpDownCommentInsertResponse;
import com.melvato.lawyer.pub.Consts;
import com.melvato.lawyer.pub.JsonUtils;
import com.melvato.lawyer.pub.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * The activity is the refresh and load-more listener of its own list view, so the list's gestures
 * drive onRefresh and onLoadMore below.
 */
public class OpinionPointDetailCommentActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageButton imbtnBack;
    private EditText comment;
    private XListView commentListView;
    private ImageButton sendImg;
    private Handler mHandler;
    private OpinionPointDetailCommentListAdapter commentListAdapter;
    /**
     * True only while a load-more page is outstanding; it makes the next common reply append
     * instead of replacing the list, and it is cleared once that reply is handled.
     */
    private boolean isLoadMore = false;
    /**
     * Set by whichever of the hot and common replies arrives first, so that the second reply knows
     * it is the last one and publishes the merged list.
     */
    private boolean isOtherLoadFinish = false;
    /**
     * Number of hot comments in the last hot reply; those comments sit at the head of the adapter
     * list.
     */
    private int topNum = 0;
    /**
     * Offset for the next common-comment page, counting the common comments received since the
     * last reset.
     */
    private int start = 0;

    /**
     * Holds replies that have arrived but are not shown yet; it is emptied each time its contents
     * move into the adapter.
     */
    private LinkedList<OpinionPointComment> tempCommentList = new LinkedList<OpinionPointComment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_point_detail_comment);

        imbtnBack = (ImageButton) findViewById(R.id.opinion_point_detail_comment_imbtn_back);
        comment = (EditText) findViewById(R.id.opinion_point_detail_comment_text);
        sendImg = (ImageButton) findViewById(R.id.opinion_point_detail_comment_send);
        commentListView = (XListView) findViewById(R.id.opinion_point_detail_comment_listview);
        commentListView.setPullLoadEnable(true);

        // Created on the thread that runs onCreate, so the runnables posted in onRefresh and
        // onLoadMore run on that thread.
        mHandler = new Handler();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This registration pairs with unregisterEvent in onPause, and the data is reloaded on
        // every resume, including the first.
        registerEvent();
        sendInitMessage();
    }

    protected void sendInitMessage() {
        // Both flags and the offset are reset so the next pair of replies is treated as a fresh
        // first page, not as a load-more append.
        isLoadMore = false;
        isOtherLoadFinish = false;
        start = 0;
        commentListView.setRefreshTime(new SimpleDateFormat("HH:mm",
                Locale.CHINA).format(new Date()));
        // The hot and common requests go out together and may complete in either order;
        // loadFinished handles both orders.
        sendTopMsg();

        sendCommonMsg(0);
    }


    /**
     * 请求普通评论列表
     *
     * @param start 起始位置
     */
    protected void sendCommonMsg(int start) {

        ViewpointCommentSelectRequest request = new ViewpointCommentSelectRequest();
        request.setStart(start);
        request.setCount(Consts.OPINION_POINT_COMMENT_COMMON_NUM);
        // The viewpoint id is read from the intent on each request rather than stored in a field.
        request.setViewpointUuid(getIntent().getStringExtra("viewpointUuid"));
        MsgSender requestTask = new MsgSender();
        requestTask.setDisplayLoading(false);
        requestTask.sendDoGet(RequestUrl.VIEW_POINT_COMMENT_SELECT, request);

    }

    /**
     * 请求热门评论列表
     */
    protected void sendTopMsg() {
        ViewpointCommentSelectRequest topRequest = new ViewpointCommentSelectRequest();
        // Hot comments are always fetched from offset 0 because they are requested only on a full
        // reload, never on load-more.
        topRequest.setStart(0);
        topRequest.setCount(Consts.OPINION_POINT_COMMENT_TOP_NUM);
        topRequest.setViewpointUuid(getIntent().getStringExtra("viewpointUuid"));
        MsgSender topRequestTask = new MsgSender();
        topRequestTask.setDisplayLoading(false);
        topRequestTask.sendDoGet(RequestUrl.VIEW_POINT_COMMENT_HOT_SELECT, topRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterEvent();
    }

    private void init() {

        imbtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 留言发送按钮
        sendImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = userInfo.getString("userId", "");// 本人用户id
                String status = userInfo.getString("status", null);// 状态

                // Users still registering or under review go through CheckUserStatus, tied to the
                // send button, instead of posting.
                if (Consts.USER_STATUS_REGISTER.equals(status) || Consts.USER_STATUS_AUDITING.equals(status)) {
                    CheckUserStatus task = new CheckUserStatus(OpinionPointDetailCommentActivity.this, sendImg);
                    task.execute();
                } else {
                    // Empty input only shows a toast and nothing is sent.
                    if (comment.getText().toString() == null
                            || comment.getText().toString().length() <= 0) {
                        ToastUtil.showShort(OpinionPointDetailCommentActivity.this,
                                getString(R.string.opinion_point_message_not_null));
                        return;
                    }
                    ViewpointCommentInsertRequest request = new ViewpointCommentInsertRequest();
                    request.setFkD01(getIntent().getStringExtra("viewpointUuid"));
                    request.setUserId(userInfo.getString("userId", "_______NOT_____LOGIN______"));
                    // User type 1 is sent for every comment posted from this screen; the adapter
                    // labels type 1 as lawyer.
                    request.setUserType(1);
                    request.setContent(comment.getText().toString());

                    MsgSender sender = new MsgSender();
                    // This sender does not turn off its loading display, and the insert branch of
                    // loadFinished calls dismissLoading when the reply arrives.
                    sender.sendDoGet(RequestUrl.VIEW_POINT_COMMENT_INSERT, request);
                }
            }
        });

        // The adapter starts with an empty list and keeps that list; loadFinished fills it through
        // getOpinionPointCommentList. The user id is passed on for the vote requests that each row
        // sends.
        commentListAdapter = new OpinionPointDetailCommentListAdapter(this, new LinkedList<OpinionPointComment>(),
                userInfo.getString("userId", "_______NOT_____LOGIN______"));
        commentListView.setAdapter(commentListAdapter);
        commentListView.setXListViewListener(this);
    }

    @Override
    protected void loadFinished(String mType, String mResult) {
        if (RequestUrl.VIEW_POINT_COMMENT_INSERT.equals(mType)) {
            ViewpointCommentInsertResponse response = JsonUtils.fromJson(mResult, ViewpointCommentInsertResponse.class);
            dismissLoading();
            ToastUtil.showShort(OpinionPointDetailCommentActivity.this, response.getMsg());
            // The input is cleared after any insert reply, but the list is not requested again
            // here, so a new comment appears only after the next refresh or resume.
            comment.setText("");
        } else if (RequestUrl.VIEW_POINT_COMMENT_SELECT.equals(mType)) {
            LinkedList<OpinionPointComment> commentList = new LinkedList<OpinionPointComment>();
            ViewpointCommentSelectResponse response = JsonUtils.fromJson(mResult, ViewpointCommentSelectResponse.class);
            for (ViewpointCommentSelectResponse.CommentList comment : response.getCommentList()) {
                OpinionPointComment opinionPointComment = new OpinionPointComment();
                opinionPointComment.setContent(comment.getContent());
                opinionPointComment.setCreateTime(comment.getCreateTime());
                opinionPointComment.setDownTimes(comment.getDownTimes());
                opinionPointComment.setSelfPath(comment.getSelfPath());
                opinionPointComment.setUpTimes(comment.getUpTimes());
                opinionPointComment.setUserId(comment.getUserId());
                opinionPointComment.setUserName(comment.getUserName());
                opinionPointComment.setUserType(comment.getUserType());
                opinionPointComment.setCommentUuid(comment.getCommentUuid());
                commentList.add(opinionPointComment);
            }
            tempCommentList.addAll(commentList);
            // The offset is only sent with the common request, so it grows by the common comments
            // alone. For example, 10 hot and 30 common make start 30.
            start += commentList.size();
            // The first reply of a full reload stays staged to wait for the hot reply. During
            // load-more no hot request is sent, so this reply is published at once.
            if (!isOtherLoadFinish && !isLoadMore) {
                isOtherLoadFinish = true;
            } else {
                // A full reload replaces the list, while load-more keeps the existing rows and
                // appends. For example, with 3 hot and 10 common rows shown, a load-more reply of
                // 10 gives 23 rows and topNum stays 3.
                if (!isLoadMore) {
                    commentListAdapter.getOpinionPointCommentList().clear();
                }
                commentListAdapter.getOpinionPointCommentList().addAll(tempCommentList);
                tempCommentList.clear();
                commentListAdapter.setTopNum(topNum);
                commentListAdapter.notifyDataSetChanged();
                commentListView.stopLoadMore();
                commentListView.stopRefresh();
            }
            // Cleared in both branches so that a later full-reload reply is not taken for a
            // load-more page.
            isLoadMore = false;
        } else if (RequestUrl.VIEW_POINT_COMMENT_HOT_SELECT.equals(mType)) {
            LinkedList<OpinionPointComment> commentList = new LinkedList<OpinionPointComment>();
            ViewpointCommentSelectResponse response = JsonUtils.fromJson(mResult, ViewpointCommentSelectResponse.class);
            for (ViewpointCommentSelectResponse.CommentList comment : response.getCommentList()) {
                OpinionPointComment opinionPointComment = new OpinionPointComment();
                opinionPointComment.setContent(comment.getContent());
                opinionPointComment.setCreateTime(comment.getCreateTime());
                opinionPointComment.setDownTimes(comment.getDownTimes());
                opinionPointComment.setSelfPath(comment.getSelfPath());
                opinionPointComment.setUpTimes(comment.getUpTimes());
                opinionPointComment.setUserId(comment.getUserId());
                opinionPointComment.setUserName(comment.getUserName());
                opinionPointComment.setUserType(comment.getUserType());
                opinionPointComment.setCommentUuid(comment.getCommentUuid());
                commentList.add(opinionPointComment);
            }
            // Inserting at index 0 keeps hot comments ahead of common ones even when the common
            // reply was staged first: common [c1..c10] followed by hot [h1,h2,h3] gives
            // [h1,h2,h3,c1..c10].
            tempCommentList.addAll(0, commentList);
            // topNum becomes the hot count, 3 in the example above, which the adapter uses to
            // place the hot and new headers.
            topNum = commentList.size();
            // The hot request is sent only on full reloads, so the adapter list is always replaced
            // here rather than appended to.
            if (isOtherLoadFinish) {
                commentListAdapter.getOpinionPointCommentList().clear();
                commentListAdapter.getOpinionPointCommentList().addAll(tempCommentList);
                tempCommentList.clear();
                commentListAdapter.setTopNum(topNum);
                commentListAdapter.notifyDataSetChanged();
                commentListView.stopLoadMore();
                commentListView.stopRefresh();
            } else {
                isOtherLoadFinish = true;
            }
        } else if (RequestUrl.VIEW_POINT_COMMENT_UP_DOWN_INSERT.equals(mType)) {
            ViewpointUpDownCommentInsertResponse response = JsonUtils.fromJson(mResult, ViewpointUpDownCommentInsertResponse.class);
            dismissLoading();
            ToastUtil.showShort(OpinionPointDetailCommentActivity.this, response.getMsg());
        }
    }

    @Override
    public void onRefresh() {
        // Posting defers the reload to the handler's thread until after the gesture callback
        // returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendInitMessage();
                // onLoad only stamps the refresh time; the refresh indicator stops in loadFinished
                // once both replies are in.
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Set before the request so that the common reply appends; start already counts
                // the common comments received since the last reload.
                isLoadMore = true;
                sendCommonMsg(start);
                onLoad();
            }
        });
    }

    private void onLoad() {
        commentListView.setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }
}
