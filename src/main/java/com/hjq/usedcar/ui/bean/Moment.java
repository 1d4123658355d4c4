/*
 * Post text paired with its list of photo addresses in public fields; the constructor keeps the
 * given list reference.
 */
package com.hjq.usedcar.ui.bean;

import java.util.ArrayList;

/**
 *    desc   : 朋友圈九宫格数据：文字和图片地址
 */
public class Moment {

    public String content;
    public ArrayList<String> photos;

    public Moment(String content, ArrayList<String> photos) {
        this.content = content;
        this.photos = photos;
    }
}
