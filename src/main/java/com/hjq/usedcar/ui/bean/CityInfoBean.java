/*
 * Parcelable region node whose cityList nests further CityInfoBean levels, so one object carries a
 * province with its cities and their districts. Parcel reading and writing use the same field
 * order: id, name, pinyin, then the typed child list.
 */
package com.hjq.usedcar.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地区：编码、名称、拼音和下一级地区（省 -> 市 -> 区县），选城市后作为 "cityinfo" 返回
 */
public class CityInfoBean implements Parcelable {

    private String id;
    private String name;
    private String pinyin;
    private List<CityInfoBean> cityList;

    public CityInfoBean() {
    }

    public CityInfoBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Must read in exactly the order writeToParcel writes; createTypedArrayList with CREATOR
     * rebuilds the nested children level by level.
     */
    protected CityInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        pinyin = in.readString();
        cityList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(pinyin);
        // writeTypedList accepts a null list, which reads back as null in the parcel constructor.
        dest.writeTypedList(cityList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public List<CityInfoBean> getCityList() {
        return cityList;
    }
}
