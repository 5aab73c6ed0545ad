/*
 * Result of posting a comment, carrying only a message text.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 发表评论返回
 */
public class ViewpointCommentInsertResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
