/*
 * One category title on the full-parameters page plus its selected flag; the title is fixed at
 * construction while checked changes through setChecked as the user switches categories.
 */
package com.hjq.usedcar.ui.bean;

/**
 *    desc   : 全部参数页顶部分类标题，checked 为当前选中的分类
 */
public class CarAllCofigTitleData {

    private String title;
    private boolean checked;

    public CarAllCofigTitleData(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
