/*
 * Details of one viewpoint or news item: title, description, the detail-page path that goes after
 * IMAGE_URL, the comment count, a return code and a message.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 观点/资讯详情：url 为详情页面的路径（IMAGE_URL 之后）
 */
public class ViewpointDetailSelectResponse {

    private String title;

    private String description;

    private String url;

    /**
     * The count is an int, so an answer without a count reads as 0.
     */
    private int commentsNum;

    private String returnCode;

    private String msg;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
