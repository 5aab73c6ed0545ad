/*
 * Holds one page of comments on a viewpoint, together with a total count, a return code and a
 * message. The outer object carries the page-level values, and each CommentList entry carries one
 * comment with its author's details and vote counts. CommentList is an inner class, so entries are
 * built as response.new CommentList(). Reading the list never gives null, while the stored field
 * stays null until a list is set.
 */
package com.melvato.lawyer.msghander.message.opinion;

import java.util.ArrayList;
import java.util.List;

public class ViewpointCommentSelectResponse {

    /**
     * Starts as null, unlike the list in the e-commerce response; getCommentList gives an empty
     * list while none was set.
     */
    private List<CommentList> commentList = null;

    /**
     * totals is set separately from the list, so it can differ from getCommentList().size(); for
     * example, a list of 10 can sit beside totals set to 53.
     */
    private int totals;

    private String returnCode;

    private String msg;

    public void setCommentList(List<CommentList> list){
        commentList = list;
    }

    /** A page without a list (no comments) gives an empty one. */
    public List<CommentList> getCommentList(){
        // The empty list is new on every call and never stored, so adding to it leaves the
        // response unchanged; call setCommentList to attach items.
        return commentList != null ? commentList : new ArrayList<CommentList>();
    }

    public void setTotals(int _totals){
        totals = _totals;
    }

    public int getTotals(){
        return totals;
    }

    public void setReturnCode(String _code){
        returnCode = _code;
    }

    public String getReturnCode(){
        return returnCode;
    }

    public void setMsg(String _msg){
        msg = _msg;
    }

    public String getMsg(){
        return msg;
    }

    /**
     * One comment with its author; the lawyer name and path sit beside the user fields, and
     * nothing here ties the two together.
     */
    public class CommentList{
        private String userId;
        /**
         * userType is an int with no values defined in this class; it reads 0 until set.
         */
        private int userType;
        private String userName;
        private String selfPath;

        private String lawyerName;
        private String lawyerSelfPath;


        private String commentUuid;
        private String content;
        /**
         * Vote counts read 0 until set and are stored as given, with no check against negative
         * values.
         */
        private int upTimes;
        private int downTimes;
        private String createTime;

        public void setUserId(String _userid){
            userId = _userid;
        }

        public String getUserId(){
            return userId;
        }

        public void setUserType(int _type){
            userType = _type;
        }

        public int getUserType(){
            return userType;
        }

        public void setUserName(String _username){
            userName = _username;
        }

        public String getUserName(){
            return userName;
        }

        public void setSelfPath(String _selfpath){
            selfPath = _selfpath;
        }

        public String getSelfPath(){
            return selfPath;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getLawyerSelfPath() {
            return lawyerSelfPath;
        }

        public void setLawyerSelfPath(String lawyerSelfPath) {
            this.lawyerSelfPath = lawyerSelfPath;
        }

        public void setContent(String _content){
            content = _content;
        }

        public String getContent(){
            return content;
        }

        public void setUpTimes(int _uptimes){
            upTimes = _uptimes;
        }

        public int getUpTimes(){
            return upTimes;
        }

        public void setDownTimes(int _downtimes){
            downTimes = _downtimes;
        }

        public int getDownTimes(){
            return downTimes;
        }

        public void setCreateTime(String _createtime){
            createTime = _createtime;
        }

        public String getCreateTime(){
            return createTime;
        }

        public String getCommentUuid() {
            return commentUuid;
        }

        public void setCommentUuid(String commentUuid) {
            this.commentUuid = commentUuid;
        }
    }
}
