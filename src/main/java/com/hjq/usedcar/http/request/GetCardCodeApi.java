/*
 * Describes the pay-service request that applies to bind a bank card, sent as JSON. It carries the
 * member id, phone, card number, holder name, ID number, ID type and a card check mode.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:绑定银行卡时申请的
 */
public class GetCardCodeApi implements IRequestApi, IRequestType {


    private String bizUserId;
    private String phone;
    /**银行卡检验方式 3-验证卡号姓名身份证 4-验证卡号姓名身份证手机号*/
    private String cardCheck;
    /**银行卡号*/
    private String cardNo;
    /**姓名*/
    private String name;
    /**个人身份证 号码*/
    private String identityNo;
    /**证件类型 IDENTITY_CARD-
     * 身份证 PASSPORT - 护照
     * RESIDENCE_BOOKLE
     * T-港澳通行证 COMPATRIOT_CARD - 台胞证 OFFICER_CARD_HK - 港澳居住证 OFFICER_CARD_TW - 台湾居住证*/
    private String identityType;

    /**
     * Per the cardCheck comment, mode 4 adds the phone to the card, name and ID checks of mode 3,
     * so phone matters when that mode is chosen.
     */
    public GetCardCodeApi setbizUserId(String bizUserId) {
    this.bizUserId = bizUserId;
    return this;
}
    public GetCardCodeApi setphone(String phone) {
        this.phone = phone;
        return this;
    }
    public GetCardCodeApi setcardCheck(String cardCheck) {
        this.cardCheck = cardCheck;
        return this;
    }
    public GetCardCodeApi setcardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }
    public GetCardCodeApi setname(String name) {
        this.name = name;
        return this;
    }
    public GetCardCodeApi setidentityNo(String identityNo) {
        this.identityNo = identityNo;
        return this;
    }
    public GetCardCodeApi setidentityType(String identityType) {
        this.identityType = identityType;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        // This call applies for the binding. GetCheckCardCodeApi is the confirm step on the
        // bindBankCard path, taking an SMS verification code and a trade number.
        return "payserver/member/applyBindBankCard";
    }

}
