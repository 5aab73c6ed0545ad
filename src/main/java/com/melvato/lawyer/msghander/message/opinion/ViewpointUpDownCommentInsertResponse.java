package com.melvato.lawyer.msghander.message.opinion;

/**
 * 评论顶、踩返回：0 成功
 */
public class ViewpointUpDownCommentInsertResponse {

    private String returnCode;

    private String msg;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
