/*
 * Shows a car list that can be searched and filtered. A keyword box, a city picker and four
 * drop-down panels (smart sort, brand, vehicle type, and a screen of ranges and options) all
 * narrow one paged list request. initData starts four option requests that fill list1 to list4,
 * then loads page one. Each panel later shows its list in the shared rv_index overlay inside
 * ll_index. The open flags isXCheck and applied flags isXHave set the arrow icons through
 * changeTogether. Every applied choice writes a filter field, resets page to 1 and calls getList,
 * which sends all filter fields together, so a choice in one panel stays in force while another
 * panel changes.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.KeyboardUtils;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetCarListApi;
import com.hjq.usedcar.http.request.GetSortBrandListApi;
import com.hjq.usedcar.http.request.GetSortBrandModelApi;
import com.hjq.usedcar.http.request.GetSortListApi;
import com.hjq.usedcar.http.request.SearchScreenListApi;
import com.hjq.usedcar.http.response.SearchAllItemBean;
import com.hjq.usedcar.http.response.SearchScreenBean;
import com.hjq.usedcar.http.response.SortBrandBean;
import com.hjq.usedcar.http.response.SortBrandModleBean;
import com.hjq.usedcar.http.response.SortItemBean;
import com.hjq.usedcar.ui.adapter.SearchAllListAdapter;
import com.hjq.usedcar.ui.adapter.SortBrandListAdapter;
import com.hjq.usedcar.ui.adapter.SortListCarTypeAdapter;
import com.hjq.usedcar.ui.adapter.SortListCenterAdapter;
import com.hjq.usedcar.ui.adapter.SortListScreenListAdapter;
import com.hjq.usedcar.ui.bean.CityInfoBean;
import com.hjq.usedcar.ui.dialog.MenuDialogBrandModle;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.PinyinComparatorBrand;
import com.hjq.usedcar.utils.SideAllBar;
import com.hjq.usedcar.widget.CityListSelectActivity;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 *    desc   : 全部搜索
 */
public final class SearchAllActivity extends MyActivity {

    private TextView tv_city,tv_smart_sort,tv_brand,tv_model,tv_screen,tv_years,tv_reset,tv_deal;
    private EditText et_search;
    private ImageView iv_back,iv_smart_sort,iv_brand,iv_model,iv_screen;
    private RecyclerView rv_index,rv_data;
    private RangeSeekBar seekbar;
    private RelativeLayout ll_index;
    private LinearLayout ll_smart_sort,ll_brand,ll_model,ll_screen,ll_car_years,ll_reset_or_deal,ll_no_data;
    private SmartRefreshLayout smart_refresh;
    /**
     * Which panel is open. The four tab handlers keep at most one of these true, and
     * changeTogether shows an up arrow for a true flag.
     */
    private boolean isSortCheck=false,isBrandCheck=false,isModelCheck=false,isScreenCheck=false;
    /**
     * Whether a choice from that panel is in force; true paints its arrow blue instead of black.
     * Only the screen reset button sets one back to false (isScreenHave); the other three are
     * never cleared in this class.
     */
    private boolean isSortHave,isBrandHave,isModelHave,isScreenHave;
    /**
     * city is filled only from the picker result. citycode is sent with every list request and
     * handed to the detail screen.
     */
    private String city="",citycode="";
    private PinyinComparatorBrand pinyinComparator;
    private SideAllBar sidrbar;
    private SortListCenterAdapter sortListCenterAdapter;
    private SortBrandListAdapter sortBrandListAdapter;
    private SortListCarTypeAdapter sortListCarTypeAdapter;
    private SortListScreenListAdapter sortListScreenListAdapter;
    private SearchAllListAdapter searchAllListAdapter;
    /**
     * Page of the car list, counted from 1. Refresh and every new filter reset it to 1, load-more
     * raises it, and a failed load-more lowers it back.
     */
    private int page=1;
    /**
     * Sort column and direction sent with every list request. They start as create_time with an
     * empty direction and are replaced by the chosen smart-sort item.
     */
    private String sort="create_time";
    private String direction="";
    private String brandCode="";
    /**
     * Codes from the screen panel, the vehicle-type choice and the brand-model dialog; each stays
     * empty until a choice fills it.
     */
    private String drivingFormCode="";
    private String emissionCode="";
    private String categoryCode="";
    private String catenaCode="";
    /**
     * Price, horsepower and age bounds. They are null until a screen or year choice sets them. The
     * screen apply sets a bound back to null when its slider sits at the group's default end.
     */
    private String beforehandPriceMax=null;
    private String beforehandPriceMin=null;
    private String horsepowerMax=null;
    private String horsepowerMin=null;
    private String timeMin=null;
    private String timeMax=null;
    /**
     * Integer ends of the year slider, truncated from its float values.
     */
    private int seek_year_min = 0,seek_year_max=0;
    /**
     * Option lists filled once by getAllList: list1 holds smart-sort items, list2 all brands,
     * listhot hot brands, list3 vehicle types and list4 screen groups. Panels are rebuilt on these
     * same item objects, so check marks set in a panel are still there the next time it opens.
     */
    private List<SortItemBean> list1 = new ArrayList<>();
    private List<SortBrandBean.SortBrandItemBean> list2 = new ArrayList<>();
    private List<SortBrandBean.SortBrandItemBean> listhot = new ArrayList<>();
    private List<SortItemBean> list3 = new ArrayList<>();
    private List<SearchScreenBean> list4 = new ArrayList<>();
    /**
     * True once the screen apply finds any checked option. Only the reset button sets it back to
     * false, and it decides whether the screen label turns blue.
     */
    private boolean all_check=false;


