/*
 * Describes the business SMS code request. setPhone stores its argument in the mobile field, which
 * is the only value carried.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCodeApi implements IRequestApi {

    private String mobile;

    public GetCodeApi setPhone(String mobile){
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "business/code/sms";
    }

}
