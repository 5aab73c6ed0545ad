/*
 * Result of voting on a comment, carrying only a message text.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 评论顶、踩返回
 */
public class ViewpointUpDownCommentInsertResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
