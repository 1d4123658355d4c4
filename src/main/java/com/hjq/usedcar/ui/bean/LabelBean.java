/*
 * Label entry pairing a code (key) with a display name (value) plus a UI check flag; two labels
 * count as the same label when their keys match.
 */
package com.hjq.usedcar.ui.bean;

/**
 *    desc   : 标签（服务端字典项 {"key":编码,"value":名称}），check 为界面上的选中状态
 */
public class LabelBean {

    private String key;
    private String value;
    private boolean check;

    public LabelBean(String value, String key) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 按 key 判断是否同一标签，草稿恢复出的标签才能从已选列表中移除
     */
    @Override
    public boolean equals(Object o) {
        // value and check are ignored, so the same key with a different name or check state still
        // matches; a null key never equals anything, not even the same object.
        return o instanceof LabelBean && key != null && key.equals(((LabelBean) o).key);
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, consistent with equals.
        return key == null ? 0 : key.hashCode();
    }
}
