/*
 * Read-only pair of a contract number and a URL, both strings that may be null.
 */
package com.hjq.usedcar.http.response;

public class IsSignContractBean {
    private String contractNo;
    private String url;

    public String getContractNo() {
        return contractNo;
    }

    public String getUrl() {
        return url;
    }
}
