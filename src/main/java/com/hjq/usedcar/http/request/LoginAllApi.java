/*
 * Implements both IRequestServer and IRequestApi, so this single object supplies the host, the
 * path and the endpoint for its own request instead of relying on a shared server setting.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;

/**
 * des   :所有登录的接口
 */


public class LoginAllApi implements IRequestServer, IRequestApi {



    /**
     * 请求服务器
     */
    @Override
    public String getHost() {
        return "";
    }

    @Override
    public String getPath() {
        return "";
    }

    /**
     * 请求接口
     */
    @Override
    public String getApi() {
        return "xxx/xxxx";
    }




}
