/*
 * Holds one post's details as plain fields: author, text, media, counters, labels, comments and a
 * collect flag. Every field is private and only collectFlag has a setter, so nothing shown here
 * assigns the others; their values must be written into the fields directly from outside. Getters
 * hand back stored references as they are. An unfilled field reads as null, or 0 for collectNum,
 * and returned lists are the bean's own lists, not copies.
 */
package com.hjq.usedcar.http.response;

import java.util.ArrayList;
import java.util.List;

public class MomentsDetailsBean {

    private String postCode;
    private String avatar;
    private String userName;
    private String content;
    private String videoUrl;
    private String readNum;
    private String collectionNum;
    private String commentNum;
    private String createTime;
    private List<String> postLabels;
    /**
     * Integer count held apart from the String collectionNum; each getter reads only its own field
     * and neither is derived from the other.
     */
    private int collectNum;
    private String collectFlag;
    private String userMobile;
    private List<PostComments> postComments;
    private ArrayList<String> postPictures;

    public int getCollectNum() {
        return collectNum;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    /**
     * The only setter in the class, so collectFlag can be changed in place on an existing bean
     * without rebuilding it.
     */
    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }



    public String getUserMobile() {
        return userMobile;
    }

    public String getPostCode() { return postCode; }

    public List<String> getPostLabels() { return postLabels; }

    // Picture URLs of the post
    public ArrayList<String> getPictureUrl1() {
        return postPictures;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<PostComments> getPostComments() {
        return postComments;
    }

    /**
     * Non-static inner class, so every PostComments instance is tied to an enclosing
     * MomentsDetailsBean and cannot be created without one.
     */
    public class PostComments{

        private String id;
        private String userName;
        private String avatar;
        private String content;
        private String createTime;
        private String replyUser;
        private String userMobile;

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

}
