/*
 * Shows the user's collected vehicles as a paged, pull-to-refresh list, where a row can be opened
 * or removed from the collection. initView binds the views, builds the adapter and registers for
 * events, and initData then loads page 1. refresh, loadMore and the EventBus handler all route
 * through getList. Its callback chooses between the empty view and the list, and decides whether
 * more pages may load. The field current tracks the last requested page, and cancle removes a row
 * only after the server confirms, then broadcasts a change event.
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
import com.hjq.usedcar.http.request.CarDetailsCancleCollctionApi;
import com.hjq.usedcar.http.request.CheckMomentsCollectionListApi;
import com.hjq.usedcar.http.response.MyCollctionBean;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.adapter.MyCollectAdapter;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 收藏的朋友圈
 */
public final class MyMomentsCollectionItemFragment extends MyFragment<MainActivity> {

    private static String argument;

    /**
     * Builds the fragment with args as its arguments; args must not be null, because its "args"
     * string is read before setArguments.
     */
    public static MyMomentsCollectionItemFragment instantiate(Bundle args){
        MyMomentsCollectionItemFragment fragment = new MyMomentsCollectionItemFragment();
        argument = args.getString("args");

        fragment.setArguments(args);
        return fragment;
    }

    private SmartRefreshLayout smartrefresh;
    private RecyclerView rv;
    private LinearLayout ll_no_data;
    private TextView tv_null;

    //页数
    private int current =1;
    /**
     * Page size sent with every list request; getList treats any page shorter than 20 rows as the
     * last one.
     */
    private int size = 20;
    private MyCollectAdapter momentsAdapter;

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_moments_item_fragment;
    }

    /**
     * Unregisters to balance the register in initView, so events stop reaching the fragment once
     * its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消事件订阅
        EventBus.getDefault().unregister(this);

    }
    /**
     * Runs on the main thread because refresh ends in view updates. Only "collct" reloads the
     * list; the "change" event this fragment posts after a cancel does not match, so posting it
     * causes no reload loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( UpDataEvent event) {
        if (event.getMessgae().equals("collct")){
            refresh();
        }
    }
    /**
     * Registers for events first, so onEvent can fire from here until onDestroyView.
     */
    @Override
    protected void initView() {
        //注册事件订阅
        EventBus.getDefault().register(this);
        smartrefresh = findViewById(R.id.smartrefresh);
        rv = findViewById(R.id.rv);
        rv.setVisibility(View.VISIBLE);
        tv_null = findViewById(R.id.tv_null);
        tv_null.setText("暂无收藏");
        ll_no_data = findViewById(R.id.ll_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        momentsAdapter = new MyCollectAdapter(getContext());
        rv.setAdapter(momentsAdapter);
        // Pull-to-refresh turns load-more back on, since a short last page may have switched it
        // off.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Raises the row's read count locally and redraws only that row before opening the
        // details, passing the vehicle code as "id" and the city code as "code".
        momentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                intent.putExtra("id", momentsAdapter.getData().get(position).getVehicleCode());
                intent.putExtra("code", momentsAdapter.getData().get(position).getCityCode());
                momentsAdapter.getData().get(position).setReadNum(momentsAdapter.getData().get(position).getReadNum()+1);
                momentsAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
            }
        });
        // Only the cancel view inside a row removes it; other child clicks are ignored.
        momentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cancle) {
                    cancle(momentsAdapter.getData().get(position).getVehicleCode(),position);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancle(String id,int index){
        // The row at the clicked position is kept and removed once the server confirms, wherever
        // it stands in the list by then.
        MyCollctionBean item = momentsAdapter.getData().get(index);
        EasyHttp.delete(this).api(new CarDetailsCancleCollctionApi().setVehicleCode(id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        momentsAdapter.getData().remove(item);
                        momentsAdapter.notifyDataSetChanged();
                        // When the last row is removed, page 1 is requested directly, so either
                        // the empty view or any rows still on the server replace the blank list.
                        if (momentsAdapter.getData().size()==0){
                            getList("",1,size);
                        }
                        //发送事件状态改变
                        EventBus.getDefault().post(new UpDataEvent("change"));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    /**
     * 刷新
     */
    private void refresh(){
        // Back to page 1, so getList replaces the adapter data instead of appending to it.
        current=1;
        getList("",current,size);
    }
    /**
     * 加载更多
     */
    private void loadMore(){
        // Pre-increment moves the field to the next page before the request. For example, after
        // page 1 this requests page 2. A failed request moves it back.
        getList("",++current,size);

    }
    @Override
    protected void initData() {
        getList("",current,size);
    }

    /**
     * The current parameter shadows the field, so the callbacks test the page this request asked
     * for even if the field has moved on since. keyword is not sent.
     */
    private void getList(String keyword,int current,int size){
        EasyHttp.get(this).api(new CheckMomentsCollectionListApi()
                .setCurrent(current)
                .setSize(size))
                .request(new HttpCallback<HttpData<List<MyCollctionBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MyCollctionBean>> data) {
                        List<MyCollctionBean> list=data.getData();
                        // An empty first page shows the empty view and disables both refresh and
                        // load-more, so after that only a "collct" event reloads the list.
                        if (data.getData().size()==0&&current==1){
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
                        // Page 1 replaces the adapter data; later pages append to it.
                        if (current==1){
                            momentsAdapter.setNewData(list);
                            smartrefresh.finishRefresh();
                        }else {
                            // A full page of 20 rows keeps load-more on; a shorter page turns it
                            // off. For example, if page 2 returns 20 rows, page 3 can load; if it
                            // returns 7 rows, paging ends.
                            if (data.getData().size()==20){
                                momentsAdapter.addData(list);
                                smartrefresh.finishLoadMore();
                            }else {
                                momentsAdapter.addData(list);
                                smartrefresh.finishLoadMore();
                                smartrefresh.setEnableLoadMore(false);
                            }
                        }
                        momentsAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a failed load-more rolls the page back; a failed page 1 just stops
                        // the refresh animation.
                        if (current==1){
                            smartrefresh.finishRefresh();
                        }else {
                            MyMomentsCollectionItemFragment.this.current=current-1;
                            smartrefresh.finishLoadMore();
                        }
                    }
                });

    }

}
