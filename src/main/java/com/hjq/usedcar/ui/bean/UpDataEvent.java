/*
 * Carries one message string, set only by the constructor.
 */
package com.hjq.usedcar.ui.bean;

public class UpDataEvent {
    private String messgae;
    public UpDataEvent(String messgae) {this.messgae = messgae;}
    public String getMessgae() {return messgae;}
}
