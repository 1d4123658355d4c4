/*
 * Describes the vehicle collection query behind car lists and favourites, sent as JSON. Callers
 * build one instance by chaining setters for paging, sort, keyword, city and a set of range and
 * code filters. Each setter only assigns its field and returns this, so they can be called in any
 * order. Fields never set keep their defaults: null for strings and 0 for page and row.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 *收藏和集合
 */
public class GetCarListApi implements IRequestApi, IRequestType {

    /**
     * page and row are primitives, so an instance built without setPage or setRow holds 0 for
     * both. The string filters stay null instead.
     */
    private int page;
    private int row;
    /**时间搜索排序 asc: 升序 desc: 降序*/
    private String sort;
    /**用户注册手机号 */
    private String userMobile;
    /**车辆关键字搜索 */
    private String keyword;
    /**城市Code */
    private String cityCode;
    private String direction;
    /**品牌Code */
    private String brandCode;
    /**驱动形式Code */
    private String drivingFormCode;
    /**排量 code */
    private String emissionCode;
    /**筛选类型，推荐汽车请传值 */
    private String categoryCode;
    /**购车预算最大值 */
    private String beforehandPriceMax;
    /**购车预算最小值 */
    private String beforehandPriceMin;
    /**
     * The horsepower bounds are strings, like the price and time bounds, so any numeric format is
     * left to the caller.
     */
    private String horsepowerMax;
    private String horsepowerMin;
    private String catenaCode;
    /**上牌时间最小值 */
    private String timeMin;
    /**上牌时间最大值 */
    private String timeMax;
    /**
     * Min and max are stored independently. Nothing here checks that timeMin is not later than
     * timeMax, so a reversed pair goes out as given.
     */
    public GetCarListApi settimeMin(String timeMin) {
        this.timeMin = timeMin;
        return this;
    }
    public GetCarListApi settimeMax(String timeMax) {
        this.timeMax = timeMax;
        return this;
    }

    public GetCarListApi setPage(int page) {
        this.page = page;
        return this;
    }
    public GetCarListApi setRow(int row) {
        this.row = row;
        return this;
    }
    public GetCarListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
    public GetCarListApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }
    public GetCarListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public GetCarListApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public GetCarListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }
    public GetCarListApi setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        return this;
    }
    public GetCarListApi setDrivingFormCode(String drivingFormCode) {
        this.drivingFormCode = drivingFormCode;
        return this;
    }
    public GetCarListApi setEmissionCode(String emissionCode) {
        this.emissionCode = emissionCode;
        return this;
    }
    /**
     * Per its field comment, the category code is the value to pass when asking for recommended
     * cars.
     */
    public GetCarListApi setCategoryCode(String categoryCode) {
    this.categoryCode = categoryCode;
    return this;
    }
    public GetCarListApi setBeforehandPriceMax(String beforehandPriceMax) {
    this.beforehandPriceMax = beforehandPriceMax;
    return this;
    }
    public GetCarListApi setBeforehandPriceMin(String beforehandPriceMin) {
        this.beforehandPriceMin = beforehandPriceMin;
        return this;
    }
    public GetCarListApi setHorsepowerMax(String horsepowerMax) {
        this.horsepowerMax = horsepowerMax;
        return this;
    }
    public GetCarListApi setHorsepowerMin(String horsepowerMin) {
        this.horsepowerMin = horsepowerMin;
        return this;
    }
    public GetCarListApi setCatenaCode(String catenaCode) {
        this.catenaCode = catenaCode;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        // GetCarDetailsCommontsApi shares this path. The two classes differ only in which fields
        // they carry.
        return "carserver/vehicle/collection";
    }

}
