/*
 * Holds a signed-in user's session data: tokens, their lifetime, mobile, user name, roles and
 * avatar. All are strings exposed only through getters.
 */
package com.hjq.usedcar.http.response;

/**
 * 登录信息类
 */
public final class LoginBean {

    /** 令牌 */
    private String access_token;

    /** 刷新令牌 */
    private String refresh_token;

    /** 有效时间 */
    private String expires_in;

    /**
     * mobile, userName and avatar are plain profile strings with no checks, so each may be null.
     */
    private String mobile;
    private String userName;
    /**
     * roles is one string, not a list. Splitting it into several roles is left to the caller.
     */
    private String roles;
    private String avatar;

    public String getRoles() {
        return roles;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * Returns expires_in as text. Parse it before computing any expiry time.
     */
    public String getExpires_in() {
        return expires_in;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
