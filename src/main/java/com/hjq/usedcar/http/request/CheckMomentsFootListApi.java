/*
 * Paged request whose path already includes status=1 as a query parameter; size, current and
 * mobile travel as fields.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 车辆定向接口
 */
public class CheckMomentsFootListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "vehicle/myCollection?status=1";
    }

    /**
     * Unlike the other list requests here, size and current are sent under their own names.
     */
    public CheckMomentsFootListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public CheckMomentsFootListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public CheckMomentsFootListApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    private int size;
    private int current;
    private String mobile;
}
