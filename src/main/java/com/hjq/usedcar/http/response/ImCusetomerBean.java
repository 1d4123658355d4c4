/*
 * Read-only profile of one customer: mobile, username, personName and avatar, all strings that may
 * be null.
 */
package com.hjq.usedcar.http.response;

public class ImCusetomerBean {

    private String customerMobile;
    private String username;
    private String personName;
    private String avatar;

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the personName field.
     */
    public String getPersonname() {
        return personName;
    }

    public String getAvatar() {
        return avatar;
    }
}
