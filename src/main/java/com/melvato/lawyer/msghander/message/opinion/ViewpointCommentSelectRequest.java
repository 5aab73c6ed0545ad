/*
 * Request for one page of comments on one viewpoint, used for both the hot and the ordinary
 * comment lists.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 评论列表请求（热门、普通）：一条观点的评论，start、count 分页
 */
public class ViewpointCommentSelectRequest {

    private String viewpointUuid;

    private int start;

    private int count;

    public void setViewpointUuid(String viewpointUuid) {
        this.viewpointUuid = viewpointUuid;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
