/*
 * Pairs a series code with its display name, both kept as read-only Strings.
 */
package com.hjq.usedcar.http.response;

public class SortBrandModleBean {

    private String catenaCode;
    private String catenaName;

    public String getCatenaCode() { return catenaCode; }

    public String getCatenaName() {
        return catenaName;
    }
}
