/*
 * Shows two paged lists in one RecyclerView and switches between them with two tab labels: a car
 * list and a post list. The int field type (1 for cars, 2 for posts) decides which adapter is
 * attached, which loader the pull-to-refresh and load-more gestures call, and which page counter
 * (current1 or current2) moves. Car requests carry the text in the search box plus the filter
 * values kept in the m-prefixed fields, which the filter dialog fills; post requests carry only
 * page, size and the stored "phone" preference. Both loaders share the empty-state view and the
 * SmartRefreshLayout: page 1 replaces the adapter data, later pages append, and a page shorter
 * than 20 rows turns load-more off. Delete buttons send a DELETE request and remove the clicked
 * row once it succeeds, and an EventBus subscription registered in initView reloads the car list
 * on request.
 */
package com.hjq.usedcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CancleCarDeleteApi;
import com.hjq.usedcar.http.request.CancleTieziDeleteApi;
import com.hjq.usedcar.http.request.CheckMomentsReleaseListApi;
import com.hjq.usedcar.http.request.GetMyUpDataCarListApi;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.http.response.MyCollctionBean;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.activity.ReSetCarActivity;
import com.hjq.usedcar.ui.adapter.MyMomentsListAdapter;
import com.hjq.usedcar.ui.adapter.MyUpDataAdapter;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.dialog.ForSbDialog;
import com.hjq.usedcar.ui.dialog.ShaixuanDialog;
import com.hjq.usedcar.utils.UserPreference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * refresh1 reads et_search and the SmartRefreshLayout, so initData, which calls it, depends on
 * initView having already looked up those views.
 */
public class MyMomentsReleaseItemFragment extends MyFragment<MainActivity> {

