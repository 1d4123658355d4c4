/*
 * Builds the JSON request that creates an order at orderserver/order/saveOrder. A caller chains
 * setters that each store one value and return this, and the library then serializes the fields as
 * the body. The fields cover the vehicle, the buyer and seller phones, the delivery region and
 * address, the licensing region, and four money amounts. Several fields are declared after the
 * setters that use them, which Java allows.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 生成订单
 */
public class UpDataOrderApi implements IRequestApi, IRequestType {

    /**
     * The keys sent are these field names. Each setter name matches its field except
     * setcontactsMobile.
     */
    private String vehicleCode;//车辆ID
    private String buyName;//买车人姓名
    private String buyTel;//买车人电话
    /**
     * sellerTel and contactsMobile are separate keys, and each has its own setter. Setting one
     * does not fill the other.
     */
    private String sellerTel;//卖家电话
    /**
     * Delivery has province, city and area codes, each with a matching name. Licensing has only
     * province and city, with no area.
     */
    private String deliveryProviceCode;
    private String deliveryCityCode   ;
    private String deliveryAreaCode   ;
    private String licensedProviceCode;
    private String licensedCityCode   ;
    public UpDataOrderApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }
    /**
     * Stores the value in contactsMobile, declared further down.
     */
    public UpDataOrderApi setcontactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
        return this;
    }
    public UpDataOrderApi setDeliveryProviceCode(String deliveryProviceCode) {
        this.deliveryProviceCode = deliveryProviceCode;
        return this;
    }
    public UpDataOrderApi setBuyName(String buyName) {
        this.buyName = buyName;
        return this;
    }
    /**
     * Stores the value as given. Nothing here derives totalAmount from servicePrice, deposit or
     * balancePayment.
     */
    public UpDataOrderApi setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }
    public UpDataOrderApi setBuyTel(String buyTel) {
        this.buyTel = buyTel;
        return this;
    }
    public UpDataOrderApi setDeposit(String deposit) {
        this.deposit = deposit;
        return this;
    }
    public UpDataOrderApi setDeliveryCityCode(String deliveryCityCode) {
        this.deliveryCityCode = deliveryCityCode;
        return this;
    }
    public UpDataOrderApi setBalancePayment(String balancePayment) {
        this.balancePayment = balancePayment;
        return this;
    }
    public UpDataOrderApi setDeliveryAreaCode(String deliveryAreaCode) {
        this.deliveryAreaCode = deliveryAreaCode;
        return this;
    }
    public UpDataOrderApi setLicensedCityCode(String licensedCityCode) {
        this.licensedCityCode = licensedCityCode;
        return this;
    }
    public UpDataOrderApi setLicensedProviceName(String licensedProviceName) {
        this.licensedProviceName = licensedProviceName;
        return this;
    }
    public UpDataOrderApi setDeliveryCityName(String deliveryCityName) {
        this.deliveryCityName = deliveryCityName;
        return this;
    }
    public UpDataOrderApi setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        return this;
    }
    public UpDataOrderApi setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
        return this;
    }
    public UpDataOrderApi setDeliveryProviceName(String deliveryProviceName) {
        this.deliveryProviceName = deliveryProviceName;
        return this;
    }
    public UpDataOrderApi setLicensedCityName(String licensedCityName) {
        this.licensedCityName = licensedCityName;
        return this;
    }
    public UpDataOrderApi setLicensedProviceCode(String licensedProviceCode) {
        this.licensedProviceCode = licensedProviceCode;
        return this;
    }
    public UpDataOrderApi setDeliveryAreaName(String deliveryAreaName) {
        this.deliveryAreaName = deliveryAreaName;
        return this;
    }
    public UpDataOrderApi setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
        return this;
    }

    private String deliveryAreaName   ;
    private String licensedProviceName;
    private String licensedCityName   ;
    private String deliveryProviceName;
    private String deliveryCityName   ;
    /**
     * This is a free-text address, separate from the region codes and names.
     */
    private String deliveryAddress;//收车人详细地址
    /**
     * Each amount is a string and is sent exactly as the caller passes it.
     */
    private String servicePrice;//平台服务费
    private String deposit;//保证金
    private String balancePayment;//余款
    private String totalAmount;//总金额
    private String contactsMobile;//卖家电话

    @Override
    public String getApi() {
        return "orderserver/order/saveOrder";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
