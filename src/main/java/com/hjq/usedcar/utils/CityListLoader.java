/*
 * Holds region data parsed from a bundled JSON asset in one shared instance. loadCityData flattens
 * every province's city list into a single city list, while loadProData keeps the province tree as
 * read. Each load call parses the asset again. The getters return the lists from the last load and
 * stay empty until the matching load call has run.
 */
package com.hjq.usedcar.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.usedcar.ui.bean.CityInfoBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 地区数据（assets/china_city_data.json：省 -> 市 -> 区县），启动时由 MainActivity 加载
 */
public final class CityListLoader {

    private static final String CITY_DATA = "china_city_data.json";

    private static final CityListLoader INSTANCE = new CityListLoader();

    /** 全部城市，城市选择页使用 */
    private List<CityInfoBean> mCityListData = new ArrayList<>();
    /** 全部省份（含市、区县），地址选择弹窗使用 */
    private List<CityInfoBean> mProListData = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
        // A fresh list replaces the old one, so calling the load again does not duplicate cities.
        mCityListData = new ArrayList<>();
        for (CityInfoBean province : read(context)) {
            mCityListData.addAll(province.getCityList());
        }
    }

    public void loadProData(Context context) {
        mProListData = read(context);
    }

    public List<CityInfoBean> getCityListData() {
        return mCityListData;
    }

    public List<CityInfoBean> getProListData() {
        return mProListData;
    }

    private static List<CityInfoBean> read(Context context) {
        // The asset is read as UTF-8 and parsed straight from the stream into a list of
        // CityInfoBean.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CITY_DATA), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<CityInfoBean>>() {}.getType());
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields an empty list rather than an exception.
            return new ArrayList<>();
        }
    }
}
