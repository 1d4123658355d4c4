/*
 * Chat list entry implementing MultiItemEntity, so the multi-layout adapter picks a row layout
 * from getItemType. content and type are set only in the constructor, while who and itemType have
 * setters, so a message can be moved to the other side or another layout after it is built.
 */
package com.hjq.usedcar.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *    desc   : 聊天消息条目：content 内容，toUser 接收方，type 消息类型（1 文字 2 图片 3 车源 4 语音），
 *             who 为 "my" 或 "other"，itemType 为列表的布局类型
 */
public class ItemImBean implements MultiItemEntity {

    private String content;
    private String toUser;
    private String type;
    private String who;
    /**
     * Layout type handed to the adapter; kept apart from type, which is the message kind.
     */
    private int itemType;

    public ItemImBean(String content, String who, String type, int itemType) {
        this.content = content;
        this.who = who;
        this.type = type;
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public String getToUser() {
        return toUser;
    }

    public String getType() {
        return type;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