    @Override
    protected int getLayoutId() {
        return R.layout.search_all_activity;
    }

    @Override
    protected void initView() {

        ll_car_years = findViewById(R.id.ll_car_years);
        seekbar = findViewById(R.id.seekbar);
        tv_years = findViewById(R.id.tv_years);
        tv_smart_sort = findViewById(R.id.tv_smart_sort);
        tv_brand = findViewById(R.id.tv_brand);
        tv_model = findViewById(R.id.tv_model);
        tv_screen = findViewById(R.id.tv_screen);
        et_search = findViewById(R.id.et_search);
        sidrbar = findViewById(R.id.sidrbar);
        ll_smart_sort = findViewById(R.id.ll_smart_sort);
        ll_brand = findViewById(R.id.ll_brand);
        ll_model = findViewById(R.id.ll_model);
        ll_screen = findViewById(R.id.ll_screen);
        iv_smart_sort = findViewById(R.id.iv_smart_sort);
        iv_brand = findViewById(R.id.iv_brand);
        iv_model = findViewById(R.id.iv_model);
        iv_screen = findViewById(R.id.iv_screen);
        rv_index = findViewById(R.id.rv_index);
        rv_data = findViewById(R.id.rv_data);
        ll_index = findViewById(R.id.ll_index);
        iv_back = findViewById(R.id.iv_back);
        tv_city = findViewById(R.id.tv_city);
        smart_refresh = findViewById(R.id.smart_refresh);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_reset_or_deal = findViewById(R.id.ll_reset_or_deal);
        tv_reset = findViewById(R.id.tv_reset);
        tv_deal = findViewById(R.id.tv_deal);

        // Raises the overlay above its siblings so an open panel covers the car list.
        ll_index.bringToFront();
        tv_city.setText(getString("city"));
        // The city code is kept on the label's tag as well as in citycode; the picker result
        // updates both.
        tv_city.setTag(getString("citycode"));
        citycode=getString("citycode");
        //初始化editext
        et_search.setText(getString("content"));
        // Puts the cursor after the seeded keyword.
        et_search.setSelection(getString("content").length());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_smart_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this panel and closes the others, so a second tap on an open panel
                // closes it. The year bar belongs only to the screen panel and is hidden here.
                if(isSortCheck){
                    isSortCheck=false;
                }else{
                    isSortCheck=true;
                }
                isBrandCheck=false;
                isModelCheck=false;
                isScreenCheck=false;
                changeTogether(isSortCheck, isBrandCheck,isModelCheck,isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }
        });
        ll_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isBrandCheck){
                    isBrandCheck=false;
                }else{
                    isBrandCheck=true;
                }
                isSortCheck=false;
                isModelCheck=false;
                isScreenCheck=false;
                changeTogether(isSortCheck, isBrandCheck,isModelCheck,isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }
        });
        ll_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isModelCheck){
                    isModelCheck=false;
                }else{
                    isModelCheck=true;
                }
                isSortCheck=false;
                isBrandCheck=false;
                isScreenCheck=false;
                changeTogether(isSortCheck, isBrandCheck,isModelCheck,isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }
        });
        ll_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isScreenCheck){
                    isScreenCheck=false;
                }else{
                    isScreenCheck=true;
                }
                isSortCheck=false;
                isBrandCheck=false;
                isModelCheck=false;
                changeTogether(isSortCheck, isBrandCheck,isModelCheck,isScreenCheck);
                // Only the screen panel shows the year bar.
                ll_car_years.setVisibility(View.VISIBLE);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(),CityListSelectActivity.class);
                // Request code 5 is the one onActivityResult checks for the picked city.
                startActivityForResult(intent, 5);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, starts a new search from page 1 with
                // the current text and all current filters.
                page=1;
                KeyboardUtils.hideKeyboard(et_search);
                //搜索功能
                getList(page);
                return true;
            }
        });

        //车辆列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_data.setLayoutManager(linearLayoutManager);
        searchAllListAdapter = new SearchAllListAdapter(getContext());
        rv_data.setAdapter(searchAllListAdapter);
        searchAllListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Opens the detail screen with the vehicle code and the current city code. It also
                // adds one to the row's read count locally, so the list shows the new count
                // without a reload.
                Intent intent = new Intent(getContext(),CarDetailsActivity.class);
                intent.putExtra("id", searchAllListAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",citycode);
                searchAllListAdapter.getData().get(position).setReadNum(searchAllListAdapter.getData().get(position).getReadNum()+1);
                searchAllListAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);

            }
        });
        //刷新
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 and re-allows load-more, which a short last page turns
                // off.
                refresh();
                smart_refresh.setEnableLoadMore(true);
            }
        });
        //上拉加载更多
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        //设置seekbar
        seekbar.setProgress(0,7);
        tv_years.setText("不限");
        seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                // Label rules, traced: min 0 and max 7 give 不限, min 2 and max 7 give 2年以上, and min
                // 1 and max 4 give 1年 - 4年. Only the label treats the full span as unlimited;
                // timeMin and timeMax still get "0" and "7". Moving the slider does not reload;
                // the bounds go out with the next getList.
                seek_year_min = (int) min;
                seek_year_max = (int) max;
                if (seek_year_max == 7) {
                    if (seek_year_min == 7 || seek_year_min == 0) {
                        tv_years.setText("不限");
                    } else {
                        tv_years.setText(seek_year_min + "年以上");
                    }
                } else {
                    tv_years.setText(seek_year_min + "年 - " + seek_year_max + "年");
                }
                timeMin = String.valueOf(seek_year_min);
                timeMax = String.valueOf(seek_year_max);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }



    @Override
    protected void initData() {
        //获取所有列表
        getAllList();
        //搜索执行
        getList(page);

    }

    /**
     * Fills list1 to list4 from four independent GET requests. Each success appends to its own
     * list, and a failure leaves that list empty after the base callback's error handling.
     */
    private void getAllList() {
        EasyHttp.get(this)
                .api(new GetSortListApi().setCode("INTELLIGENT_RECOMMENDATION"))
                .request(new HttpCallback<HttpData<List<SortItemBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<SortItemBean>> result) {
                        list1.addAll(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
        EasyHttp.get(this)
                .api(new GetSortBrandListApi())
                .request(new HttpCallback<HttpData<SortBrandBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SortBrandBean> result) {
                        list2.addAll(result.getData().getAll());
                        listhot.addAll(result.getData().getHot());

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
        EasyHttp.get(this)
                .api(new GetSortListApi().setCode("VEHICLE_TYPE"))
                .request(new HttpCallback<HttpData<List<SortItemBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<SortItemBean>> result) {
                        list3.addAll(result.getData());

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
        EasyHttp.get(this)
                .api(new SearchScreenListApi())
                .request(new HttpCallback<HttpData<List<SearchScreenBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<SearchScreenBean>> result) {
                        list4.addAll(result.getData());
                        // Gives the horsepower and price groups default slider ends, 0 to 600 and
                        // 0 to 700000. The screen apply treats these values as no bound, and the
                        // reset button restores them.
                        for (SearchScreenBean item : list4) {
                            if (item.getName().equals("马力")) {
                                item.setMin("0");
                                item.setMax("600");
                            }
                            if (item.getName().equals("车辆价格")) {
                                item.setMin("0");
                                item.setMax("700000");
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }


    private void refresh(){
        page=1;
        getList(page);
    }
    /**
     * Asks for the next page. If the request fails, getList steps page back so the same page is
     * asked for again.
     */
    private void loadMore(){
        page++;
        getList(page);
    }



    /**
     * Paints each arrow from two flags: up while that panel is open, down when it is closed, blue
     * when a choice from it is in force and black otherwise. It then fills the overlay for the one
     * open panel, or hides the overlay when none is open. The parameters shadow the fields of the
     * same names and carry their values. Example: tapping brand while sort is open and applied
     * gives sort a blue down arrow and brand a black up arrow, then opens the brand list.
     */
    private void changeTogether(boolean isSortCheck, boolean isBrandCheck,boolean isModelCheck,boolean isScreenCheck) {
        if(isSortCheck){
            if(isSortHave){
                iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_blue));
            }else{
                iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_black));
            }

        }else{
            if(isSortHave){
                iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
            }else{
                iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_black));
            }
        }
        if(isBrandCheck){
            if(isBrandHave){
                iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_blue));
            }else{
                iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_black));
            }
        }else{
            if(isBrandHave){
                iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
            }else{
                iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_black));
            }
        }
        if(isModelCheck){
            if(isModelHave){
                iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_blue));
            }else{
                iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_black));
            }
        }else{
            if(isModelHave){
                iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
            }else{
                iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_black));
            }
        }
        if(isScreenCheck){
            if(isScreenHave){
                iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_blue));
            }else{
                iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_black));
            }
        }else{
            if(isScreenHave){
                iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
            }else{
                iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_black));
            }
        }
        if(isSortCheck){
            getSmartList();
        }else if(isBrandCheck) {
            getBrandList();
        }else if(isModelCheck){
            getModelList();
        }else if(isScreenCheck){
            getScreenList();
        }else{
            ll_index.setVisibility(View.GONE);
        }
        // Re-allows load-more on every tab toggle, because a short page may have turned it off.
        smart_refresh.setEnableLoadMore(true);
    }

    /**
     * Shows smart-sort options as a single-choice list on a new adapter each time it opens.
     * Choosing an item closes the overlay, marks sort as applied, copies the item's column and
     * direction into sort and direction, and reloads from page 1.
     */
    private void getSmartList() {
        ll_reset_or_deal.setVisibility(View.GONE);
        sidrbar.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_index.setLayoutManager(linearLayoutManager);
        sortListCenterAdapter = new SortListCenterAdapter(getContext());
        rv_index.setAdapter(sortListCenterAdapter);
        sortListCenterAdapter.setNewData(list1);
        sortListCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every item is unchecked before the tapped one is checked, then
                // the whole list is redrawn.
                for (int i = 0; i < sortListCenterAdapter.getData().size(); i++) {
                    sortListCenterAdapter.getData().get(i).setCheck(false);
                }
                sortListCenterAdapter.getData().get(position).setCheck(true);
                sortListCenterAdapter.notifyDataSetChanged();
                ll_index.setVisibility(View.GONE);
                // This clears the field, not a changeTogether parameter, so the next tap on the
                // sort tab opens the panel again.
                isSortCheck = false;
                iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                tv_smart_sort.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                page=1;
                isSortHave=true;
                sort=sortListCenterAdapter.getData().get(position).getItemColumn();
                direction=sortListCenterAdapter.getData().get(position).getItemDirection();
                getList(page);
            }
        });
        ll_index.setVisibility(View.VISIBLE);
    }

    /**
     * Shows all brands sorted with PinyinComparatorBrand, with a 热搜品牌 header entry at index 0 and
     * a letter sidebar for jumping. Choosing a brand, from a row or from the hot-brand callback,
     * fetches its models, and the model dialog makes the final choice.
     */
    private void getBrandList() {
        ll_reset_or_deal.setVisibility(View.GONE);
        pinyinComparator = new PinyinComparatorBrand();
        // The "热搜品牌" entry that an earlier open put first is taken out before sorting, so the
        // list keeps only one.
        if (list2.size() > 0 && list2.get(0).getBrandInitials().equals("热搜品牌")) {
            list2.remove(0);
        }
        // The list is sorted before the header is inserted so the header stays first.
        Collections.sort(list2, pinyinComparator);
        SortBrandBean.SortBrandItemBean sortBrandItemBean = new SortBrandBean.SortBrandItemBean("热搜品牌");
        list2.add(0, sortBrandItemBean);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_index.setLayoutManager(linearLayoutManager);
        // The adapter gets listhot for its hot-brand section and a callback that fetches models
        // for a tapped hot brand.
        sortBrandListAdapter = new SortBrandListAdapter(getContext(),listhot, new SortBrandListAdapter.CheckBrandClick() {
            @Override
            public void checkBrand(SortBrandBean.SortBrandItemBean item) {
                getBrandModelList(item.getBrandCode());
            }
        });
        rv_index.setAdapter(sortBrandListAdapter);
        sortBrandListAdapter.setNewData(list2);
        sidrbar.setOnTouchingLetterChangedListener(new SideAllBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scrolls to the row the adapter gives for the first character of the touched
                // letter. -1 means no match, and the list stays where it is.
                int position = sortBrandListAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    rv_index.scrollToPosition(position);
                }
            }
        });
        sortBrandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getBrandModelList(sortBrandListAdapter.getData().get(position).getBrandCode());
            }
        });
        sidrbar.setVisibility(View.VISIBLE);
        ll_index.setVisibility(View.VISIBLE);
    }

    /**
     * Shows vehicle types in a three-column grid with single choice. A choice sets categoryCode,
     * marks the model tab as applied and reloads from page 1.
     */
    private void getModelList() {
        ll_reset_or_deal.setVisibility(View.GONE);
        sidrbar.setVisibility(View.GONE);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rv_index.setLayoutManager(gridLayoutManager);
        sortListCarTypeAdapter = new SortListCarTypeAdapter(this);
        rv_index.setAdapter(sortListCarTypeAdapter);
        sortListCarTypeAdapter.setNewData(list3);
        sortListCarTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-choice marking as the sort panel.
                for(int i=0;i<sortListCarTypeAdapter.getData().size();i++){
                    sortListCarTypeAdapter.getData().get(i).setCheck(false);
                }
                sortListCarTypeAdapter.getData().get(position).setCheck(true);
                sortListCarTypeAdapter.notifyDataSetChanged();
                ll_index.setVisibility(View.GONE);
                isModelCheck=false;
                isModelHave=true;
                iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
                tv_model.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                page=1;
                categoryCode=sortListCarTypeAdapter.getData().get(position).getItemCode();
                getList(page);
            }
        });
        ll_index.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the screen groups with reset and apply buttons. Unlike the other panels, choices here
     * take effect only when apply is tapped.
     */
    private void getScreenList() {
        sidrbar.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv_index.setLayoutManager(linearLayoutManager);
        sortListScreenListAdapter = new SortListScreenListAdapter(getContext());
        rv_index.setAdapter(sortListScreenListAdapter);
        sortListScreenListAdapter.setNewData(list4);
        ll_index.setVisibility(View.VISIBLE);
        ll_reset_or_deal.setVisibility(View.VISIBLE);
        // Reset restores the slider defaults, unchecks every option, and clears the screen filter
        // fields and flags, but it does not reload; the list changes only on the next apply. The
        // panel stays open, hence the black up arrow.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < sortListScreenListAdapter.getData().size(); i++) {
                    SearchScreenBean item = sortListScreenListAdapter.getData().get(i);
                    if (item.getName().equals("马力")) {
                        item.setMin("0");
                        item.setMax("600");
                    }
                    if (item.getName().equals("车辆价格")) {
                        item.setMin("0");
                        item.setMax("700000");
                    }
                    // Every option in every group is unchecked, including drive-form and emission
                    // options.
                    for (int j=0;j<item.getList().size();j++){
                        item.getList().get(j).setCheck(false);
                    }
                }
                horsepowerMin=null;
                horsepowerMax=null;
                beforehandPriceMin=null;
                beforehandPriceMax=null;
                drivingFormCode="";
                emissionCode="";
                all_check=false;
                isScreenHave=false;
                sortListScreenListAdapter.notifyDataSetChanged();
                iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_up_black));
                tv_screen.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_black));
                // The year slider also goes back to its full span.
                seekbar.setProgress(0,7);
            }
        });
        tv_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply walks each group in order. Its checked options are read first, then the
                // horsepower and price groups' own min and max, so these slider values replace
                // bounds set by options read before them.
                for (int i = 0; i < sortListScreenListAdapter.getData().size(); i++) {
                    SearchScreenBean item = sortListScreenListAdapter.getData().get(i);
                    for (int j = 0; j < item.getList().size(); j++) {
                        SortItemBean sortItemBean = item.getList().get(j);
                        // Each checked option is matched by its parent group name: horsepower and
                        // price options give min and max values, and drive-form and emission
                        // options give a code. The codes are never cleared here, so a code from an
                        // earlier apply stays until reset.
                        if (sortItemBean.isCheck() && sortItemBean.getParentName().equals("马力")) {
                            horsepowerMin = sortItemBean.getItemMinValue();
                            horsepowerMax = sortItemBean.getItemMaxValue();
                            all_check = true;
                        } else if (sortItemBean.isCheck() && sortItemBean.getParentName().equals("车辆价格")) {
                            beforehandPriceMin = sortItemBean.getItemMinValue();
                            beforehandPriceMax = sortItemBean.getItemMaxValue();
                            all_check = true;
                        } else if (sortItemBean.isCheck() && sortItemBean.getParentName().equals("驱动形式")) {
                            drivingFormCode = sortItemBean.getItemCode();
                            all_check = true;
                        } else if (sortItemBean.isCheck() && sortItemBean.getParentName().equals("排放标准")) {
                            emissionCode = sortItemBean.getItemCode();
                            all_check = true;
                        }
                    }
                    // A slider end at its default means no bound. For example, min "0" and max
                    // "600" give null and null, while min "100" and max "300" give "100" and
                    // "300". A max of "0" also counts as no bound.
                    if (item.getName().equals("马力")) {
                        if (item.getMin().equals("0")) {
                            horsepowerMin = null;
                        } else {
                            horsepowerMin = item.getMin();
                        }
                        if (item.getMax().equals("0") || item.getMax().equals("600")) {
                            horsepowerMax = null;
                        } else {
                            horsepowerMax = item.getMax();
                        }
                    }
                    if (item.getName().equals("车辆价格")) {
                        if (item.getMin().equals("0")) {
                            beforehandPriceMin = null;
                        } else {
                            beforehandPriceMin = item.getMin();
                        }
                        if (item.getMax().equals("0") || item.getMax().equals("700000")) {
                            beforehandPriceMax = null;
                        } else {
                            beforehandPriceMax = item.getMax();
                        }
                    }
                }
                ll_index.setVisibility(View.GONE);
                isScreenCheck = false;
                // all_check is set only by a checked option, so range values alone leave the label
                // black.
                if (all_check) {
                    tv_screen.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                    isScreenHave = true;
                } else {
                    tv_screen.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_black));
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));

                }
                // Apply always reloads from page 1.
                page = 1;
                getList(page);
            }
        });

    }

    /**
     * Posts one list request for the given page of 20 rows, with the keyword, city and every
     * filter field. On success, page 1 replaces the list and scrolls to the top, a full page of 20
     * is appended, and a shorter page is appended and turns load-more off. Example: page 3
     * returning 7 cars appends them and stops load-more until a refresh or a tab toggle.
     */
    private void getList(int page) {
        EasyHttp.post(this)
                .api(new GetCarListApi().setPage(page).setRow(20).setSort(sort).setKeyword(et_search.getText().toString()).setCityCode(citycode).setDirection(direction).setDrivingFormCode(drivingFormCode)
                        .setEmissionCode(emissionCode).setCategoryCode(categoryCode).setCatenaCode(catenaCode).setBeforehandPriceMin(beforehandPriceMin).setBeforehandPriceMax(beforehandPriceMax)
                        .setHorsepowerMin(horsepowerMin).setHorsepowerMax(horsepowerMax).settimeMin(timeMin).settimeMax(timeMax))
                .request(new HttpCallback<HttpData<List<SearchAllItemBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<SearchAllItemBean>> result) {
                        List<SearchAllItemBean> list = result.getData();
                        // Only an empty first page switches to the no-data view; an empty later
                        // page keeps the current rows visible.
                        if(list.size()==0&&page==1){
                            toast("该筛选条件下无车辆，换一个筛选条件试试吧~");
                            ll_no_data.setVisibility(View.VISIBLE);
                            rv_data.setVisibility(View.GONE);
                        }else{
                            ll_no_data.setVisibility(View.GONE);
                            rv_data.setVisibility(View.VISIBLE);
                        }
                        if (page == 1) {
                            searchAllListAdapter.setNewData(list);
                            rv_data.scrollToPosition(0);
                            smart_refresh.finishRefresh();
                        } else if (result.getData().size() == 20) {
                            searchAllListAdapter.addData(list);
                            smart_refresh.finishLoadMore();
                        } else {
                            searchAllListAdapter.addData(list);
                            smart_refresh.finishLoadMore();
                            smart_refresh.setEnableLoadMore(false);
                        }
                        searchAllListAdapter.notifyDataSetChanged();
                    }

                    // A failed request ends the refresh or load-more, and a failed page is asked
                    // for again by the next load-more.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page == 1) {
                            smart_refresh.finishRefresh();
                        } else {
                            // The parameter page shadows the field, so the qualified name is
                            // needed to step the field back.
                            SearchAllActivity.this.page = page - 1;
                            smart_refresh.finishLoadMore();
                        }
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if(data!=null){
                CityInfoBean cityInfoBean = new CityInfoBean();
                cityInfoBean = data.getParcelableExtra("cityinfo");
                city=cityInfoBean.getName();
                citycode=cityInfoBean.getId();
                tv_city.setText(city);
                tv_city.setTag(citycode);
                page=1;getList(page);

            }
        }

    }

    /**
     * Fetches the models of one brand and lists them in a centered dialog. The brandCode parameter
     * goes to the model request; the field of the same name is not changed.
     */
    private void getBrandModelList(String brandCode) {
        EasyHttp.get(this)
                .api(new GetSortBrandModelApi().setBrandCode(brandCode))
                .request(new HttpCallback<HttpData<List<SortBrandModleBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<SortBrandModleBean>> result) {
                        new MenuDialogBrandModle.Builder(getContext())
                                .setGravity(Gravity.CENTER)
                                .setList(result.getData())
                                .setListener(new MenuDialogBrandModle.OnListener<SortBrandModleBean>() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, SortBrandModleBean data) {
                                        // The overlay closes and the brand tab shows as applied
                                        // only once a model is picked. Choosing a brand alone
                                        // changes no filter, and cancelling only shows a toast and
                                        // leaves the overlay open.
                                        ll_index.setVisibility(View.GONE);
                                        isBrandCheck = false;
                                        iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                                        tv_brand.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                                        page = 1;
                                        isBrandHave = true;
                                        catenaCode = data.getCatenaCode();
                                        getList(page);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        toast("取消了");
                                    }
                                })
                                .show();

                    }

                });

    }

}
