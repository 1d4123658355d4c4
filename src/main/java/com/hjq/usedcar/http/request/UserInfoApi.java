/*
 * Describes a request to user/info that has no fields of its own to send.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }

}
