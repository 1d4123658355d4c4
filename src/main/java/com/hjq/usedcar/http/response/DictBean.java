/*
 * Dictionary entry pairing a key with its display value, plus a selection flag.
 */
package com.hjq.usedcar.http.response;

/**
 * 字典项：编码 key 与显示值 value，isCheck 为标签是否选中
 */
public class DictBean {

    private String key;
    private String value;
    /**
     * Starts unselected and is the only field that can change after construction.
     */
    private boolean isCheck = false;

    public DictBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