    /**
     * Reads the "args" string from the bundle before anything else, so the bundle passed in must
     * not be null; the same bundle is then attached as the fragment's arguments.
     */
    public static MyMomentsReleaseItemFragment instantiate(Bundle args){
        argument = args.getString("args");
        MyMomentsReleaseItemFragment fragment = new MyMomentsReleaseItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private static String argument;
    private TextView tv_null;
    private LinearLayout ll_no_data;
    private ImageView iv_one;
    private LinearLayout ll_search;
    private EditText et_search;

    private TextView tv_shaixuan;
    private LinearLayout ll_sx;

    private SmartRefreshLayout smartrefresh;
    private RecyclerView rv;

    private MyMomentsListAdapter momentsAdapter;
    private MyUpDataAdapter myUpDataAdapter;

    private TextView tv_car;
    private TextView tv_tiezi;

    /**
     * 1-based page numbers, current1 for the car list and current2 for the post list; each refresh
     * resets its counter to 1 and each load-more pre-increments it before the request.
     */
    private int current1 = 1;
    private int current2 = 1;
    /**
     * Rows asked for per request. The success handlers test page length against the literal 20,
     * not this field, so the two values must stay equal for the last-page check to hold.
     */
    private int size = 20;
    /**
     * Handed to each new post adapter as its starting data whenever the post tab is built.
     */
    private List<MomensItem> list = new ArrayList<>();

    /**
     * Starts at 1 to match initView, which attaches the car adapter, and initData, which loads the
     * car list first.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_moments_item_fragment_btn;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so a view that is torn down and rebuilt
        // registers again without EventBus rejecting a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        tv_null = findViewById(R.id.tv_null);
        tv_null.setText("暂无数据");
        ll_no_data = findViewById(R.id.ll_no_data);

        iv_one = findViewById(R.id.iv_one);

        ll_search = findViewById(R.id.ll_search);
        et_search = findViewById(R.id.et_search);

        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        ll_sx = findViewById(R.id.ll_sx);

        smartrefresh = findViewById(R.id.smartrefresh);
        rv = findViewById(R.id.rv);

        tv_car = findViewById(R.id.tv_car);
        tv_tiezi = findViewById(R.id.tv_tiezi);
        // The car adapter is attached here, before initData runs, so the first refresh1 result has
        // an adapter to land in.
        rv.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        myUpDataAdapter = new MyUpDataAdapter(getContext());
        rv.setAdapter(myUpDataAdapter);
        myUpDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                intent.putExtra("id",myUpDataAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",myUpDataAdapter.getData().get(position).getCityCode());
                // Raises the read count in the local row and redraws only that position, so the
                // list shows the extra view at once without reloading from the server.
                myUpDataAdapter.getData().get(position).setReadNum(myUpDataAdapter.getData().get(position).getReadNum()+1);
                myUpDataAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
            }
        });
        myUpDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two separate checks on the child view id; a click matches at most one of them
                // because the ids differ.
                if (view.getId() == R.id.tv_reset){
                    Intent intent = new Intent(getContext(), ReSetCarActivity.class);
                    intent.putExtra("id",myUpDataAdapter.getData().get(position).getVehicleCode());
                    getContext().startActivity(intent);
                }
                if (view.getId() == R.id.tv_delete){
                    // The delete callback removes the row found at this click.
                    cancle(myUpDataAdapter.getData().get(position).getVehicleCode(),position);
                }
            }
        });

        tv_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab order: set type first so the refresh and load-more listeners route to the
                // car loaders, recolor the labels, rebuild the adapter and load page 1, then show
                // the search bar and filter controls that only the car request uses.
                type = 1;
                tv_car.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                tv_tiezi.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_black));
                initDataCarOrTieze(type);
                ll_search.setVisibility(View.VISIBLE);
                tv_shaixuan.setVisibility(View.VISIBLE);
                ll_sx.setVisibility(View.VISIBLE);
            }
        });
        tv_tiezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post request takes no search text or filters, so the search bar and filter
                // controls are hidden while this tab is shown.
                type = 2;
                tv_car.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_black));
                tv_tiezi.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                initDataCarOrTieze(type);
                ll_search.setVisibility(View.GONE);
                tv_shaixuan.setVisibility(View.GONE);
                ll_sx.setVisibility(View.GONE);
            }
        });

        ll_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter dialog; confirming it stores the chosen filters and reloads the
                // car list from page 1.
                shouSXDialog();
            }
        });

        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A short last page turns load-more off, so every pull-to-refresh turns it back on
                // before page 1 is fetched again.
                smartrefresh.setEnableLoadMore(true);
                if (type == 1){
                    refresh1();
                }else {
                    refresh2();
                }
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Routes by type to the loader of the tab in view; each one pre-increments its own
                // page counter.
                if (type == 1){
                    loadMore1();
                }else {
                    loadMore2();
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search key, reloads car page 1 using
                // the current box text; returning true consumes the action. The box is only
                // visible on the car tab.
                refresh1();
                return true;
            }
        });
    }

    private void shouUserDialog() {
        new ShaixuanDialog.Builder(getContext())
                .setCheck(status)
                .setListener(new ShaixuanDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, String status,String str) {
                        shaixuan = status;
                        MyMomentsReleaseItemFragment.this.status = status;
                        tv_shaixuan.setText(str);
                        tv_shaixuan.setTextColor(ContextCompat.getColor(getContext(),R.color.tv_blue));
                        iv_one.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_down_blue));
                        refresh1();
                        rv.scrollToPosition(0);
                        smartrefresh.setEnableLoadMore(true);
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * The dialog opens preselected with status; on confirm, the thirteen returned values are
     * copied into the filter fields that refresh1 reads, then page 1 is fetched and the list is
     * scrolled back to the top.
     */
    private void shouSXDialog() {
        new ForSbDialog.Builder(getContext()).setCheck(status)
                .setListener(new ForSbDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog,String sort,String direction,String drivingForm,String emission,String category,String catena,
                                            String minPrice,String maxPrice,String minHorsepower,String maxHorsepower,String minTime,String maxTime,String shaixuan) {

                        msort = sort;
                        mdirection = direction;
                        mdrivingFormCode = drivingForm;
                        memissionCode = emission;
                        mcategoryCode = category;
                        mcatenaCode = catena;
                        // The dialog hands over minPrice before maxPrice, but getCarListSell lists
                        // max before min; refresh1 passes the fields by name in that max-then-min
                        // order, so the bounds reach the right setters.
                        mbeforehandPriceMax = maxPrice;
                        mbeforehandPriceMin = minPrice;
                        mhorsepowerMax = maxHorsepower;
                        mhorsepowerMin = minHorsepower;
                        mtimeMin = minTime;
                        mtimeMax = maxTime;
                        // mshaixuan is what refresh1 passes as the status argument, which ends up
                        // in the request's setstatus call.
                        mshaixuan = shaixuan;
                        refresh1();
                        rv.scrollToPosition(0);
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler may touch views and
     * start a refresh directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event){
        // An "re" event reloads the car list while it is showing; the car tab loads it anew when
        // chosen. The message must not be null, because equals is called on it.
        if (event.getMessgae().equals("re") && type == 1){
            refresh1();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy matches the registration in initView, which
        // runs once per created view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call throws away the current adapter and its rows, builds a fresh layout manager and
     * adapter for the chosen tab, wires its click listeners, and then loads page 1. The parameter
     * shadows the field of the same name; both callers pass the field after setting it.
     */
    private void initDataCarOrTieze(int type) {
        if (type == 1){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(layoutManager);
            myUpDataAdapter = new MyUpDataAdapter(getContext());
            rv.setAdapter(myUpDataAdapter);
            myUpDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                    intent.putExtra("id",myUpDataAdapter.getData().get(position).getVehicleCode());
                    intent.putExtra("code",myUpDataAdapter.getData().get(position).getCityCode());
                    // Opens the car details screen with the row's vehicle code and city code; this
                    // version of the listener does not bump the read count.
                    getContext().startActivity(intent);
                }
            });
            myUpDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.tv_reset){
                        Intent intent = new Intent(getContext(), ReSetCarActivity.class);
                        intent.putExtra("id",myUpDataAdapter.getData().get(position).getVehicleCode());
                        getContext().startActivity(intent);
                    }
                    if (view.getId() == R.id.tv_delete){
                        // Deletes the car row; cancle captures the row object now so a later list
                        // change does not shift which row is removed.
                        cancle(myUpDataAdapter.getData().get(position).getVehicleCode(),position);

                    }
                }
            });
            refresh1();
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rv.setLayoutManager(layoutManager);
            momentsAdapter = new MyMomentsListAdapter(getContext(), list,"2");
            rv.setAdapter(momentsAdapter);
            // Clicking a post opens its details screen with the post id, after raising the local
            // read count so the row shows it on return.
            momentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), MonmentsDetailsActivity.class);
                    intent.putExtra("id",momentsAdapter.getItem(position).getId());
                    momentsAdapter.getData().get(position).setReadNum(momentsAdapter.getData().get(position).getReadNum()+1);
                    momentsAdapter.notifyItemChanged(position);
                    // notifyItemChanged redraws the clicked row; the following
                    // notifyDataSetChanged then redraws every visible row as well.
                    momentsAdapter.notifyDataSetChanged();
                    getContext().startActivity(intent);
                }
            });
            momentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the cancel child view triggers the delete; an exception from the lookup
                    // or the request setup is printed and the list stays as it was.
                    if (view.getId() == R.id.tv_cancle){
                        try {
                            deleteTiezi(momentsAdapter.getData().get(position).getId(),position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            refresh2();
        }
    }

    /**
     * The row object is captured before the request, so on success removal is by identity: if a
     * refresh has replaced the data in between, remove finds nothing and the list is left
     * unchanged. On failure only the base error handling runs and the row stays.
     */
    private void deleteTiezi(String id, int positon) {
        MomensItem item = momentsAdapter.getData().get(positon);
        EasyHttp.delete(this)
                .api(new CancleTieziDeleteApi().setId(id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        try {
                            // Removes the row whose delete was clicked. The try keeps an
                            // exception from the removal from escaping the callback.
                            momentsAdapter.getData().remove(item);
                            momentsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Filter state sent with every car list request. Sort starts at "create_time"; the string
     * filters start empty, while the price, horsepower and time bounds start null and are passed
     * to their setters unchanged until the dialog replaces them.
     */
    private String msort = "create_time";
    private String mdirection = "";
    private String mbrandCode = "";
    private String mdrivingFormCode = "";
    private String memissionCode = "";
    private String mcategoryCode = "";
    private String mcatenaCode = "";
    private String mbeforehandPriceMax = null;
    private String mbeforehandPriceMin = null;
    private String mhorsepowerMax = null;
    private String mhorsepowerMin = null;
    private String mtimeMin = null;
    private String mtimeMax = null;
    private String shaixuan = "";
    private String mshaixuan = "";

    /**
     * Passed to the filter dialog's setCheck so it opens with this value preselected.
     */
    private String status = "";

    /**
     * Fetches car page 1 with the current search text and all stored filters; the success handler
     * replaces the list rather than appending.
     */
    private void refresh1() {
        current1 = 1;
        getCarListSell("",current1,size,et_search.getText().toString(),msort, mdirection, mdrivingFormCode, memissionCode, mcategoryCode, mcatenaCode, mbeforehandPriceMax, mbeforehandPriceMin, mhorsepowerMax, mhorsepowerMin, mtimeMin, mtimeMax,mshaixuan);

    }
    private void loadMore1(){
        // The page number is advanced before the request goes out; a failed request moves it back,
        // so the next load-more asks for the same page again.
        getCarListSell("",++current1,size,et_search.getText().toString(),msort, mdirection, mdrivingFormCode, memissionCode, mcategoryCode, mcatenaCode, mbeforehandPriceMax, mbeforehandPriceMin, mhorsepowerMax, mhorsepowerMin, mtimeMin, mtimeMax,mshaixuan);

    }
    /**
     * Post-list counterpart of refresh1; it resets current2 and fetches page 1 with no search or
     * filters.
     */
    private void refresh2(){
        current2 = 1;
        getList("",current2,size);
    }
    /**
     * Pre-increments current2; a failed request in getList moves it back one so the same page is
     * asked for next time.
     */
    private void loadMore2(){
        getList("",++current2,size);
    }

    @Override
    protected void initData() {
        // The first load always shows the car list, matching the default type of 1 and the car
        // adapter set in initView.
        refresh1();
    }

    private void getCarList(String keyword, int current, int size, String vin, String status) {
        EasyHttp.get(this)
                .api(new GetMyUpDataCarListApi().setPage(current)
                        .setRow(size)
                        .setVin(vin)
                        .setstatus(status)
                )
                .request(new HttpCallback<HttpData<List<MyCollctionBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyCollctionBean>> data) {
                        if (data.getData().size() == 0 && current == 1){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                            smartrefresh.setEnableLoadMore(false);
                            smartrefresh.setEnableRefresh(false);

                        }else {
                            ll_no_data.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            smartrefresh.setEnableLoadMore(true);
                            smartrefresh.setEnableRefresh(true);

                        }
                        if (current == 1){
                            myUpDataAdapter.setNewData(data.getData());
                            smartrefresh.finishRefresh();
                        }else {
                            if (data.getData().size() == 20){
                                myUpDataAdapter.addData(data.getData());
                                smartrefresh.finishLoadMore();
                            }else {
                                myUpDataAdapter.addData(data.getData());
                                smartrefresh.finishLoadMore();
                                smartrefresh.setEnableLoadMore(false);
                            }
                        }
                        myUpDataAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (current == 1){
                            smartrefresh.finishRefresh();
                        }else {
                            smartrefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Builds the car list query from the arguments and the search box, then hands the page to the
     * shared success logic. The keyword argument is not read.
     */
    private void getCarListSell(String keyword, int current, int size, String vin, String sort,String direction,String drivingForm,String emission,
                                                    String category,String catena,String maxPrice,String minPrice,String maxHorsepower,String minHorsepower,String minTime,String
                            maxTime, String status) {
        EasyHttp.get(this)
                .api(new GetMyUpDataCarListApi().setPage(current)
                        .setRow(size)
                        .setVin(vin)
                        .setstatus(status)
                        .setSort(sort)
                        .setVin(et_search.getText().toString())
                        .setDirection(direction)
                        .setDrivingFormCode(drivingForm)
                        .setEmissionCode(emission)
                        .setCategoryCode(category)
                        .setCatenaCode(catena)
                        .setBeforehandPriceMin(minPrice)
                        .setBeforehandPriceMax(maxPrice)
                        .setHorsepowerMin(minHorsepower)
                        .setHorsepowerMax(maxHorsepower)
                        .setTimeMin(minTime)
                        .setTimeMax(maxTime)
                )
                .request(new HttpCallback<HttpData<List<MyCollctionBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyCollctionBean>> data) {
                        // Empty-state example: page 1 with 0 rows shows the placeholder, hides the
                        // list, and turns off both refresh and load-more, so only a tab tap, a
                        // filter, a search or an event can reload it.
                        if (data.getData().size() == 0 && current == 1){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                            smartrefresh.setEnableLoadMore(false);
                            smartrefresh.setEnableRefresh(false);

                        }else {
                            // Any non-empty page, and any empty later page, shows the list and
                            // re-enables both gestures; the short-page branch below may switch
                            // load-more off again.
                            ll_no_data.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            smartrefresh.setEnableLoadMore(true);
                            smartrefresh.setEnableRefresh(true);

                        }
                        if (current == 1){
                            myUpDataAdapter.setNewData(data.getData());
                            smartrefresh.finishRefresh();
                        }else {
                            // Example: page 3 with 20 rows is appended and load-more stays on;
                            // page 3 with 7 rows is appended and load-more is switched off. A
                            // short page 1, say 5 rows, keeps load-more on, so the next pull asks
                            // for page 2, which returns 0 rows, appends nothing and then switches
                            // it off.
                            if (data.getData().size() == 20){
                                myUpDataAdapter.addData(data.getData());
                                smartrefresh.finishLoadMore();
                            }else {
                                myUpDataAdapter.addData(data.getData());
                                smartrefresh.finishLoadMore();
                                smartrefresh.setEnableLoadMore(false);
                            }
                        }
                        myUpDataAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page 1 leaves current1 at 1; a failed later page sets it back,
                        // so failing on page 4 leaves current1 at 3 and the next load-more asks
                        // for page 4 again.
                        if (current == 1){
                            smartrefresh.finishRefresh();
                        }else {
                            current1 = current - 1;
                            smartrefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Loads one page of posts with a POST request tagged with the "phone" value from user
     * preferences; the keyword argument is not read.
     */
    private void getList(String keyword, int current, int size) {
        EasyHttp.post(this)
                .api(new CheckMomentsReleaseListApi().setCurrent(current)
                        .setSize(size).setUserMobile(UserPreference.getSettingString(getContext(),"phone")))
                .request(new HttpCallback<HttpData<List<MomensItem>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<MomensItem>> data) {
                        // newData is the same list object as data.getData(), so the item types set
                        // in the loop below are kept in what the adapter receives.
                        List<MomensItem> newData = data.getData();
                        if (data.getData().size() == 0 && current == 1){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                            smartrefresh.setEnableLoadMore(false);
                            smartrefresh.setEnableRefresh(false);

                        }else {
                            ll_no_data.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            smartrefresh.setEnableLoadMore(true);
                            smartrefresh.setEnableRefresh(true);
                        }
                        // Sets each post's view type from its media: pictures with no video gives
                        // 2, a video with no pictures gives 3, neither gives 1. A post with both
                        // pictures and a video keeps whatever type it arrived with. getVideoUrl
                        // and getPictureUrl1 must not return null, since equals and size are
                        // called on them.
                        if(data.getData().size() > 0){
                            for (int i = 0;i < data.getData().size();i++){
                                MomensItem momensItem = data.getData().get(i);
                                if (momensItem.getPictureUrl1().size() != 0 && momensItem.getVideoUrl().equals("")){
                                    momensItem.setItemType(2);
                                }else if (!momensItem.getVideoUrl().equals("") && momensItem.getPictureUrl1().size() == 0){
                                    momensItem.setItemType(3);
                                }else if(momensItem.getVideoUrl().equals("") && momensItem.getPictureUrl1().size() == 0){
                                    momensItem.setItemType(1);
                                }
                            }
                        }
                        // Same paging rules as the car list: page 1 replaces the data, a full
                        // 20-row page is appended with load-more left on, and a shorter page is
                        // appended with load-more switched off.
                        if (current == 1){
                            momentsAdapter.setNewData(newData);
                            smartrefresh.finishRefresh();
                        }else {
                            if (data.getData().size() == 20){
                                momentsAdapter.addData(newData);
                                smartrefresh.finishLoadMore();
                            }else {
                                momentsAdapter.addData(newData);
                                smartrefresh.finishLoadMore();
                                smartrefresh.setEnableLoadMore(false);
                            }
                        }
                        momentsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Mirrors the car list rollback: a failed later page moves current2 back
                        // one so the next load-more repeats that page.
                        if (current == 1){
                            smartrefresh.finishRefresh();
                        }else {
                            current2 = current - 1;
                            smartrefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Deletes one car listing by its vehicle code. The row object is captured at click time, so
     * success removes that exact object; if the data was replaced in between, nothing is removed.
     * A failure leaves the row in place and runs only the base error handling.
     */
    private void cancle(String id, int positon) {
        MyCollctionBean item = myUpDataAdapter.getData().get(positon);
        EasyHttp.delete(this)
                .api(new CancleCarDeleteApi().setId(id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                            // Removes the row clicked once the server confirms the delete, wherever
                            // it stands in the list by then.
                            myUpDataAdapter.getData().remove(item);
                            myUpDataAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
