/*
 * Status filter option: the status code and name are fixed at construction, while the check flag
 * is toggled through setCheck as the user picks options.
 */
package com.hjq.usedcar.ui.bean;

/**
 * 状态筛选项：状态码、显示名和是否选中
 */
public class ShaixuanBean {

    private String status;
    private String name;
    private boolean isCheck;

    public ShaixuanBean(String status, String name, boolean isCheck) {
        this.status = status;
        this.name = name;
        this.isCheck = isCheck;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
