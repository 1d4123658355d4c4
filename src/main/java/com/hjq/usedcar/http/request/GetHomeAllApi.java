/*
 * Describes the parameterless vehicle getList call on the car service.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *搜索
 *
 */
public class GetHomeAllApi implements IRequestApi{


    @Override
    public String getApi() {
        return "carserver/vehicle/getList";
    }

}
