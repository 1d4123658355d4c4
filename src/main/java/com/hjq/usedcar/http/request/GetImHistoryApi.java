/*
 * Describes the paged chat message fetch between two users, sent as JSON with the from and to user
 * ids plus int page and row.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:im 聊天消息拉取
 */
public class GetImHistoryApi implements IRequestApi, IRequestType {
    private String toUser;
    private String fromUser;
    /**
     * Unset page and row stay 0. The setters can be called in any order, since each only assigns
     * one field and returns this.
     */
    private int page;
    private int row;
    public GetImHistoryApi setToUser(String toUser) {
        this.toUser = toUser;
        return this;
    }
    public GetImHistoryApi setFromUser(String fromUser) {
        this.fromUser = fromUser;
        return this;
    }



    public GetImHistoryApi setPage(int page) {
        this.page = page;
        return this;
    }
    public GetImHistoryApi setRow(int row) {
        this.row = row;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "chatserver/message/getMessageContent";
    }

}
