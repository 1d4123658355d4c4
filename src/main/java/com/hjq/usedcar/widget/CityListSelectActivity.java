/*
 * Builds a city list whose first two rows are the recent-city and hot-city grids. These are
 * followed by every loaded city, sorted by pinyin and tagged with its uppercase initial. Taps on
 * ordinary rows and picks inside the grids both go through select, which returns the city as the
 * activity result and finishes. The recent list starts empty and is filled by a request in
 * initData. The side bar jumps the list to the first row for a touched letter.
 */
package com.hjq.usedcar.widget;

import android.content.Intent;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetZjCityListApi;
import com.hjq.usedcar.ui.adapter.SortAdapter;
import com.hjq.usedcar.ui.bean.CityInfoBean;
import com.hjq.usedcar.ui.bean.SortModel;
import com.hjq.usedcar.ui.bean.ZjCityBean;
import com.hjq.usedcar.utils.CityListLoader;
import com.hjq.usedcar.utils.SideAllBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 城市选择：最近访问城市、热门城市和按拼音排列的全部城市，选中后以 "cityinfo" 返回
 */
public final class CityListSelectActivity extends MyActivity {

    private ListView mListView;
    private SortAdapter mAdapter;
    /** 最近访问城市，由服务端返回 */
    private final List<CityInfoBean> mRecentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.city_list_select_activity;
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.lv_city);
        SideAllBar sideBar = findViewById(R.id.sidrbar);

        // Copies the shared list, so sorting does not reorder the loader's data.
        List<CityInfoBean> cities = new ArrayList<>(CityListLoader.getInstance().getCityListData());
        // Sorting by full pinyin keeps cities with the same initial next to each other.
        Collections.sort(cities, (o1, o2) -> o1.getPinyin().compareTo(o2.getPinyin()));
        // 前两行是城市网格，分组名必须和 SortAdapter 中的一致
        List<SortModel> list = new ArrayList<>();
        list.add(new SortModel("", "", "最近访问城市", 1));
        list.add(new SortModel("", "", "热门城市", 1));
        for (CityInfoBean city : cities) {
            // The section key is the first pinyin letter in upper case, so a pinyin starting with
            // "b" goes under "B". An empty pinyin would make substring throw.
            list.add(new SortModel(city.getName(), city.getId(), city.getPinyin().substring(0, 1).toUpperCase(), 0));
        }

        mAdapter = new SortAdapter(this, list, mRecentList, this::select);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Type 1 rows are the grids handled by the adapter, so only type 0 city rows select
            // here.
            if (list.get(position).getType() == 0) {
                select(new CityInfoBean(list.get(position).getName(), list.get(position).getId()));
            }
        });
        sideBar.setOnTouchingLetterChangedListener(s -> {
            int position = mAdapter.getPositionForSection(s.charAt(0));
            // -1 means the adapter found no row for that letter, and the list then stays where it
            // is.
            if (position != -1) {
                mListView.setSelection(position);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetZjCityListApi())
                .request(new HttpCallback<HttpData<List<ZjCityBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ZjCityBean>> data) {
                        // Appends to mRecentList, the list handed to the adapter at construction,
                        // and then notifies the adapter.
                        for (ZjCityBean bean : data.getData()) {
                            mRecentList.add(new CityInfoBean(bean.getCityName(), bean.getCityCode()));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void select(CityInfoBean cityInfoBean) {
        Intent intent = new Intent();
        // The city goes into an intent extra, so CityInfoBean must be Parcelable or Serializable
        // for putExtra to accept it.
        intent.putExtra("cityinfo", cityInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
