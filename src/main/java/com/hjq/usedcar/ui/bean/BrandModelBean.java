/*
 * Holds a brand code and name; no method in this class assigns either field.
 */
package com.hjq.usedcar.ui.bean;

public class BrandModelBean {

    private String brandCode;
    private String brandName;

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }
}
