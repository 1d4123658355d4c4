/*
 * Read-only pair of strings, idnumber and name, either possibly null.
 */
package com.hjq.usedcar.http.response;

public class IdCardBean {

    private String idnumber;
    private String name;

    public String getName() {
        return name;
    }

    public String getIdnumber() {
        return idnumber;
    }
}
