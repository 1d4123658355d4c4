/*
 * Implements only getApi, returns an empty path and holds no fields.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 复制请求
 */
public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    // 继承这个接口的类表示是一个请求类，这个类需要实现这个方法，返回请求地址，什么是请求，一般是指这个类可以发送请求数据，
    // 对应的会收到相应，这叫一次网络请求
}
