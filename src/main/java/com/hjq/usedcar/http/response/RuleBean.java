/*
 * Wraps one content String, which is read through its only getter.
 */
package com.hjq.usedcar.http.response;

public class RuleBean {

    private String content;

    public String getContent() {
        return content;
    }
}
