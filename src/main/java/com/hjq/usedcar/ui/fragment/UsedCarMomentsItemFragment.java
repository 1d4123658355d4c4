/*
 * Shows one label's moment posts as a paged list with pull-to-refresh, where the label comes from
 * the "type" argument. initData loads page 1, refresh resets the page to 1 and loadMore raises it,
 * and all three call getList. getList's callback replaces the rows on page 1 and appends them on
 * later pages, and it turns load-more off when a later page returns other than 20 rows. Row taps
 * open the detail screen, the poster's screen or a call dialog, or they toggle collection through
 * checkCollection1 and checkCollection2. EventBus events, received between initView and
 * onDestroyView, adjust collection and comment counts on the matching rows.
 */
package com.hjq.usedcar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.DeleteRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CheckCollectionApi;
import com.hjq.usedcar.http.request.CheckCollectionDeleteApi;
import com.hjq.usedcar.http.request.CheckMomentsListApi;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsDetailsActivity;
import com.hjq.usedcar.ui.activity.UsedcarMomentPersonActivity;
import com.hjq.usedcar.ui.adapter.MomentsListAdapter;
import com.hjq.usedcar.ui.bean.MomentsEventBusData;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UsedCarMomentsItemFragment extends MyFragment<MainActivity> {
    /**
     * The 1-based page number of the last requested page; refresh resets it, loadMore raises it,
     * and a failed later page lowers it again.
     */
    private int current = 1;
    /**
     * The page size sent with each request; getList's end-of-list check tests for exactly 20 rows,
     * which matches this value.
     */
    private int size = 20;


    private SmartRefreshLayout smartrefresh;
    private RecyclerView rv;
    /**
     * Only the first backing list given to the adapter; setNewData swaps the adapter's data later,
     * so the rest of the code reads rows through momentsAdapter.getData().
     */
    private List<MomensItem> list = new ArrayList<>();
    private MomentsListAdapter momentsAdapter;
    private LinearLayout ll_no_data;
    private View top_view;
    /**
     * The label value sent as the list filter and passed on to the poster screen; the "全部" tab in
     * UsedCarPeersMomentsFragment sets it to an empty string.
     */
    private String type;
    @Override
    protected int getLayoutId() {
        // getArguments() must not be null here; every tab created in
        // UsedCarPeersMomentsFragment.initTabs gets a Bundle holding "type".
        type = getArguments().getString("type");
        return R.layout.usedcar_moments_item_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("ferwewe",type+"onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ferwewe",type+"onDestroy");
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the pair must stay balanced across view recreation.
        EventBus.getDefault().register(this);
        top_view = findViewById(R.id.top_view);
        // Raises top_view above its sibling views in drawing order.
        top_view.bringToFront();
        smartrefresh = findViewById(R.id.smartrefresh);
        ll_no_data = findViewById(R.id.ll_no_data);
        rv = findViewById(R.id.rv);
        // Starts with the list shown; getList's callback swaps it for ll_no_data only when page 1
        // comes back empty.
        rv.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        momentsAdapter = new MomentsListAdapter(getContext(),list);
        rv.setAdapter(momentsAdapter);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        momentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the detail screen with the post id and the row position as a String. The
                // read count is raised by one locally without a request, so a row showing 5 reads
                // shows 6 at once.
                Intent intent = new Intent(getContext(), MonmentsDetailsActivity.class);
                intent.putExtra("id",momentsAdapter.getItem(position).getId());
                intent.putExtra("position", String.valueOf(position));
                getContext().startActivity(intent);
                mPosition= String.valueOf(position);
                momentsAdapter.getData().get(position).setReadNum(momentsAdapter.getData().get(position).getReadNum()+1);
                momentsAdapter.notifyDataSetChanged();
            }
        });
        momentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId()==R.id.ll_follow){
                    // A collectFlag of 1 means the post is already collected, so it is removed
                    // with checkCollection2; any other value sends a new collection with
                    // checkCollection1.
                    boolean  isCheak =  momentsAdapter.getItem(position).getCollectFlag() ==1;
                    CheckBox aSwitch = view.findViewById(R.id.bt_ck);
                    // Resets the checkbox to the stored state, undoing the toggle from the tap;
                    // the box changes only when a request succeeds and the row is redrawn.
                    aSwitch.setChecked(isCheak);
                    if (isCheak){
                        checkCollection2(momentsAdapter.getItem(position),isCheak,position);
                    }else{
                        checkCollection1(momentsAdapter.getItem(position),isCheak,position);
                    }
                }
                if (view.getId()==R.id.tv_call){
                    // Shows a confirmation dialog with the poster's number, and dialling happens
                    // only on confirm.
                    new MessageDialog.Builder(getContext())
                            .setTitle("确定拨打？")
                            .setMessage(momentsAdapter.getItem(position).getUserMobile())
                            .setConfirm("拨打")
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    callSome(momentsAdapter.getItem(position).getUserMobile());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
                if (view.getId()==R.id.iv_icon){
                    Intent intent = new Intent(getContext(), UsedcarMomentPersonActivity.class);
                    intent.putExtra("type",type);
                    // requireNonNull throws NullPointerException if the adapter has no item at
                    // this position.
                    intent.putExtra("userMobile", Objects.requireNonNull(momentsAdapter.getItem(position)).getUserMobile());
                    intent.putExtra("avatar", Objects.requireNonNull(momentsAdapter.getItem(position)).getAvatar());
                    intent.putExtra("name", Objects.requireNonNull(momentsAdapter.getItem(position)).getUserName());
                    startActivity(intent);
                }
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentsEventBusData data) {
        if ("1".equals(data.getType())){
            for (int i = 0; i <momentsAdapter.getData().size() ; i++) {
                if (momentsAdapter.getData().get(i).getId().equals(data.getMessgae())){
                    momentsAdapter.getData().get(i).setCollectionNum(momentsAdapter.getData().get(i).getCollectionNum()+1);
                    momentsAdapter.getData().get(i).setCollectFlag(1);
                }
            }
        }
        if ("2".equals(data.getType())){
            for (int i = 0; i <momentsAdapter.getData().size() ; i++) {
                if (momentsAdapter.getData().get(i).getId().equals(data.getMessgae())){
                    momentsAdapter.getData().get(i).setCollectionNum(momentsAdapter.getData().get(i).getCollectionNum()-1);
                    momentsAdapter.getData().get(i).setCollectFlag(0);
                }
            }
        }
        if ("3".equals(data.getType())){
            for (int i = 0; i <momentsAdapter.getData().size() ; i++) {
                if (momentsAdapter.getData().get(i).getId().equals(data.getMessgae())){
                    momentsAdapter.getData().get(i).setCommentNum(momentsAdapter.getData().get(i).getCommentNum()+1);
                }
            }
        }
        if ("4".equals(data.getType())){
            for (int i = 0; i <momentsAdapter.getData().size() ; i++) {
                if (momentsAdapter.getData().get(i).getId().equals(data.getMessgae())){
                    momentsAdapter.getData().get(i).setCommentNum(momentsAdapter.getData().get(i).getCommentNum()-1);
                }
            }
        }
        // A single full redraw after all the branches covers whichever rows were changed.
        momentsAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    private String mPosition;

    private void callSome(String userMobile) {
        // Asks for CALL_PHONE through XXPermissions and dials with ACTION_CALL only when every
        // requested permission is granted; getContext() must be an Activity for the cast.
        XXPermissions.with(((Activity) getContext()))
                .permission(Permission.CALL_PHONE)
                .request(new OnPermission() {


                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + userMobile);
                                intent.setData(data);
                                // An exception thrown while starting the call is printed and then
                                // ignored.
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the permission is denied for good, so the user is
                        // sent to the app's permission settings.
                        if (quick) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts a collection for the post id and the poster's mobile. On success it raises the count
     * by one, sets the flag to 1 and redraws only that row with the "update" payload. On failure
     * the base handler runs and the row stays as it was.
     */
    private void checkCollection1(MomensItem item, boolean ischeack,int position)
    {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new CheckCollectionApi().setPostCode(item.getId()).setUserMobile(item.getUserMobile()));
        postRequest.request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                item.setCollectionNum(item.getCollectionNum()+1);
                item.setCollectFlag(1);
                momentsAdapter.notifyItemChanged(position,"update");
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);

            }
        });
    }
    /**
     * Sends a delete request for the post's collection. On success it lowers the count by one,
     * sets the flag to 0 and redraws only that row. On failure the row stays unchanged.
     */
    private void checkCollection2(MomensItem item, boolean ischeack,int position)
    {
        DeleteRequest deleteRequest = EasyHttp.delete(this)
                .api(new CheckCollectionDeleteApi().setPostCode(item.getId()));
        deleteRequest.request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                item.setCollectionNum(item.getCollectionNum()-1);
                item.setCollectFlag(0);
                momentsAdapter.notifyItemChanged(position,"update");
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
    private void refresh() {
        // Page 1 makes the callback replace the rows instead of appending them.
        current=1;
        // A short last page turned load-more off; a refresh starts the paging again.
        smartrefresh.setEnableLoadMore(true);
        getList(type,current,size);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page number is raised before the request. A failed request lowers it again.
        current++;
        getList(type,current,size);
    }


    @Override
    protected void initData() {
        getList(type,current,size);
    }

    /**
     * The parameters hide the fields of the same names, so the callback's current is the page this
     * request asked for, not the field's value when the reply arrives.
     */
    private void getList(String type,int current,int size){
        PostRequest postRequest = EasyHttp.post(this)
                .api(new CheckMomentsListApi().setLabels(type).setCurrent(current).setSize(size).setDirection("").setSort(""));
        postRequest.request(new HttpCallback<HttpData<List<MomensItem>>>(this) {
            @Override
            public void onSucceed(HttpData<List<MomensItem>> result) {
                List<MomensItem> data = result.getData();
                // A null data list would throw a NullPointerException here.
                if (result.getData().size() > 0) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        MomensItem item = result.getData().get(i);
                        // Picks the row layout: pictures with no video become 2, a video with no
                        // pictures becomes 3, and neither becomes 1. An item with both keeps the
                        // type it already had. getPictureUrl1() and getVideoUrl() must not be
                        // null.
                        if (item.getPictureUrl1().size() != 0 && item.getVideoUrl().equals("")) {
                            item.setItemType(2);
                        } else if (!item.getVideoUrl().equals("") && item.getPictureUrl1().size() == 0) {
                            item.setItemType(3);
                        } else if (item.getVideoUrl().equals("") && item.getPictureUrl1().size() == 0) {
                            item.setItemType(1);
                        }
                    }
                }
                // The empty placeholder appears only for an empty page 1; an empty later page
                // leaves the current list on screen.
                if (result.getData().size()==0&&current==1){
                    ll_no_data.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }else{
                    ll_no_data.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }
                if (current == 1) {
                    momentsAdapter.setNewData(data);
                    smartrefresh.finishRefresh();
                } else {
                    // A full page of 20 keeps load-more on. A shorter page, for example 7 rows, is
                    // appended and then turns load-more off until refresh turns it back on.
                    if (result.getData().size() == 20) {
                        momentsAdapter.addData(data);
                        smartrefresh.finishLoadMore();
                    } else {
                        momentsAdapter.addData(data);
                        smartrefresh.finishLoadMore();
                        smartrefresh.setEnableLoadMore(false);
                    }
                }
                momentsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // On a failed page 1 only the refresh spinner stops. On a failed later page the
                // field goes back one, so if page 3 fails the field returns to 2 and the next
                // load-more asks for page 3 again.
                if (current == 1) {
                    smartrefresh.finishRefresh();
                } else {
                    UsedCarMomentsItemFragment.this.current = current - 1;
                    smartrefresh.finishLoadMore();
                }
            }
        });
    }
}
