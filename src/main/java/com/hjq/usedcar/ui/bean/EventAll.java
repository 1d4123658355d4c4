/*
 * Both fields are set once in the constructor and only read afterwards, so one instance can be
 * handed to every receiver unchanged.
 */
package com.hjq.usedcar.ui.bean;

/**
 * desc   : 带数据的 EventBus 消息，message 区分事件，data 为附带的文本
 */
public class EventAll {
    private String message;
    private String data;

    public EventAll(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
