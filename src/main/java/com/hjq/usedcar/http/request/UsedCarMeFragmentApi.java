/*
 * Describes a request to oauth/user/detail that carries one mobile number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public final class UsedCarMeFragmentApi implements IRequestApi {
    private String mobile;

    /**
     * Stores the value in mobile, so the key sent is mobile.
     */
    public UsedCarMeFragmentApi setPhone(String mobile) {
        this.mobile = mobile;
        return this;
    }


    @Override
    public String getApi() {
        return "oauth/user/detail";
    }

}
