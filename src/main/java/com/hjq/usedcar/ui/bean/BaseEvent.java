/*
 * Carries a message string and, when built with the two-argument constructor, a string list; the
 * one-argument constructor leaves the list null.
 */
package com.hjq.usedcar.ui.bean;

import java.util.List;

public class BaseEvent {
    private String messgae;
    private List<String> list;

    public BaseEvent(String messgae,List<String> list) {
        this.messgae = messgae;
        this.list = list;
    }

    public BaseEvent(String messgae) {
        this.messgae = messgae;
    }

    public List<String> getList() {
        return list;
    }

    public String getMessgae() {
        return messgae;
    }
}
