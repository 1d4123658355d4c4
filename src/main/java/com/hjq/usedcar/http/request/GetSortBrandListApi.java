/*
 * Requests the brand list, with row=3000 written into the path itself rather than held in a field.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSortBrandListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "carserver/vehicleBrand/vehicleBrandlist?row=3000";
    }
}
