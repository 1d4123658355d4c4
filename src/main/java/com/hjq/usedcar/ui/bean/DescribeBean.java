/*
 * Mutable code/name pair for a description entry, with setters for both fields, unlike
 * CarDetailsNewBean.DescribeNameBean, whose name has only a getter.
 */
package com.hjq.usedcar.ui.bean;

public class DescribeBean {

    private String describeCode;
    private String describeName;

    public void setDescribeCode(String describeCode) {
        this.describeCode = describeCode;
    }

    public void setDescribeName(String describeName) {
        this.describeName = describeName;
    }

    public String getDescribeCode() {
        return describeCode;
    }

    public String getDescribeName() {
        return describeName;
    }
}
