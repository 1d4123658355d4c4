/*
 * Describes the paged comment query for a post, sent as JSON. It carries page, row, sort and
 * direction, plus the post code and an optional reply-comment code.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *    desc   : 获取评论列表
 */
public class GetCommentsListApi implements IRequestApi, IRequestType {

    /**
     * page and row default to 0 when their setters are skipped, while the four strings default to
     * null.
     */
    private int page;
    private int row;
    private String sort;
    private String direction;
    private String postCode;
    private String replyCommentCode;//回复评论代码

    public GetCommentsListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public GetCommentsListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetCommentsListApi setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public GetCommentsListApi setReplyCommentCode(String replyCommentCode) {
        this.replyCommentCode = replyCommentCode;
        return this;
    }

    public GetCommentsListApi setRow(int row) {
        this.row = row;
        return this;
    }

    public GetCommentsListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    /**
     * The setters may be called in any order, since each only assigns its field and returns this
     * for chaining.
     */
    @Override
    public String getApi() {
        return "postserver/post/comment/collection";
    }

}
