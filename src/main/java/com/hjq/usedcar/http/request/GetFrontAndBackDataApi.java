/*
 * Describes the car-service OCR call for a front and back photo pair, sent as JSON.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:正反面照片识别
 */
public class GetFrontAndBackDataApi implements IRequestApi, IRequestType {

    /**
     * Both photos are plain strings that stay null until set. GetIdCardFrontAndBackDataApi has the
     * same setter names but sends to the auth OCR path under faceUrl and backUrl.
     */
    private String frontPhoto;
    private String backPhoto;

    public GetFrontAndBackDataApi setFrontPhoto(String frontPhoto) {
        this.frontPhoto = frontPhoto;
        return this;
    }
    public GetFrontAndBackDataApi setBackPhoto(String backPhoto) {
        this.backPhoto = backPhoto;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "carserver/ocr";
    }

}
