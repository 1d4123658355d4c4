/*
 * Describes the parameterless home-page news list call on the car service.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *汽车资讯首页显示
 *
 */
public class GetHomeNewsListApi implements IRequestApi{


    @Override
    public String getApi() {
        return "carserver/news/newsListForHome";
    }

}
