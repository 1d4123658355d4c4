/*
 * Describes the comment-delete call on the post service. Its single value is the comment code, set
 * through the chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public class DeleteCommentApi implements IRequestApi {

    private String postCommnetCode;

    public DeleteCommentApi setPostCommnetCode(String postCommnetCode) {
        this.postCommnetCode = postCommnetCode;
        return this;
    }
    @Override
    public String getApi() {
        return "postserver/post/comment/delete";
    }

}
