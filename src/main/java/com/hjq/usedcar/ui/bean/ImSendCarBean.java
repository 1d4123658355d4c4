/*
 * Mutable holder for a car card sent in chat, with image, title, price, city code and id. It has
 * only the implicit no-argument constructor, so an instance starts empty and is filled field by
 * field through the setters.
 */
package com.hjq.usedcar.ui.bean;

/**
 *    desc   : 聊天中发送的车源卡片，以 JSON 形式作为第 3 类消息的内容
 */
public class ImSendCarBean {

    private String img;
    private String title;
    private String price;
    private String citycode;
    private String id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
