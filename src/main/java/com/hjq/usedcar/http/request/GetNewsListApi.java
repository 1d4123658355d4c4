/*
 * Requests the notice list; it carries no parameters, only the fixed carserver path.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :消息公告
 */
public class GetNewsListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "carserver/news/getNewsList";
    }
}
