/*
 * Builds the JSON request that publishes a post to postserver/post. It carries text content, a
 * mobile number, a label list, a picture list and a video address. Each is stored by a chained
 * setter and serialized by the library.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.hjq.usedcar.ui.bean.ImgUrl;
import com.hjq.usedcar.ui.bean.LabelBeanCode;

import java.util.List;

/**
 * 发布动态
 */
public class UpMomentsApi implements IRequestApi, IRequestType {

    private String mobile;
    /**
     * Both lists are stored by reference. Later changes the caller makes to them before sending
     * affect the body.
     */
    private List<LabelBeanCode> postLabels;//标签
    private String content ;
    private List<ImgUrl> postPictures;//图片URL
    /**
     * This is a single address string, separate from the picture list.
     */
    private String videoUrl;

    public UpMomentsApi setContent(String content) {
        this.content = content;
        return this;
    }    public UpMomentsApi setPictureUrl1(List<ImgUrl> postPictures) {
        // This belongs to setPictureUrl1, which fills postPictures. The key sent is postPictures.
        this.postPictures = postPictures;
        return this;
    }
    public UpMomentsApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public UpMomentsApi setLabels(List<LabelBeanCode> postLabels) {
        this.postLabels = postLabels;
        return this;
    }

    public UpMomentsApi setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }


    @Override
    public String getApi() {
        return "postserver/post";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
