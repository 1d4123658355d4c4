/*
 * Requests the vehicle series list for one brand, sending the brandCode set through the chained
 * setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :根据品牌code-查询车系信息
 */
public class GetSortBrandModelApi  implements IRequestApi {
    private String brandCode;

    public GetSortBrandModelApi setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        return this;
    }

    @Override
    public String getApi() {
        return "carserver/vehicleBrand/vehicleCatenaList";
    }
}
