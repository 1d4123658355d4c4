/*
 * Posts a comment on a post, or a reply to another comment, to the post server as a JSON body.
 * postCode and content apply in both cases. A reply also sets the three reply fields, which are
 * filled by separate setters, so the caller must set them together from the same target comment.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :评论帖子或回复他人
 */
public class UpCommontApi implements IRequestApi, IRequestType {


    private String postCode;        //  帖子code
    private String content; //评论内容
    private String replyCommentCode;  //被回复的评论code（回复评论内容时填写）
    private String replyMobile; //被回复人手机号（回复评论内容时填写）
    private String replyUserName;//被回复人用户昵称（回复评论内容时填写）

    public UpCommontApi setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public UpCommontApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Per the field notes, the three reply setters are called only when replying; for a top-level
     * comment they are skipped and the fields stay null.
     */
    public UpCommontApi setReplyCommentCode(String replyCommentCode) {
        this.replyCommentCode = replyCommentCode;
        return this;
    }

    public UpCommontApi setReplyMobile(String replyMobile) {
        this.replyMobile = replyMobile;
        return this;
    }

    public UpCommontApi setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "postserver/post/comment";
    }
}
