/*
 * Request body for posting a comment on a viewpoint: the viewpoint's uuid in fkD01, the poster's
 * id and user type, and the comment text, all set through setters.
 */
package com.melvato.lawyer.msghander.message.opinion;

/**
 * 发表评论：fkD01 为观点 uuid，userType 1 为律师
 */
public class ViewpointCommentInsertRequest {

    private String fkD01;

    private String userId;

    /**
     * A userType of 1 marks the poster as a lawyer.
     */
    private int userType;

    private String content;

    public void setFkD01(String fkD01) {
        this.fkD01 = fkD01;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
