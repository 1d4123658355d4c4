/*
 * Holds a single comment as read-only fields: author details, text, time, and which user and which
 * comment it replies to.
 */
package com.hjq.usedcar.http.response;

/**
 * No setters or constructors are declared, so every field stays null until something outside this
 * class writes it directly.
 */
public class MonmentsCommentsItem {

    private String id;
    private String userName;
    private String avatar;
    private String content;
    private String createTime;
    private String replyUser;
    /**
     * Kept separate from replyUser; each reply field is read through its own getter and never
     * derived from the other.
     */
    private String replyUserName;
    private String userMobile;
    private String postCommentCode;
    private String replyCommentCode;

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getReplyCommentCode() {
        return replyCommentCode;
    }

    public String getPostCommnetCode() {
        return postCommentCode;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyUser() {
        return replyUser;
    }


}
