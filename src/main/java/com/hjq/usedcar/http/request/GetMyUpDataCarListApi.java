/*
 * Describes a paged, filtered query for the current user's own vehicle listings, sent to the
 * carserver myVehicle path. Callers build it by chaining the setters; each stores one value and
 * returns this, so one expression can fill any subset of filters. Fields left unset stay null, or
 * 0 for page and row. The class declares no body type, so the library's default encoding applies
 * instead of JSON.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :我的车源
 */
public class GetMyUpDataCarListApi implements IRequestApi {
    //页数
    private int page;
    /**
     * Status filter; it is set only through the lowercase setstatus method below.
     */
    private String status;
    //记录数量
    private int row;
    //排序
    private String sort;
    //方向
    private String direction;
    //品牌代码
    private String brandCode;
    //分类代码
    private String categoryCode;
    //车源排放
    private String emissionCode;
    //驱动方式
    private String drivingFormCode;
    //车系
    private String catenaCode;
    //搜索关键字
    private String keyword;
    //出厂日期
    private String timeMin;
    //出厂日期
    private String timeMax;
    //功率
    private String horsepowerMin;
    //功率
    private String horsepowerMax;
    //预售价
    private String beforehandPriceMin;
    //预售价
    private String beforehandPriceMax;
    @Override
    public String getApi() {
        return "carserver/vehicle/myVehicle";
    }

    /**
     * Page and row are ints, so a request built without these two calls carries 0 for both rather
     * than leaving them out.
     */
    public GetMyUpDataCarListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMyUpDataCarListApi setRow(int row) {
        this.row = row;
        return this;
    }

    public GetMyUpDataCarListApi setstatus(String status) {
        this.status = status;
        return this;
    }

    public GetMyUpDataCarListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public GetMyUpDataCarListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public GetMyUpDataCarListApi setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        return this;
    }

    public GetMyUpDataCarListApi setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
        return this;
    }

    public GetMyUpDataCarListApi setEmissionCode(String emissionCode) {
        this.emissionCode = emissionCode;
        return this;
    }

    public GetMyUpDataCarListApi setDrivingFormCode(String drivingFormCode) {
        this.drivingFormCode = drivingFormCode;
        return this;
    }

    public GetMyUpDataCarListApi setCatenaCode(String catenaCode) {
        this.catenaCode = catenaCode;
        return this;
    }

    /**
     * Despite its name, this setter writes the keyword field, so the VIN text is sent as the
     * general search keyword; the class has no separate vin field.
     */
    public GetMyUpDataCarListApi setVin(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * The min and max pairs for time, horsepower and pre-sale price are independent Strings;
     * nothing here checks that a min is below its max or that either value parses as a number.
     */
    public GetMyUpDataCarListApi setTimeMin(String timeMin) {
        this.timeMin = timeMin;
        return this;
    }

    public GetMyUpDataCarListApi setTimeMax(String timeMax) {
        this.timeMax = timeMax;
        return this;
    }

    public GetMyUpDataCarListApi setHorsepowerMin(String horsepowerMin) {
        this.horsepowerMin = horsepowerMin;
        return this;
    }

    public GetMyUpDataCarListApi setHorsepowerMax(String horsepowerMax) {
        this.horsepowerMax = horsepowerMax;
        return this;
    }

    public GetMyUpDataCarListApi setBeforehandPriceMin(String beforehandPriceMin) {
        this.beforehandPriceMin = beforehandPriceMin;
        return this;
    }

    public GetMyUpDataCarListApi setBeforehandPriceMax(String beforehandPriceMax) {
        this.beforehandPriceMax = beforehandPriceMax;
        return this;
    }
}
