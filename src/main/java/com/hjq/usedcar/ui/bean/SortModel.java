/*
 * City list row whose fields are all set once in the constructor and only read afterwards.
 * sortLetters is the group letter the row is listed under, and type tells a city-grid row apart
 * from an ordinary city row.
 */
package com.hjq.usedcar.ui.bean;

/**
 * 城市列表的一行：城市名、城市编码、分组字母；type 为 1 时是城市网格行（最近访问城市、热门城市）
 */
public class SortModel {

    private String name;
    private String id;
    private String sortLetters;
    private int type;

    public SortModel(String name, String id, String sortLetters, int type) {
        this.name = name;
        this.id = id;
        this.sortLetters = sortLetters;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getType() {
        return type;
    }
}
