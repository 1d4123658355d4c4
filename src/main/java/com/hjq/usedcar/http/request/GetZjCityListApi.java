/*
 * Requests the vehicle address history list from carserver; it takes no parameters.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public class GetZjCityListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "carserver/vehicleAddressHistory/list";
    }
}
