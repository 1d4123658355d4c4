/*
 * Requests the dictionary entries used to build vehicle queries, sending the code field set
 * through setCode.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSortListApi implements IRequestApi {
    /**
     * code：排序 输入：排序字段 创建时间(createDate)，预售价(beforehandPrice)，排量(volume),
     *                   出厂时间 (entryDate ),
     *                   功率(horsepower),里程数(mieageVal)
     */
    private String code;

    /**
     * Returns this so the call can be chained straight into building the request.
     */
    public GetSortListApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "dictserver/dict/listForVehicleQuery";
    }
}
