/*
 * Shows the moments the user follows as a paged, pull-to-refresh list, where clicking a row opens
 * its details and a row's cancel view unfollows it. initView binds the views, builds the adapter
 * and registers for events, and initData then loads page 1. refresh, loadMore and the "moments"
 * event all route through getList. getList first sets a layout type for each received moment
 * according to whether it has pictures or a video. It then shows either the empty view or the list
 * and decides whether more pages may load, while the field current holds the last requested page.
 */
package com.hjq.usedcar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CheckMomentsFollowListApi;
import com.hjq.usedcar.http.request.DefollowApi;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.adapter.MyMomentsListAdapter;
import com.hjq.usedcar.ui.bean.UpDataEvent;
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
 *    desc   : 关注的朋友圈
 */
public final class MyMomentsFollowItemFragment extends MyFragment<MainActivity> {

    /**
     * Builds the fragment with args as its arguments; args must not be null, because its "args"
     * string is read first.
     */
    public static MyMomentsFollowItemFragment instantiate(Bundle args){
        MyMomentsFollowItemFragment fragment = new MyMomentsFollowItemFragment();
        argument = args.getString("args");
        fragment.setArguments(args);
        return fragment;
    }
    private static String argument;
    private SmartRefreshLayout smartrefresh;
    private RecyclerView rv;
    private LinearLayout ll_no_data;
    private TextView tv_null;

    //页数
    private int current =1;
    /**
     * Page size sent with every request; getList treats a page shorter than 20 rows as the last
     * one.
     */
    private int size = 20;
    private MyMomentsListAdapter momentsAdapter;
    /**
     * Starting list handed to the adapter. Inside getList, a local variable with the same name
     * shadows this field.
     */
    private List<MomensItem> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_moments_item_fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this fragment.
        return !super.isStatusBarEnabled();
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
        tv_null.setText("暂无关注");
        ll_no_data = findViewById(R.id.ll_no_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        momentsAdapter = new MyMomentsListAdapter(getContext(),list,"1");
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
        // Raises the row's read count locally and redraws only that row, then opens the details
        // with the moment id and the toString form of its labels. It also records the clicked row
        // in positon.
        momentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getContext(), MonmentsDetailsActivity.class);
                intent.putExtra("id", momentsAdapter.getItem(position).getId());
                intent.putExtra("label", momentsAdapter.getItem(position).getLabels().toString());
                momentsAdapter.getData().get(position).setReadNum(momentsAdapter.getData().get(position).getReadNum()+1);
                momentsAdapter.notifyItemChanged(position);
                getContext().startActivity(intent);
                positon = position;
            }
        });
        // Only the cancel view inside a row unfollows it; other child clicks are ignored.
        momentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cancle) {
                    cancle(momentsAdapter.getData().get(position).getId(),position);
                }
            }
        });
    }
    /**
     * Unregisters to balance the register in initView, so events stop reaching the fragment once
     * its views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because refresh ends in view updates. Only "moments" reloads the
     * list; the "change" event posted after an unfollow does not match, so it causes no reload
     * loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( UpDataEvent event) {
        if (event.getMessgae().equals("moments")){
            refresh();
        }
    }

    /**
     * 取消关注
     */
    private void cancle(String id,int index){
        MomensItem item = momentsAdapter.getData().get(index);
        // The request is bound to the host context cast to LifecycleOwner, so that context must
        // implement it; the callback is bound to this fragment.
        EasyHttp.delete((LifecycleOwner) getContext()).api(new DefollowApi().setPostCode(id))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The row clicked, wherever it stands in the list by now.
                        momentsAdapter.getData().remove(item);
                        momentsAdapter.notifyDataSetChanged();
                        // When the last row is removed, page 1 is requested directly, so the empty
                        // view or any remaining moments replace the blank list.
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
        // Pre-increment advances the field before the request, so after page 1 this asks for page
        // 2. A failed request moves it back.
        getList("",++current,size);

    }
    /**
     * Position of the last clicked row, set by the item click listener.
     */
    private int positon=0;
    @Override
    protected void initData() {
        getList("",current,size);
    }

    /**
     * The current parameter shadows the field, so the callbacks test the page this request asked
     * for even if the field has moved on since. keyword is not sent.
     */
    private void getList(String keyword,int current,int size){
        EasyHttp.get(this).api(new CheckMomentsFollowListApi()
                .setCurrent(current)
                .setSize(size))
                .request(new HttpCallback<HttpData<List<MomensItem>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MomensItem>> data) {
                        List<MomensItem> list=data.getData();
                        // An empty first page shows the empty view and disables both refresh and
                        // load-more, so after that only a "moments" event reloads the list.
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
                        // Picks each row's layout type: pictures with no video gives 2, a video
                        // with no pictures gives 3, and neither gives 1. A moment with both
                        // pictures and a video keeps whatever item type it already had.
                        if (data.getData().size()>0) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                MomensItem info = data.getData().get(i);
                                if (info.getPictureUrl1().size() != 0 && info.getVideoUrl().equals("")) {
                                    info.setItemType(2);
                                } else if (!info.getVideoUrl().equals("") && info.getPictureUrl1().size() == 0) {
                                    info.setItemType(3);
                                } else if (info.getVideoUrl().equals("") && info.getPictureUrl1().size() == 0) {
                                    info.setItemType(1);
                                }
                            }
                        }
                        // Page 1 replaces the adapter data; later pages append to it.
                        if (current==1){
                            momentsAdapter.setNewData(list);
                            smartrefresh.finishRefresh();
                        }else {
                            // A full page of 20 rows keeps load-more on; a shorter page turns it
                            // off. For example, if page 3 returns 12 rows, paging ends after them.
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
                            MyMomentsFollowItemFragment.this.current=current-1;
                            smartrefresh.finishLoadMore();
                        }
                    }
                });

    }

}
