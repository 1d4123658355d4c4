/*
 * Holds one post for a multi-type list: its code, author, text, pictures, video, labels, counters
 * and collection state. It implements the adapter library's MultiItemEntity, so the adapter reads
 * getItemType to choose a layout. itemType stays 0 unless setItemType is called before the list is
 * shown. The counters and collection fields have setters, so they can be changed in place after
 * loading.
 */
package com.hjq.usedcar.http.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class MomensItem implements MultiItemEntity {

    private String postCode;

    private String mobile;

    private String videoUrl;

    private String content;

    /**
     * getPictureUrl1 returns this list itself, so adding or removing pictures through it changes
     * the post.
     */
    private ArrayList<String> postPictures;

    private String userName;

    private String userMobile;

    private String avatar;

    private int itemType;

    private int collectNum;

    /**
     * iscollection and collectFlag are separate fields with separate setters. Nothing here keeps
     * them in step, so a change to one leaves the other as it was.
     */
    private boolean iscollection;

    private int collectFlag;

    private int commentNum;

    private List<String> postLabels;

    private String createTime;

    private String examine;
    /**
     * readNum and the other int counters default to 0 when no value was supplied.
     */
    private int readNum;

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getExamine() {
        return examine;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public boolean isIscollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns postCode. The class has no getter named after that field.
     */
    public String getId() {
        return postCode;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPictureUrl1() {
        return postPictures;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns postLabels, the same list object, which may be null.
     */
    public List<String> getLabels() {
        return postLabels;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getCollectionNum() {
        return collectNum;
    }

    /**
     * Writes collectNum, which getCollectionNum reads. There is no bound check, so a negative
     * count is stored as given.
     */
    public void setCollectionNum(int collectionNum) {
        this.collectNum = collectionNum;
    }
    public void setItemType(int itemType){
        this.itemType=itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
