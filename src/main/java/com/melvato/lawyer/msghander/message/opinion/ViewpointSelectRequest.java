/*
 * Request for one page of viewpoints or news, where code selects both the kind of item and whether
 * pinned or ordinary items are returned.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 观点/资讯列表请求：code 十位为类型（1 观点，2 资讯），个位 1 为置顶、0 为普通；start、count 分页
 */
public class ViewpointSelectRequest {

    private int start;

    /**
     * The tens digit gives the kind and the ones digit whether items are pinned: 10 asks for
     * ordinary viewpoints, 11 for pinned viewpoints, 20 for ordinary news and 21 for pinned news.
     */
    private int code;

    private int count;

    public void setStart(int start) {
        this.start = start;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
