/*
 * Read-only holder of four identifier strings: cardNo, userId, bizUserId and sysid. Nothing here
 * assigns them, so each may be null.
 */
package com.hjq.usedcar.http.response;

public class CreateMembersBean {
    private String cardNo;
    private String userId;
    private String bizUserId;
    private String sysid;

    public String getCardNo() {
        return cardNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public String getSysid() {
        return sysid;
    }
}
