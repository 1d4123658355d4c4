/*
 * Message/type pair; the one-argument constructor leaves type null until setType is called, and
 * both fields can be replaced after construction through their setters.
 */
package com.hjq.usedcar.ui.bean;

public class MomentsEventBusData {
    private String messgae;
    private String type;

    public void setMessgae(String messgae) {
        this.messgae = messgae;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MomentsEventBusData(String messgae,String type) {
        this.messgae = messgae;
        this.type = type;
    }

    public MomentsEventBusData(String messgae) {
        this.messgae = messgae;
    }

    public String getMessgae() {
        return messgae;
    }

}
