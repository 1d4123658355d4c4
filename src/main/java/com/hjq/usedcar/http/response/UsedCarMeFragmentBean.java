/*
 * Holds a user's profile summary: contact and display names, counts of releases, collections,
 * concerns and history, and identity and dealer authentication details. Every field is a String
 * with only a getter, so the counts stay text. Flags such as isCarDealers, authenticationFlag and
 * carDealersauthenticationFlag also reach callers as text, and any value that was never filled is
 * null.
 */
package com.hjq.usedcar.http.response;

public class UsedCarMeFragmentBean {

    private String customerMobile;
    private String avatar;
    private String personName;
    private String releaseNum;
    private String collectionNum;
    private String concernNum;
    private String historyNum;
    private String cardNo;
    private String bizUserId;
    /**
     * name, personName and username are three separate fields, each returned only by its own
     * getter.
     */
    private String name;
    private String identityNo;
    private String isCarDealers;
    private String authenticationFlag;
    private String carDealersauthenticationFlag;
    private String username;

    public String getCarDealersauthenticationFlag() { return carDealersauthenticationFlag; }

    public String getCardNo() {
        return cardNo;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getName() {
        return name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIsCarDealers() {
        return isCarDealers;
    }

    public String getAuthenticationFlag() { return authenticationFlag; }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPersonName() {
        return personName;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public String getHistoryNum() {
        return historyNum;
    }
}
