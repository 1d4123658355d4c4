/*
 * Describes the home-page hot vehicle query, sent as JSON with city, sort, direction, paging and a
 * recommend flag.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GetHomeHotListApi implements IRequestApi, IRequestType {

    /**城市Code(如果不传，默认查询浏览量高的汽车数据) */
    private String cityCode;
    private String direction;
    private String sort;
    /**
     * page and row are strings here, unlike the int paging in GetCarListApi. A caller passes, for
     * example, "1" and "10", and unset values stay null rather than 0.
     */
    private String page;
    private String row;
    /**为推荐标志  1:置顶 2:首页轮播 3:热门推荐' */
    private String recommendFlag;

    public GetHomeHotListApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GetHomeHotListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public GetHomeHotListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public GetHomeHotListApi setPage(String page) {
        this.page = page;
        return this;
    }

    public GetHomeHotListApi setRow(String row) {
        this.row = row;
        return this;
    }

    /**
     * The flag is stored as text. Per its field comment, "3" selects hot recommendations and "2"
     * the home carousel.
     */
    public GetHomeHotListApi setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "vehe/vehicle/collection";
    }

}
