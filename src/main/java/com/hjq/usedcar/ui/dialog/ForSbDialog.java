/*
 * Builds a five-tab filter dialog over one shared RecyclerView: sort order, brand, vehicle type,
 * status and a multi-group screen. The constructor binds the views, then getAllList starts four
 * independent requests that fill the option lists, and adds six fixed status entries. Tapping a
 * tab header in onClick opens that tab and closes the others, and changeTogether redraws the five
 * arrows and loads the open tab's list with a new adapter. Each selection, and each screen
 * confirm, writes into the Builder's string fields and passes all thirteen current values to
 * OnListener.onCompleted before dismissing. Values chosen on other tabs stay in the fields, so
 * every callback carries the combined filter state.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetSortBrandListApi;
import com.hjq.usedcar.http.request.GetSortBrandModelApi;
import com.hjq.usedcar.http.request.GetSortListApi;
import com.hjq.usedcar.http.request.SearchScreenListApi;
import com.hjq.usedcar.http.response.SearchScreenBean;
import com.hjq.usedcar.http.response.SortBrandBean;
import com.hjq.usedcar.http.response.SortBrandModleBean;
import com.hjq.usedcar.http.response.SortItemBean;
import com.hjq.usedcar.ui.adapter.ShaixuanDialogAdapter;
import com.hjq.usedcar.ui.adapter.SortBrandListAdapter;
import com.hjq.usedcar.ui.adapter.SortListCarTypeAdapter;
import com.hjq.usedcar.ui.adapter.SortListCenterAdapter;
import com.hjq.usedcar.ui.adapter.SortListScreenListAdapter;
import com.hjq.usedcar.ui.bean.ShaixuanBean;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.PinyinComparatorBrand;
import com.hjq.usedcar.utils.SideAllBar;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only holds the Builder and the OnListener callback interface; all behaviour lives in Builder.
 */
public final class ForSbDialog {

    /**
     * Holds the view references, the downloaded option lists and every current filter value for as
     * long as one dialog lives.
     */
    public static final class Builder

