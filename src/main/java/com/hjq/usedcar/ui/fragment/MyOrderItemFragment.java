/*
 * Shows a paged vertical list of orders fetched by POST with MyOrderListApi, filtered by the
 * "type" argument and the phone number kept in UserPreference. initData loads page 1.
 * Pull-to-refresh, load-more and any UpDataEvent posted on EventBus all funnel into getList, which
 * replaces the data for page 1, appends later pages, toggles the empty view and ends the matching
 * refresh or load animation. The current field is shared paging state: loadMore advances it and a
 * failed page steps it back. Tapping an order opens OrderDetailsActivity.
 */
package com.hjq.usedcar.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.MyOrderListApi;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.OrderDetailsActivity;
import com.hjq.usedcar.ui.adapter.MyOderListAdapter;
import com.hjq.usedcar.ui.bean.MyOrderBean;
import com.hjq.usedcar.ui.bean.UpDataEvent;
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
 *
 *    desc   : 我的订单
 */
public final class MyOrderItemFragment extends MyFragment<MainActivity>{
    private String mPosition;
    private TextView tv_null;
    private SmartRefreshLayout smartrefresh;
    private LinearLayout ll_no_data;
    private RecyclerView rv;
    private MyOderListAdapter myOderListAdapter;
    private int current=1;
    private int size=20;
    /**
     * Order status filter taken from the "type" argument and sent as the status of every list
     * request.
     */
    private String type;
    private List<MyOrderBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // type is read here because getList in initData and refresh depends on it, so the
        // fragment's arguments must already hold "type"; getArguments() returns null if none were
        // set.
        type = getArguments().getString("type");
        return R.layout.usedcar_moments_item_fragment;
    }

    /**
     * Builds the list and registers for UpDataEvent; onDestroyView undoes the registration, so the
     * two calls must stay paired whenever the view is recreated.
     */
    @Override
    protected void initView() {
        //注册event事件
        EventBus.getDefault().register(this);
        tv_null = findViewById(R.id.tv_null);
        tv_null.setText("暂无订单");
        smartrefresh = findViewById(R.id.smartrefresh);
        ll_no_data = findViewById(R.id.ll_no_data);
        rv = findViewById(R.id.rv);
        rv.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        myOderListAdapter=new MyOderListAdapter(getContext());
        rv.setAdapter(myOderListAdapter);

        // Unlike the car list, a refresh here does not itself re-enable load-more; a non-empty
        // page 1 does that in getList.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               refresh();
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        myOderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped order's serial and vehicle code go to the details screen under the
                // keys oorderSeri and vehicleCode.
                Intent intent=new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("oorderSeri", myOderListAdapter.getItem(position).getOorderSeri());
                intent.putExtra("vehicleCode", myOderListAdapter.getItem(position).getVehicleCode());
                getContext().startActivity(intent);
            }
        });
    }
    /**
     * Reloads the list from page 1, whose result replaces it. freshAdapter runs at once, before
     * the request returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent event) {
        //更新数据

        refresh();
        myOderListAdapter.freshAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    @Override
    public void onDestroyView() {
        // Dropping the subscription here stops onEvent from reloading into views that no longer
        // exist once the view is destroyed.
        super.onDestroyView();
        //解绑event事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets paging to page 1 so the reply replaces the list rather than appending to it.
     */
    private void refresh() {
        current=1;
        getList(type,current,size);
    }

    private void loadMore() {
        // The page number is advanced before the request, so current holds the last page asked
        // for; a page that fails is handed back in getList.
        getList(type,++current,size);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {
        getList(type,current,size);
    }

    /**
     * status carries type, and the mobile number comes from the stored "phone" setting; the
     * current parameter shadows the field and names the page this request asks for.
     */
    private void getList(String status, int current, int row) {
        EasyHttp.post(this).api(new MyOrderListApi()
                        .setPage(current)
                        .setRow(row)//单页数量，正常应该是20
                .setStatus(status)
                .setmobile(UserPreference.getSettingString(getContext(), "phone"))
        ).request(new HttpCallback<HttpData<List<MyOrderBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<MyOrderBean>> data) {
                // An empty page 1 shows the "暂无订单" view and disables both gestures, after which
                // only an UpDataEvent reloads the list, because onEvent calls refresh directly.
                if(data.getData().size()==0&&current==1){
                    ll_no_data.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    smartrefresh.setEnableLoadMore(false);
                    smartrefresh.setEnableRefresh(false);
                }else{
                    ll_no_data.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    smartrefresh.setEnableLoadMore(true);
                    smartrefresh.setEnableRefresh(true);
                }
                // Page 1 replaces the orders and later pages append; a later page with fewer than
                // 20 orders, say 5, is treated as the last one and turns load-more off.
                if(current==1){
                    myOderListAdapter.setNewData(data.getData());
                    smartrefresh.finishRefresh();
                }else{
                    if(data.getData().size()==20){
                        myOderListAdapter.addData(data.getData());
                        smartrefresh.finishLoadMore();
                    }else{
                        myOderListAdapter.addData(data.getData());
                        smartrefresh.finishLoadMore();
                        smartrefresh.setEnableLoadMore(false);
                    }
                }
                myOderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                if(current==1){
                    smartrefresh.finishRefresh();
                }else{
                    // Steps the field back to the page before the failed one, for example from 4
                    // to 3, so a retry asks for page 4 again.
                    MyOrderItemFragment.this.current=current-1;
                    smartrefresh.finishLoadMore();
                }
            }
        });

    }



}
