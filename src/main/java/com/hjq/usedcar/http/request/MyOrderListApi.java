/*
 * Requests a page of the user's appointments from the order server, filtered by mobile number and
 * status. Each of the four setters stores one value and returns this, and getType makes the
 * library send those fields as a JSON body.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :我的预约
 */
public class MyOrderListApi implements  IRequestApi, IRequestType {

    private String mobile;  //手机号
    private String status; //状态（000 待派单、001 已派单、002 待过户、003 已过户、004 已过期）
    private int row;   //记录数量
    /**
     * Page number; like row it is an int, so a value that is never set goes out as 0.
     */
    private int page;

    public MyOrderListApi setmobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public MyOrderListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public MyOrderListApi setRow(int row) {
        this.row = row;
        return this;
    }

    public MyOrderListApi setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "orderserver/order/list";
    }
}
