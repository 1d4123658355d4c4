/*
 * Holds either a string list or a message; each constructor sets only one of the two, leaving the
 * other null.
 */
package com.hjq.usedcar.ui.bean;

import java.util.List;

public class Event {
    private String messgae;
    private List<String> list;

public Event(List<String> list) {
    this.list = list;
}

    public Event(String messgae) {
        this.messgae = messgae;
    }

    public List<String> getList() {
        return list;
    }

    public String getMessgae() {
        return messgae;
    }
}
