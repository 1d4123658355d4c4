/*
 * Generic response envelope holding a business code, a message and a payload of type T; it has no
 * setters, so callers only read it.
 */
package com.hjq.usedcar.http.model;

/**
 *    desc   : 统一接口数据结构
 */
public class HttpData<T> {

    /** 业务码，200 为成功 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
