/*
 * Requests one notice's details from carserver, sending the code given to setCodeId under the name
 * newsCode.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :消息公告详情
 */
public class GetNewsDetailsApi implements IRequestApi {
    private String newsCode;

    public GetNewsDetailsApi setCodeId(String codeId) {
        this.newsCode = codeId;
        return this;
    }

    @Override
    public String getApi() {
        return "carserver/news/getNoticeDetail";
    }

}
