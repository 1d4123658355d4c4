/*
 * Mutable label name/code pair with a setter and a getter for each; both fields stay null until
 * their setters run.
 */
package com.hjq.usedcar.ui.bean;

public class LabelBeanCode {

    private String labelName;
    private String labelCode;

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelCode() {
        return labelCode;
    }
}
