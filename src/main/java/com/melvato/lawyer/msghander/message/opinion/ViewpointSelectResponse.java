/*
 * Holds one page of viewpoint summaries plus a total count, a return code and a message, each
 * reached through a plain getter and setter. ViewPointInfo is a static nested class, so entries
 * are created with new ViewpointSelectResponse.ViewPointInfo() without an outer instance. No
 * method computes or checks values, and the list is stored and returned by reference.
 */
package com.melvato.lawyer.msghander.message.opinion;

import java.util.List;

public class ViewpointSelectResponse {

    /**
     * Unlike in the comment response, the getter returns this field directly, so it gives null
     * until a list is set.
     */
    private List<ViewPointInfo> viewPointInfoList = null;

    /**
     * The explicit 0 matches the int default; totals is set independently of the list size.
     */
    private int totals = 0;

    private String returnCode;

    private String msg;

    public List<ViewPointInfo> getViewPointInfoList() {
        return viewPointInfoList;
    }

    public void setViewPointInfoList(List<ViewPointInfo> viewPointInfoList) {
        this.viewPointInfoList = viewPointInfoList;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public String getReturnCode(){
        return returnCode;
    }

    public void setReturnCode(String _returnCode){
        returnCode = _returnCode;
    }

    public String getMsg(){
        return msg;
    }

    public void setMsg(String _msg){
        msg = _msg;
    }

    public static class ViewPointInfo{
        private String viewpointUuid;
        private String title;
        private String description;
        private String picTiny;
        private String pubTime;
        /**
         * commentsNum is stored as given; nothing here ties it to an actual list of comments.
         */
        private int commentsNum;

        public String getViewpointUuid() {
            return viewpointUuid;
        }

        public void setViewpointUuid(String viewpointUuid) {
            this.viewpointUuid = viewpointUuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPicTiny() {
            return picTiny;
        }

        public void setPicTiny(String picTiny) {
            this.picTiny = picTiny;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }
    }
}
