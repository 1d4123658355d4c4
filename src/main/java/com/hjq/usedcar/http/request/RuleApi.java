/*
 * Requests the must-read list of app usage rules, sending the type given to setType.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   :APP使用规则
 */

public class RuleApi implements IRequestApi {
    private String type;

    public RuleApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "oauth/mustRead/list";
    }

}
