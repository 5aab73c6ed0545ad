package com.melvato.lawyer.msghander.message.opinion;

/**
 * 发表评论返回：0 成功
 */
public class ViewpointCommentInsertResponse {

    private String returnCode;

    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
