/*
 * Shows a paged vertical list of car items fetched with GetFootListApi, 20 rows per page, inside a
 * SmartRefreshLayout. initData fetches page 1. Pull-to-refresh resets the page counter to 1 and
 * load-more advances it, and both go through getList. Its callback replaces or appends adapter
 * data, switches between the list and the empty view, and decides whether more pages may load. The
 * current field is shared state that loadMore bumps before the request and onFail steps back.
 * Tapping an item opens CarDetailsActivity for that car.
 */
package com.hjq.usedcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.hjq.usedcar.http.request.GetFootListApi;
import com.hjq.usedcar.http.response.HomeCarItemBean;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.adapter.HomeSmartNewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class MyMomentsFootItemFragment extends MyFragment<MainActivity> {

    private RecyclerView rv;
    private SmartRefreshLayout smartrefresh;
    private HomeSmartNewAdapter homeSmartAdapter;
    private TextView tv_null;
    private LinearLayout ll_no_data;
    /**
     * current is the last page requested and starts at 1; size is the page length sent as the row
     * count.
     */
    private int current=1;
    private int size=20;
    /**
     * Set from the "args" string of whichever Bundle was last passed to instantiate; being static,
     * it is shared by every instance.
     */
    private static String argsString;
    public static MyMomentsFootItemFragment instantiate(Bundle args) {

        argsString = args.getString("args");
        MyMomentsFootItemFragment fragment = new MyMomentsFootItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_moments_item_fragment;
    }

    @Override
    protected void initView() {
        smartrefresh = findViewById(R.id.smartrefresh);
        rv = findViewById(R.id.rv);
        rv.setVisibility(View.VISIBLE);
        tv_null = findViewById(R.id.tv_null);
        tv_null.setText("暂无关注");
        ll_no_data = findViewById(R.id.ll_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        homeSmartAdapter=new HomeSmartNewAdapter(getContext());
        rv.setAdapter(homeSmartAdapter);
        homeSmartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), CarDetailsActivity.class);
                // Both extras come from the tapped item, and its read count is bumped and that row
                // redrawn before the details screen opens, so the list shows the new count without
                // a reload.
                intent.putExtra("id",homeSmartAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code",homeSmartAdapter.getData().get(position).getCityCode());
                homeSmartAdapter.getData().get(position).setReadNum(homeSmartAdapter.getData().get(position).getReadNum() + 1);
                homeSmartAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
            }
        });
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A short final page turns load-more off in getList, so a refresh turns it back on
                // before reloading page 1.
                smartrefresh.setEnableLoadMore(true);
                refresh();

            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }
    private void refresh() {
        current=1;
        getList("",current,size);
    }
   private void loadMore() {
       // The page number is advanced before the request is sent, and moved back if it fails.
       getList("", ++current, size);
   }

    @Override
    protected void initData() {
        getList("",current,size);
    }
    /**
     * The current parameter shadows the field and is the page this request asks for; the callbacks
     * compare it, not the field, so each reply is judged by the page it answers.
     */
    private void getList(String status, int current, int row) {
        EasyHttp.get(this).api(new GetFootListApi()
                .setPage(current)
                .setRow(row)//单页数量，正常应该是20
        ).request(new HttpCallback<HttpData<List<HomeCarItemBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<HomeCarItemBean>>data) {
                List<HomeCarItemBean> list = data.getData();
                // An empty page 1 means there are no items at all, so the empty view is shown and
                // both pull gestures are disabled; any other result restores the list and the
                // gestures.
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
               // Page 1 replaces the adapter data and ends the refresh, while later pages append.
               // A page of exactly 20 leaves load-more on, and anything shorter, for example 7
               // items on page 3, is taken as the last page and turns it off.
               if(current==1){
                   homeSmartAdapter.setNewData(list);
                   smartrefresh.finishRefresh();
               }else{
                   if(data.getData().size()==20){
                       homeSmartAdapter.addData(list);
                       smartrefresh.finishLoadMore();
                   }else{
                       homeSmartAdapter.addData(list);
                       smartrefresh.finishLoadMore();
                       smartrefresh.setEnableLoadMore(false);
                   }
               }
                homeSmartAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                if(current==1){
                    smartrefresh.finishRefresh();
                }else{
                    // Undoes the increment from loadMore: if page 3 fails the field drops back to
                    // 2, so the next load-more asks for page 3 again. A failed page 1 just ends
                    // the refresh animation.
                    MyMomentsFootItemFragment.this.current=current-1;
                    smartrefresh.finishLoadMore();
                }
            }
        });
    }


}
