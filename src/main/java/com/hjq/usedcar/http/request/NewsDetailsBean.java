/*
 * Holds a notice's title and content. The class has no setters or constructor, so the fields can
 * only be filled by reflection, such as JSON parsing.
 */
package com.hjq.usedcar.http.request;

/**
 * des   :消息公告详情
 */
public class NewsDetailsBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
