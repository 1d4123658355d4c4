/*
 * Describes the car-search autocomplete call, whose one value is the typed prefix set through the
 * chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *全国汽车搜索
 *
 */
public class GetCompleteListApi implements IRequestApi{


    private String prefix;

    public GetCompleteListApi setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    @Override
    public String getApi() {
        return "carserver/vehicle/es/autocomplete";
    }

}
