/*
 * Describes the identity OCR call on the auth service, sent as JSON with a front and a back image
 * reference.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:获取用户的身份信息接口
 */
public class GetIdCardFrontAndBackDataApi implements IRequestApi, IRequestType {

    private String faceUrl;
    private String backUrl;

    /**
     * setFrontPhoto fills faceUrl and setBackPhoto fills backUrl, so callers use the same setter
     * names as for GetFrontAndBackDataApi.
     */
    public GetIdCardFrontAndBackDataApi setFrontPhoto(String faceUrl) {
        this.faceUrl = faceUrl;
        return this;
    }
    public GetIdCardFrontAndBackDataApi setBackPhoto(String backUrl) {
        this.backUrl = backUrl;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "oauth/userAuthentication/ocr";
    }

}