            extends BaseDialog.Builder<Builder> {


        /**
         * Receives onCompleted from every selection path; the close button is the only path that
         * calls onCancel.
         */
        private OnListener mListener;
        /**
         * Applies only to the close button; every selection path calls dismiss() whatever this is
         * set to.
         */
        private boolean mAutoDismiss = true;
        /**
         * The four tab adapters are created again each time their tab opens, so these fields point
         * at the adapter that was built last.
         */
        private SortBrandListAdapter sortBrandListAdapter;
        private SortListCenterAdapter sortListCenterAdapter;
        private SortListCarTypeAdapter sortListCarTypeAdapter;
        private SortListScreenListAdapter sortListScreenListAdapter;
        /**
         * The only list in the dialog; each tab swaps in its own layout manager and adapter, and
         * the latest swap wins.
         */
        private RecyclerView rv_index;
        /**
         * Car-age slider row, shown only while the screen tab is the open one.
         */
        private LinearLayout ll_car_years;
        /**
         * Range slider for car age, in whole years from 0 to 7, where 7 counts as the open top
         * end.
         */
        private RangeSeekBar seekbar;
        private TextView tv_years;

        // 判断五个类型的数据是否展开、判断是否选中了数据
        private boolean isSortCheck = false,isBrandCheck = false,isModelCheck = false,isStatusCheck = false,isScreenCheck = false;


        /**
         * Current query values handed to onCompleted. Codes start as empty strings and range
         * bounds start as null; screen confirm turns a slider left at its default end back into
         * null.
         */
        private String sort = "create_time", direction = "", brandCode = "", drivingFormCode = "" ,emissionCode = "" ,categoryCode = "" ,catenaCode = "" ,beforehandPriceMax = null,beforehandPriceMin = null ,horsepowerMax = null ,horsepowerMin = null ,timeMin = null ,timeMax = null , shaixuan = "" ;

        /**
         * Integer copies of the slider ends; the float values are cut toward zero, so 3.9 becomes
         * 3.
         */
        private int seek_year_min = 0,seek_year_max = 0;

        private List<ShaixuanBean> list = new ArrayList<>();
        /**
         * The option lists below are filled once per dialog, and each adapter receives these same
         * list objects, so check flags set in one open are still set in the next.
         */
        private List<SortItemBean> smartSortList = new ArrayList<>();
        private List<SortBrandBean.SortBrandItemBean> brandList = new ArrayList<>();
        /**
         * Hot brands from the brand response, handed to the brand adapter's constructor and kept
         * apart from brandList.
         */
        private List<SortBrandBean.SortBrandItemBean> listhot = new ArrayList<>();
        private List<SortItemBean> carTypeList = new ArrayList<>();
        private List<SearchScreenBean> screenList = new ArrayList<>();
        /**
         * Six fixed status entries, built locally rather than fetched.
         */
        private List<ShaixuanBean> statusList = new ArrayList<>();

        // 品牌列表顶部的热搜品牌项
        private SortBrandBean.SortBrandItemBean hotBrandHeader;


        // 品牌拼音排序
        private PinyinComparatorBrand pinyinComparator;
        // 筛选中是否至少选中了一项
        private boolean all_check = false;


        /**
         * 取消按钮
         */
        private final ImageView mCloseView;
        private EditText et_search;
        private SideAllBar sidrbar;
        private LinearLayout ll_smart_sort;
        private LinearLayout ll_brand;
        private LinearLayout ll_model;
        private LinearLayout ll_status;
        private LinearLayout ll_screen;
        private ImageView iv_smart_sort;
        private ImageView iv_brand;
        private ImageView iv_model;
        private ImageView iv_status;
        private ImageView iv_screen;
        private TextView tv_smart_sort;
        private TextView tv_brand;
        private TextView tv_model;
        private TextView tv_status;
        private TextView tv_screen;
        /**
         * Reset and confirm bar, visible only while the screen tab is open.
         */
        private LinearLayout ll_reset_or_deal;
        // 筛选中的重置
        private TextView tv_reset;
        // 筛选中的处理
        private TextView tv_deal;

        //判断五个类型是否有哪个已经选择了数据，默认false
        private boolean isSortHave = false, isModelHave = false, isStatusHave = false, isBrandHave = false, isScreenHave = false;

        /**
         * Set on rv_index by the constructor before any data arrives, then replaced by a new
         * instance each time the status tab opens.
         */
        private ShaixuanDialogAdapter shaixuanDialogAdapter;

        /**
         * The views must be bound before getAllList runs, because its screen callback calls
         * changeTogether, which draws on the arrow views and rv_index.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_for_sb);
            // With this set to false, the back key and taps outside do not cancel the dialog; the
            // close button and the selection paths are what end it.
            setCancelable(false);

            mCloseView = findViewById(R.id.iv_pay_close);


            rv_index = findViewById(R.id.rv_index);
            ll_car_years = findViewById(R.id.ll_car_years);
            seekbar = findViewById(R.id.seekbar);
            tv_years = findViewById(R.id.tv_years);
            tv_smart_sort = findViewById(R.id.tv_smart_sort);
            tv_brand = findViewById(R.id.tv_brand);
            tv_model = findViewById(R.id.tv_model);
            tv_status = findViewById(R.id.tv_status);
            tv_screen = findViewById(R.id.tv_screen);
            et_search = findViewById(R.id.et_search);
            sidrbar = findViewById(R.id.sidrbar);
            ll_smart_sort = findViewById(R.id.ll_smart_sort);
            ll_brand = findViewById(R.id.ll_brand);
            ll_model = findViewById(R.id.ll_model);
            ll_status = findViewById(R.id.ll_status);
            ll_screen = findViewById(R.id.ll_screen);
            iv_smart_sort = findViewById(R.id.iv_smart_sort);
            iv_brand = findViewById(R.id.iv_brand);
            iv_model = findViewById(R.id.iv_model);
            iv_status = findViewById(R.id.iv_status);
            iv_screen = findViewById(R.id.iv_screen);
            rv_index = findViewById(R.id.rv_index);
            ll_reset_or_deal = findViewById(R.id.ll_reset_or_deal);
            tv_reset = findViewById(R.id.tv_reset);
            tv_deal = findViewById(R.id.tv_deal);

            // These six views send their clicks to onClick below; the list items and the reset and
            // confirm buttons get their own listeners when their tab loads.
            setOnClickListener(mCloseView, ll_smart_sort, ll_brand, ll_model, ll_status, ll_screen);



            // Placeholder layout until a tab opens and sets its own.
            rv_index.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            shaixuanDialogAdapter = new ShaixuanDialogAdapter(getContext());
            rv_index.setAdapter(shaixuanDialogAdapter);

            // 初始化范围
            seekbar.setProgress(0,7);
            // The slider starts at the full 0 to 7 range, which the label shows as unrestricted.
            tv_years.setText("不限");
            // Label rule, traced: 0 and 7 gives 不限, 3 and 7 gives 3年以上, 2 and 5 gives 2年 - 5年, and
            // 7 and 7 also gives 不限.
            seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    //leftValue和rightValue为滑动条一侧当前值
                    seek_year_min = (int) leftValue;
                    seek_year_max = (int) rightValue;
                    // A right end at 7 means no upper limit, so only the lower end is worth
                    // showing.
                    if (seek_year_max == 7){
                        if (seek_year_min == 7 || seek_year_min == 0){
                            tv_years.setText("不限");
                        }else {
                            tv_years.setText(seek_year_min + "年以上");
                        }
                    }else{
                        tv_years.setText(seek_year_min + "年 - " + seek_year_max + "年");
                    }

                    // Both ends are always stored as numeric strings, even for the unrestricted
                    // full range, which gives "0" and "7" rather than null.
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

            // 异步获取Dialog数据存储到Dialog中
            getAllList(context);


        }


        /**
         * 异步从服务端获取待筛选的数据
         * @param context
         */
        private void getAllList(Context context) {

            // 智能推荐
            EasyHttp.get((LifecycleOwner) context)
                    .api(new GetSortListApi().setCode("INTELLIGENT_RECOMMENDATION"))
                    .request(new HttpCallback<HttpData<List<SortItemBean>>>((OnHttpListener) context) {

                        @Override
                        public void onSucceed(HttpData<List<SortItemBean>> data) {
                            // The casts in these requests need the Builder's context to be both a
                            // LifecycleOwner and an OnHttpListener, or construction throws
                            // ClassCastException. Results are appended to the list, and the sort
                            // tab shows whatever has arrived by the time it opens.
                            smartSortList.addAll(data.getData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Failure handling is left to the base HttpCallback, so the list just
                            // stays empty.
                            super.onFail(e);
                        }
                    });

            // 品牌列表
            EasyHttp.get((LifecycleOwner) context)
                    .api(new GetSortBrandListApi())
                    .request(new HttpCallback<HttpData<SortBrandBean>>((OnHttpListener) context) {

                        @Override
                        public void onSucceed(HttpData<SortBrandBean> data) {
                            // The full brand list and the hot list come from one response. The hot
                            // list goes to the brand adapter separately and is never merged into
                            // brandList.
                            brandList.addAll(data.getData().getAll());
                            // Both lists are filled from one response; a tab opened before it
                            // arrives shows an empty brand list.
                            listhot.addAll(data.getData().getHot());

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

            // 车型列表
            EasyHttp.get((LifecycleOwner) context)
                    .api(new GetSortListApi().setCode("VEHICLE_TYPE"))
                    .request(new HttpCallback<HttpData<List<SortItemBean>>>((OnHttpListener) context) {

                        @Override
                        public void onSucceed(HttpData<List<SortItemBean>> data) {
                            // Filled once; the vehicle-type tab binds this same list object each
                            // time it opens.
                            carTypeList.addAll(data.getData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

            // 筛选器
            EasyHttp.get((LifecycleOwner) context)
                    .api(new SearchScreenListApi())
                    .request(new HttpCallback<HttpData<List<SearchScreenBean>>>((OnHttpListener) context) {

                        @Override
                        public void onSucceed(HttpData<List<SearchScreenBean>> data) {
                            // Besides storing the groups, this success also opens the screen tab
                            // by default. If the request fails, the dialog opens with every tab
                            // closed.
                            screenList.addAll(data.getData());

                            for (SearchScreenBean searchScreenBean : screenList){
                                // Groups are matched by their exact label text. The defaults 0 to
                                // 600 and 0 to 700000 are also written in reset and compared in
                                // confirm, so all three places must agree.
                                if (searchScreenBean.getName().equals("马力")){
                                    // 初始化时，将默认最大、最小值传进去
                                    searchScreenBean.setMin("0");
                                    searchScreenBean.setMax("600");
                                }

                                if (searchScreenBean.getName().equals("车辆价格")){
                                    searchScreenBean.setMin("0");
                                    searchScreenBean.setMax("700000");
                                }
                            }

                            // 初始化为true，默认展开筛选
                            isScreenCheck = true;

                            // Clearing the other flags makes the screen tab the only open one,
                            // whatever the user did before this response arrived.
                            isSortCheck = false;
                            isBrandCheck = false;
                            isStatusCheck = false;
                            isModelCheck = false;
                            Log.e("rrfrf", screenList.size() + "");

                            // With only isScreenCheck true, this call redraws the arrows and runs
                            // getScreenList.
                            changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                            // changeTogether does not control the car-age row, so it is shown here
                            // to match the screen tab.
                            ll_car_years.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

            // 状态
            statusList.add(new ShaixuanBean("", "全部", false));
            // Each entry pairs a code, which becomes shaixuan, with a label. Choosing the first
            // entry sets shaixuan back to its starting empty value.
            statusList.add(new ShaixuanBean("0", "待审核", false));
            statusList.add(new ShaixuanBean("1", "已通过", false));
            statusList.add(new ShaixuanBean("2", "已驳回", false));
            statusList.add(new ShaixuanBean("3", "已下架", false));
            statusList.add(new ShaixuanBean("4", "已出售", false));



        }

        /**
         * 设置点击关闭按钮时是否自动关闭 Dialog
         */
        public Builder setAutoDismiss(boolean dismiss) {
            // Stored only; read when the close button is tapped.
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置选择监听器
         */
        public Builder setListener(OnListener listener) {
            // Without a listener set, the selection paths call onCompleted on null.
            mListener = listener;
            return this;
        }

        public Builder setCheck(String check) {
            return this;
        }

        /**
         * Each tab header toggles its own flag and clears the other four, so at most one tab is
         * open. Tapping the open tab again leaves every flag false, and changeTogether then only
         * redraws the arrows without loading a list.
         */
        @SingleClick
        @Override
        public void onClick(View v) {

            // Dismissal depends on mAutoDismiss, but onCancel is sent whenever a listener is set.
            if (v == mCloseView) {
                if (mAutoDismiss) {
                    dismiss();
                }

                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }

            // Example: sort is closed and brand is open. A sort tap makes isSortCheck true and
            // clears isBrandCheck, so getSmartList runs and the brand arrow points down again.
            if (v == ll_smart_sort){
                if (isSortCheck) {
                    isSortCheck = false;
                } else {
                    isSortCheck = true;
                }
                isBrandCheck = false;
                isModelCheck = false;
                isStatusCheck = false;
                isScreenCheck = false;
                changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                // The car-age row belongs to the screen tab, so every other tab hides it.
                ll_car_years.setVisibility(View.GONE);
            }

            if (v == ll_brand){
                if (isBrandCheck) {
                    isBrandCheck = false;
                } else {
                    isBrandCheck = true;
                }
                isSortCheck = false;
                isModelCheck = false;
                isStatusCheck = false;
                isScreenCheck = false;
                changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }

            if (v == ll_model){
                if (isModelCheck) {
                    isModelCheck = false;
                } else {
                    isModelCheck = true;
                }
                isSortCheck = false;
                isBrandCheck = false;
                isStatusCheck = false;
                isScreenCheck = false;
                changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }

            if (v == ll_status){
                if (isStatusCheck) {
                    isStatusCheck = false;
                } else {
                    isStatusCheck = true;
                }
                isSortCheck = false;
                isBrandCheck = false;
                isScreenCheck = false;
                isModelCheck = false;
                changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                ll_car_years.setVisibility(View.GONE);
            }

            if (v == ll_screen){
                if (isScreenCheck) {
                    isScreenCheck = false;
                } else {
                    isScreenCheck = true;
                }
                isSortCheck = false;
                isBrandCheck = false;
                isStatusCheck = false;
                isModelCheck = false;
                changeTogether(isSortCheck, isBrandCheck, isModelCheck, isStatusCheck, isScreenCheck);
                // This is the only header that shows the car-age row.
                ll_car_years.setVisibility(View.VISIBLE);

            }

        }


        /**
         * 五个过滤器的选择判断逻辑
         * @param isSortCheck 智能推荐
         * @param isBrandCheck 品牌
         * @param isModelCheck 车型
         * @param isStatusCheck 状态
         * @param isScreenCheck 筛选
         */
        public void changeTogether(final boolean isSortCheck, final boolean isBrandCheck, final boolean isModelCheck, final boolean isStatusCheck,
                                   final boolean isScreenCheck) {

            // 若智能推荐展开，箭头向上，判断之前所选项，再给设置颜色
            if (isSortCheck) {
                // Each arrow has four states: up or down shows whether the tab is open, and blue
                // or black shows whether a value was chosen there. Example: a type chosen earlier
                // with the tab now closed gives img_down_blue.
                if (isSortHave){
                    // 展开，但是之前有选择详细项
                    iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_blue));
                }else {
                    iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                }
            } else {
                if (isSortHave) {
                    iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                } else {
                    iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                }
            }

            // 品牌
            if (isBrandCheck) {
                if (isBrandHave){
                    // 展开，但是之前有选择详细项
                    iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_blue));
                }else {
                    iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                }
            } else {
                if (isBrandHave) {
                    iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                } else {
                    iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                }
            }

            // 车型
            if (isModelCheck) {
                if (isModelHave){
                    // 展开，但是之前有选择详细项
                    iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_blue));
                }else {
                    iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                }
            } else {
                if (isModelHave) {
                    iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                } else {
                    iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                }
            }

            // 状态
            if (isStatusCheck) {
                if (isStatusHave){
                    // 展开，但是之前有选择详细项
                    iv_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_blue));
                }else {
                    iv_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                }
            } else {
                if (isStatusHave) {
                    iv_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                } else {
                    iv_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                }
            }

            // 筛选
            if (isScreenCheck) {
                if (isScreenHave){
                    // 展开，但是之前有选择详细项
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_blue));
                }else {
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                }
            } else {
                if (isScreenHave) {
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                } else {
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                }
            }


            // Only the first true flag in this order loads a list. onClick never sets two flags at
            // once, so in practice it is the single open tab.
            if (isSortCheck) {
                //智能推荐
                getSmartList();
            } else if (isBrandCheck) {
                // 品牌
                getBrandList();
            } else if (isModelCheck) {
                // 车型
                getModelList();
            } else if (isStatusCheck) {
                // 状态
                getStatusList();
            } else if (isScreenCheck) {
                // 筛选
                getScreenList();
            }
        }


        /**
         * 加载智能推荐数据
         */
        private void getSmartList() {
            // 将底部的重置弹窗隐藏
            ll_reset_or_deal.setVisibility(View.GONE);
            // The letter index bar is used only by the brand tab.
            sidrbar.setVisibility(View.GONE);

            // A new adapter and click listener are created on every open. The selection state
            // lives in the SortItemBean objects of smartSortList, so a checked item stays checked when the
            // tab is reopened.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rv_index.setLayoutManager(manager);
            sortListCenterAdapter = new SortListCenterAdapter(getContext());
            rv_index.setAdapter(sortListCenterAdapter);

            // The adapter is given smartSortList itself, so the check flags written below go into
            // the stored items.
            sortListCenterAdapter.setNewData(smartSortList);
            sortListCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Single choice: every item is unchecked before the tapped one is checked.
                    for(int i = 0; i < sortListCenterAdapter.getData().size(); i++){
                        sortListCenterAdapter.getData().get(i).setCheck(false);
                    }
                    sortListCenterAdapter.getData().get(position).setCheck(true);
                    sortListCenterAdapter.notifyDataSetChanged();

                    // 展开的收起，给字体变颜色，ic图标变颜色
                    isSortCheck = false;
                    // The header is updated directly here, without changeTogether, since the
                    // dialog closes straight after.
                    iv_smart_sort.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                    tv_smart_sort.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                    isSortHave = true;

                    // Only sort and direction change here; the other filter values keep what
                    // earlier tabs set.
                    sort = sortListCenterAdapter.getData().get(position).getItemColumn();
                    direction = sortListCenterAdapter.getData().get(position).getItemDirection();

                    // The callback runs before dismiss(), while the dialog is still showing.
                    mListener.onCompleted(getDialog(), sort, direction, drivingFormCode, emissionCode, categoryCode, catenaCode, beforehandPriceMin, beforehandPriceMax, horsepowerMin, horsepowerMax, timeMin, timeMax, shaixuan);

                    dismiss();

                }
            });
        }

