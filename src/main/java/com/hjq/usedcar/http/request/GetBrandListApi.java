/*
 * Describes the brand child-list call on the car service, sending the brand name as JSON.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
    *品牌接口
    */
public class GetBrandListApi implements IRequestApi, IRequestType {
    private String brandName;
    public GetBrandListApi setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        // Paging is fixed in the path to page 1 with 100 rows, so this class gives callers no way
        // to change it.
        return "carserver/vehicleBrand/getChildrenlist?row=100&page=1";
    }

}
