/*
 * Submits the transfer details for one appointment to the order server as a JSON body. The order
 * serial and vehicle code identify the record, and the remaining fields hold the payee name and
 * the photo values. Each setter stores one String and returns this, so the caller chains all of
 * them before sending. Nothing here checks that any field is set, so photos that are never
 * supplied are left null.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :经纪人角色资质上传接口
 */
public class SaveAssigneApi implements IRequestApi, IRequestType {
    /**
     * 车辆申领信息表code
     */
    private String oorderSeri;
    /**
     *  车辆code
     */
    private String vehicleCode;
    /**
     * 个人代收款姓名
     */
    private String assigneBuyName;
    /**
     * 车辆行驶证照片
     */
    private String clxszzp;
    /**
     * 车辆行驶证原件照片
     */
    private String clxszzpDown;
    /**
     * 车辆登记证书原件照片
     */
    private String cldjzs;
    /**
     * 车辆其他信息照片
     */
    private String clqtxxzp;
    /**
     * 车辆其他信息原件照片
     */
    private String clqtxxzpDown;
    /**
     * 人员车辆一体化平台截图
     */
    private String ryclhpzp;

    /**
     * Setter names copy the field names, with a lowercase start and the doubled o; the field
     * names, not the setter names, are what the request uses.
     */
    public SaveAssigneApi setoorderSeri(String oorderSeri) {
        this.oorderSeri = oorderSeri;
        return this;
    }

    public SaveAssigneApi setvehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    public SaveAssigneApi setassigneBuyName(String assigneBuyName) {
        this.assigneBuyName = assigneBuyName;
        return this;
    }

    /**
     * The photo fields take Strings, so images are sent by reference rather than as file content
     * in this request.
     */
    public SaveAssigneApi setclxszzp(String clxszzp) {
        this.clxszzp = clxszzp;
        return this;
    }

    public SaveAssigneApi setclxszzpDown(String clxszzpDown) {
        this.clxszzpDown = clxszzpDown;
        return this;
    }

    public SaveAssigneApi setcldjzs(String cldjzs) {
        this.cldjzs = cldjzs;
        return this;
    }

    public SaveAssigneApi setclqtxxzp(String clqtxxzp) {
        this.clqtxxzp = clqtxxzp;
        return this;
    }

    public SaveAssigneApi setclqtxxzpDown(String clqtxxzpDown) {
        this.clqtxxzpDown = clqtxxzpDown;
        return this;
    }

    public SaveAssigneApi setryclhpzp(String ryclhpzp) {
        this.ryclhpzp = ryclhpzp;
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
        return "orderserver/assigne/saveAssigne";
    }
}
