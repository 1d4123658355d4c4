/*
 * Read-only holder of a contract URL and six more strings. clxszzp and clqtxxzp each have a
 * matching Down field. Nothing here assigns any field, so every getter can return null.
 */
package com.hjq.usedcar.http.response;

public class HtImgBean {
    private String contractUrl;
    private String clxszzp;
    private String clxszzpDown;
    private String cldjzs;
    private String clqtxxzp;
    private String clqtxxzpDown;
    private String ryclhpzp;

    public String getContractUrl() {
        return contractUrl;
    }

    public String getClxszzp() {
        return clxszzp;
    }

    public String getClxszzpDown() {
        return clxszzpDown;
    }

    public String getCldjzs() {
        return cldjzs;
    }

    public String getClqtxxzp() {
        return clqtxxzp;
    }

    public String getClqtxxzpDown() {
        return clqtxxzpDown;
    }

    public String getRyclhpzp() {
        return ryclhpzp;
    }
}
