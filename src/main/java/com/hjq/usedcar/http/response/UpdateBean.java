/*
 * Holds a url, an edition name and number, an isUpdate flag and remark text, all with getters
 * only.
 */
package com.hjq.usedcar.http.response;

public class UpdateBean {

    private String url;
    private String editionName;
    private int editionNo;
    /**
     * Primitive boolean, so it reads false unless filled; getIsUpdate returns it directly.
     */
    private boolean isUpdate;
    private String remark;

    public int getEditionNo() {
        return editionNo;
    }

    public String getEditionName() {
        return editionName;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public boolean getIsUpdate() { return isUpdate; }
}
