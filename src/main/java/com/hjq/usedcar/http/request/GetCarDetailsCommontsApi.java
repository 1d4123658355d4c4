/*
 * Describes a vehicle collection query sent as JSON, filtered by a recommend flag and a sort key.
 * A city code is optional.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GetCarDetailsCommontsApi implements IRequestApi, IRequestType {

    /**为推荐标志  1:置顶 2:首页轮播 3:热门推荐'*/
    private String recommendFlag;
    private String sort;
    /**城市Code(如果不传，默认查询浏览量高的汽车数据)*/
    private String cityCode;

    public GetCarDetailsCommontsApi setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
        return this;
    }
    public GetCarDetailsCommontsApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public GetCarDetailsCommontsApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        // GetCarListApi also targets this path. It sends a much wider set of filters, while this
        // class carries only these three.
        return "carserver/vehicle/collection";
    }

}
