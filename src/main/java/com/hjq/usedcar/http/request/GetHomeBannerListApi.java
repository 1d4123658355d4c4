/*
 * Describes the parameterless carousel-picture select call that fetches the home banner.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *获取首页轮播图
 *
 */
public class GetHomeBannerListApi implements IRequestApi{


    @Override
    public String getApi() {
        return "carserver/carouselPicture/select";
    }

}
