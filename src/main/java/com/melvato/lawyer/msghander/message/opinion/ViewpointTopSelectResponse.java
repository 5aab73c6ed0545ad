/*
 * Answer listing pinned viewpoints or news for the carousel, each with its uuid, title and big
 * picture path. Of the answer's fields, only the list has a getter.
 */
package com.melvato.lawyer.msghander.message.opinion;

import java.util.List;

/**
 * 置顶观点/资讯：轮播图用大图
 */
public class ViewpointTopSelectResponse {

    private List<ViewPointTopInfo> viewPointInfoList;

    private String returnCode;

    private String msg;

    public List<ViewPointTopInfo> getViewPointInfoList() {
        return viewPointInfoList;
    }

    /**
     * One carousel entry; picBig is the large picture shown in the slide.
     */
    public static class ViewPointTopInfo {
        private String viewpointUuid;
        private String title;
        private String picBig;

        public String getViewpointUuid() {
            return viewpointUuid;
        }

        public String getTitle() {
            return title;
        }

        public String getPicBig() {
            return picBig;
        }
    }
}
