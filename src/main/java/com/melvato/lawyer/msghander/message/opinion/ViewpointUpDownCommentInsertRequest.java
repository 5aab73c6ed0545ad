/*
 * Request body for voting on a comment: the comment's uuid in fkD02, the direction of the vote,
 * and the voter's id and type.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 评论顶、踩：fkD02 为评论 uuid，type 0 顶、1 踩，userType 1 为律师
 */
public class ViewpointUpDownCommentInsertRequest {

    private String fkD02;

    /**
     * A type of 0 votes up and 1 votes down.
     */
    private int type;

    private int userType;

    private String userId;

    public void setFkD02(String fkD02) {
        this.fkD02 = fkD02;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
