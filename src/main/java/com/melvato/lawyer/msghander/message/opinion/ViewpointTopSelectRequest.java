/*
 * Request for one page of pinned viewpoints or pinned news, using the same code layout as the
 * ordinary list request.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 观点/资讯置顶列表请求：code 同 ViewpointSelectRequest（个位为 1）
 */
public class ViewpointTopSelectRequest {

    private int start;

    private int code;

    private int count;

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * The ones digit is 1 here, so 11 asks for pinned viewpoints and 21 for pinned news.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