        /**
         * 加载品牌数据，并进行一系列处理
         */
        private void getBrandList() {
            // 将底部的重置弹窗隐藏
            ll_reset_or_deal.setVisibility(View.GONE);

            // 去掉上次加入的热搜品牌项，避免重复
            brandList.remove(hotBrandHeader);

            // 品牌按拼音排序
            pinyinComparator = new PinyinComparatorBrand();
            // Sorting runs after the old header is removed, so the header never takes part in the
            // sort.
            Collections.sort(brandList, pinyinComparator);

            // A fresh header is made on each open, and its reference is kept so the next open can
            // remove it. Without this, brandList would gain one more header every time.
            SortBrandBean.SortBrandItemBean sortBrandItemBean = new SortBrandBean.SortBrandItemBean("热搜品牌");
            // On the first open hotBrandHeader is still null, and the remove above finds nothing
            // to remove.
            hotBrandHeader = sortBrandItemBean;

            // Index 0 keeps the hot-brand header above the alphabetical brands.
            brandList.add(0, sortBrandItemBean);


            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rv_index.setLayoutManager(manager);

            // A tap on a hot brand goes through CheckBrandClick, a tap on a list row goes through
            // the item listener, and both end in getBrandModelList.
            sortBrandListAdapter = new SortBrandListAdapter(getContext(), listhot, new SortBrandListAdapter.CheckBrandClick() {
                @Override
                public void checkBrand(SortBrandBean.SortBrandItemBean sortBrandItemBean) {
                    // 根据品牌id获取车系
                    getBrandModelList(sortBrandItemBean.getBrandCode());
                }
            });
            rv_index.setAdapter(sortBrandListAdapter);

            sortBrandListAdapter.setNewData(brandList);

            // This listener is set again on each brand open, and each new one refers to the
            // adapter built for that open.
            sidrbar.setOnTouchingLetterChangedListener(new SideAllBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {

                      // 该字母首次出现的位置
                        int position = sortBrandListAdapter.getPositionForSection(s.charAt(0));
                        // -1 means no brand starts with that letter, so the list stays where it
                        // is.
                        if (position != -1) {
                            rv_index.scrollToPosition(position);
                        }

                }
            });


            sortBrandListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The brand code is read from the tapped row of the adapter's data, which is
                    // brandList with the header at index 0.
                    getBrandModelList(sortBrandListAdapter.getData().get(position).getBrandCode());
                }
            });

            // Shown last, after the adapter and the letter listener are in place.
            sidrbar.setVisibility(View.VISIBLE);

        }

        /**
         * 获取车系列表
         * @param brandCode
         */
        private void getBrandModelList(String brandCode) {
            // 车系列表
            EasyHttp.get(this)
                    .api(new GetSortBrandModelApi().setBrandCode(brandCode))
                    .request(new HttpCallback<HttpData<List<SortBrandModleBean>>>((OnHttpListener) getContext()) {
                        // Success opens a second, centred dialog listing the brand's series; this
                        // dialog stays open under it. Failure has no override and goes to the base
                        // callback.
                        @Override
                        public void onSucceed(HttpData<List<SortBrandModleBean>> data) {

                            //初始化弹窗
                            MenuDialogBrandModle.Builder dialog = new MenuDialogBrandModle.Builder(getContext())

                                    .setGravity(Gravity.CENTER)
                                    .setList(data.getData())
                                    .setListener(new MenuDialogBrandModle.OnListener<SortBrandModleBean>() {

                                        // Picking a series closes the brand tab, marks the brand
                                        // header blue, and then sends every value and closes this
                                        // dialog.
                                        @Override
                                        public void onSelected(BaseDialog dialog, int position, SortBrandModleBean sortModleBean) {
                                            //选择车系后收起过滤器，品牌栏显示为已选择
                                            isBrandCheck = false;
                                            iv_brand.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                                            tv_brand.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                                            isBrandHave = true;

                                            // 获取此时点击车系的catenacode
                                            catenaCode = sortModleBean.getCatenaCode();

                                            mListener.onCompleted(getDialog(), sort, direction, drivingFormCode, emissionCode, categoryCode, catenaCode, beforehandPriceMin, beforehandPriceMax, horsepowerMin, horsepowerMax, timeMin, timeMax, shaixuan);
                                            // dismiss() here closes this filter dialog, not the
                                            // series dialog that called back.
                                            dismiss();

                                        }

                                        // Cancelling the series dialog changes nothing, and the
                                        // brand tab stays open.
                                        @Override
                                        public void onCancel(BaseDialog dialog) {

                                        }
                                    });
                            dialog.show();

                        }

                    });

        }

        /**
         * 加载车型数据
         */
        private void getModelList() {
            // 将底部的重置弹窗隐藏
            ll_reset_or_deal.setVisibility(View.GONE);
            // Vehicle types are laid out three to a row.
            sidrbar.setVisibility(View.GONE);

            FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL , false);
            rv_index.setLayoutManager(manager);
            sortListCarTypeAdapter = new SortListCarTypeAdapter(getContext());
            rv_index.setAdapter(sortListCarTypeAdapter);

            // The adapter is given carTypeList itself, so the check flags below go into the stored
            // items.
            sortListCarTypeAdapter.setNewData(carTypeList);
            sortListCarTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Single choice, as on the sort tab. The check state is stored in carTypeList and
                    // survives reopening.
                    for(int i = 0; i < sortListCarTypeAdapter.getData().size(); i++){
                        sortListCarTypeAdapter.getData().get(i).setCheck(false);
                    }
                    sortListCarTypeAdapter.getData().get(position).setCheck(true);
                    sortListCarTypeAdapter.notifyDataSetChanged();

                    // The tab closes and its header turns blue without a call to changeTogether,
                    // since the dialog is about to close.
                    isModelCheck = false;
                    isModelHave = true;
                    iv_model.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                    tv_model.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));

                    // 获取此时车型的值
                    categoryCode = sortListCarTypeAdapter.getData().get(position).getItemCode();

                    // categoryCode joins the values already held in the other fields.
                    mListener.onCompleted(getDialog(), sort, direction, drivingFormCode, emissionCode, categoryCode, catenaCode, beforehandPriceMin, beforehandPriceMax, horsepowerMin, horsepowerMax, timeMin, timeMax, shaixuan);
                    dismiss();

                }
            });


        }

        /**
         * 加载状态数据
         */
        private void getStatusList() {
            // Status items lay out one per row, like the sort list.
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rv_index.setLayoutManager(manager);

            // Replaces the adapter created in the constructor. Its data is the fixed statusList.
            shaixuanDialogAdapter = new ShaixuanDialogAdapter(getContext());
            rv_index.setAdapter(shaixuanDialogAdapter);

            // statusList never changes, so every open shows the same six entries.
            shaixuanDialogAdapter.setNewData(statusList);
            // 将底部的重置弹窗隐藏
            ll_reset_or_deal.setVisibility(View.GONE);
            // Status needs neither the reset and confirm bar nor the letter index bar.
            sidrbar.setVisibility(View.GONE);

            shaixuanDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Unlike sort and type, no check flag is set on a status item; only shaixuan
                    // keeps the choice.
                    isStatusCheck = false;
                    isStatusHave = true;
                    iv_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                    tv_status.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));

                    // 获取此时状态的值
                    shaixuan = shaixuanDialogAdapter.getData().get(position).getStatus();

                    // Sends the status code together with every value chosen on the other tabs.
                    mListener.onCompleted(getDialog(), sort, direction, drivingFormCode, emissionCode, categoryCode, catenaCode, beforehandPriceMin, beforehandPriceMax, horsepowerMin, horsepowerMax, timeMin, timeMax, shaixuan);
                    dismiss();


                }
            });

        }

        /**
         * 加载筛选数据
         */
        private void getScreenList() {
            // This is the only tab that shows the reset and confirm bar instead of closing on a
            // single tap.
            sidrbar.setVisibility(View.GONE);

            LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rv_index.setLayoutManager(manager);

            // screenList holds the group objects, so slider and option state set in the adapter
            // persists across reopening and confirm.
            sortListScreenListAdapter = new SortListScreenListAdapter(getContext());
            rv_index.setAdapter(sortListScreenListAdapter);

            // screenList is passed itself, so the resets and confirms below read and write the
            // same group objects the adapter draws.
            sortListScreenListAdapter.setNewData(screenList);
            // 显示底部的重置、确定栏
            ll_reset_or_deal.setVisibility(View.VISIBLE);

            // 重置，即清除所有的值
            tv_reset.setOnClickListener(new View.OnClickListener() {
                // Reset brings the sliders and options back to their defaults and clears the
                // screen's own values. Sort, type, series, status and the car-age fields are left
                // alone, and the dialog stays open without calling the listener.
                @Override
                public void onClick(View v) {

                    for (int j = 0; j < sortListScreenListAdapter.getData().size(); j++){
                        SearchScreenBean inside_screenbean = sortListScreenListAdapter.getData().get(j);
                        // These default values must match the ones set in getAllList and compared
                        // in confirm.
                        if (inside_screenbean.getName().equals("马力")){
                            // 将默认最大、最小值传进去
                            inside_screenbean.setMin("0");
                            inside_screenbean.setMax("600");
                        }

                        if (inside_screenbean.getName().equals("车辆价格")){
                            inside_screenbean.setMin("0");
                            inside_screenbean.setMax("700000");
                        }

                        // Unchecks every option in each group, including groups whose names are
                        // not matched above.
                        for (int k = 0; k < inside_screenbean.getList().size(); k++){
                            inside_screenbean.getList().get(k).setCheck(false);
                        }
                    }

                    // 自此重置所有值
                    horsepowerMin = null;
                    horsepowerMax = null;
                    beforehandPriceMin = null;
                    beforehandPriceMax = null;
                    drivingFormCode = "";
                    emissionCode = "";
                    all_check = false;
                    // With the header no longer marked as chosen, a later changeTogether draws it
                    // black.
                    isScreenHave = false;

                    // 先设置适配器更新
                    sortListScreenListAdapter.notifyDataSetChanged();

                    // 外部ui重置
                    iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_up_black));
                    // The arrow stays up because the tab is still open after a reset.
                    tv_screen.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_black));

                    // 车龄滑动范围值重置
                    seekbar.setProgress(0, 7);

               }

            });

            // 确定，汇总所有参数后回调
            tv_deal.setOnClickListener(new View.OnClickListener() {
                // Confirm first reads every checked option, group by group. If two options in one
                // group are checked, the later one wins. all_check only becomes true here and goes
                // back to false only in reset, and slider changes alone never set it.
                @Override
                public void onClick(View v) {

                    for (int m = 0; m < sortListScreenListAdapter.getData().size(); m++){
                        //拿到最外层对象
                        SearchScreenBean outside_screenbean = sortListScreenListAdapter.getData().get(m);
                        //拿到最外层对象里的选项集合
                        for (int n = 0; n < outside_screenbean.getList().size(); n++) {
                            //拿到此时的单个选项
                            SortItemBean inside_sortitembean = outside_screenbean.getList().get(n);
                            //选中了马力栏中的选项
                            if (inside_sortitembean.isCheck() && inside_sortitembean.getParentName().equals("马力")){

                                // 记录所选马力范围
                                horsepowerMin = inside_sortitembean.getItemMinValue();
                                // These option bounds are provisional: the horsepower slider check
                                // after this group's loop sets both bounds again.
                                horsepowerMax = inside_sortitembean.getItemMaxValue();

                                // 至少选中了一项
                                all_check = true;

                                //选中了车辆价格栏中的选项
                            }else if (inside_sortitembean.isCheck() && inside_sortitembean.getParentName().equals("车辆价格")){

                                beforehandPriceMin = inside_sortitembean.getItemMinValue();
                                beforehandPriceMax = inside_sortitembean.getItemMaxValue();

                                // 至少选中了一项
                                all_check = true;

                            }else if (inside_sortitembean.isCheck() && inside_sortitembean.getParentName().equals("驱动形式")){
                                // 记录所选驱动形式
                                drivingFormCode = inside_sortitembean.getItemCode();
                                // 至少选中了一项
                                all_check = true;

                                //选中了排放标准栏中的选项
                            }else if (inside_sortitembean.isCheck() && inside_sortitembean.getParentName().equals("排放标准")){
                                // 记录所选排放标准
                                emissionCode = inside_sortitembean.getItemCode();

                                // 至少选中了一项
                                all_check = true;

                            }

                        }

                        // 针对马力，循环选择完成后，存储马力最值滑动范围的参数
                        if (outside_screenbean.getName().equals("马力")){

                            // The slider is applied after the options, so it decides the final
                            // bounds. A min of "0" becomes null, so no lower bound is sent.
                            // Example: slider at 50 to 600 gives min "50" and max null, even if an
                            // option was checked.
                            if (outside_screenbean.getMin().equals("0")){
                                horsepowerMin = null;
                            }else{
                                horsepowerMin = outside_screenbean.getMin();
                            }
                            // Either "0" or the default top "600" counts as no upper limit.
                            // Example: a max of "450" is sent as "450".
                            if (outside_screenbean.getMax().equals("0") || outside_screenbean.getMax().equals("600")){
                                horsepowerMax = null;
                            }else{
                                horsepowerMax = outside_screenbean.getMax();
                            }

                        }

                        // 针对车辆价格，循环选择完成后，存储车辆价格滑动范围的参数
                        if (outside_screenbean.getName().equals("车辆价格")){
                            // Same rule for price: "0" at either end, or "700000" at the top,
                            // becomes null. Example: 0 to 300000 sends a null min and a max of
                            // "300000".
                            if (outside_screenbean.getMin().equals("0")){
                                beforehandPriceMin = null;
                            }else{
                                beforehandPriceMin = outside_screenbean.getMin();
                            }
                            if (outside_screenbean.getMax().equals("0") || outside_screenbean.getMax().equals("700000")){
                                beforehandPriceMax = null;
                            }else{
                                beforehandPriceMax = outside_screenbean.getMax();
                            }

                        }

                    }


                    // The tab closes; the arrow colour below then depends on whether any option
                    // was checked.
                    isScreenCheck = false;

                    // 选择了其中至少一个，过滤器状态为选择了数据，颜色为蓝色
                    if (all_check){
                        // Blue marks the screen header as holding a choice, so later
                        // changeTogether calls keep it blue.
                        tv_screen.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_blue));
                        iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_blue));
                        // Only set to true here; the else branch does not clear it, which only
                        // reset does.
                        isScreenHave = true;
                    }else {
                        tv_screen.setTextColor(ContextCompat.getColor(getContext(), R.color.tv_black));
                        iv_screen.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_down_black));
                    }


                    // Sends the screen values together with everything chosen on the other tabs,
                    // including the car-age strings from the slider listener.
                    mListener.onCompleted(getDialog(), sort, direction, drivingFormCode, emissionCode, categoryCode, catenaCode, beforehandPriceMin, beforehandPriceMax, horsepowerMin, horsepowerMax, timeMin, timeMax, shaixuan);
                    dismiss();

                }
            });

        }
    }

    /**
     * onCompleted receives the dialog plus thirteen strings that mirror the Builder's fields,
     * where null or empty means that filter is unset. onCancel has an empty default, so an
     * implementation only has to supply onCompleted.
     */
    public interface OnListener {

        /**
         * 点击完成时回调
         * @param dialog                  对话框
         */
        void onCompleted(BaseDialog dialog, String sort, String direction, String drivingFormCode, String emissionCode, String categoryCode, String catenaCode, String beforehandPriceMin, String beforehandPriceMax, String horsepowerMin, String horsepowerMax, String timeMin, String timeMax, String shaixuan);

        /**
         * 点击取消时回调
         * @param dialog                  对话框
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
