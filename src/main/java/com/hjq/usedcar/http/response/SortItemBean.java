/*
 * Describes one option with a code, name, column, direction, minimum and maximum value and parent
 * name, plus a selection flag kept on the item.
 */
package com.hjq.usedcar.http.response;

public class SortItemBean {

    private String itemCode;
    private String itemName;
    private String itemColumn;
    private String itemDirection;
    private String itemMinValue;
    private String itemMaxValue;
    private String parentName;

    /**
     * The only mutable field, starting false; setCheck is the only method that changes it.
     */
    private boolean isCheck = false;

    public String getParentName() { return parentName; }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemColumn() {
        return itemColumn;
    }

    public String getItemDirection() {
        return itemDirection;
    }

    public String getItemMinValue() { return itemMinValue; }

    public String getItemMaxValue() { return itemMaxValue; }
}
