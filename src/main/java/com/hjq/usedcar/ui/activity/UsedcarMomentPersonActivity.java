/*
 * Shows one user's posts as a paged, pull-to-refresh list, with that user's avatar, name and a
 * button to phone them. initView reads the user's mobile, avatar and name from the launching
 * Intent, wires the adapter and the refresh callbacks, and registers with EventBus; initData then
 * asks for page one. getList fetches one page filtered by that mobile, tags each item with a view
 * type, and then either replaces or appends the adapter's data. The field current tracks the page
 * across refresh, load-more and failure. Collect and uncollect requests post an EventBus message
 * on success, and onEvent patches the counts and flags of the matching rows.
 */
package com.hjq.usedcar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CheckCollectionApi;
import com.hjq.usedcar.http.request.CheckCollectionDeleteApi;
import com.hjq.usedcar.http.request.CheckMomentsPersonListApi;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.ui.adapter.MomentsListAdapter;
import com.hjq.usedcar.ui.bean.MomentsEventBusData;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UsedcarMomentPersonActivity extends MyActivity {
    private TextView tvCall;
    private TextView tv_name;
    private ImageView iv_icon;
    private RecyclerView rv;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it and load-more increments
     * it, and getList's callbacks use the value 1 to choose between replacing and appending.
     */
    private int current=1;
    /**
     * Page size; a returned later page shorter than this is taken as the last one and turns
     * load-more off.
     */
    private int size=20;
    private String type;
    private MomentsListAdapter momentsAdapter;
    private SmartRefreshLayout smartrefresh;
    /**
     * Empty list given to the adapter when it is built; later pages reach the adapter through its
     * own setNewData and addData calls.
     */
    private List<MomensItem> list=new ArrayList<>();
    /**
     * Phone number of the profiled user, read from the Intent. The header call button dials it,
     * and each list request sends it as the filter.
     */
    String userMobile;
    private LinearLayout ll_no_data;
    private String avatar;
    private String name;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("ferwewe",type+"onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ferwewe",type+"onDestroy");
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_usedcar_moments_person;
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        userMobile=intent.getStringExtra("userMobile");
        avatar=intent.getStringExtra("avatar");
        name=intent.getStringExtra("name");
        // Registered before the first page is requested, so collect and uncollect messages that
        // this screen posts on success reach onEvent.
        EventBus.getDefault().register(this);
        tv_name=findViewById(R.id.tv_name);
        iv_icon=findViewById(R.id.iv_icon);
        tvCall=findViewById(R.id.tv_call);
        smartrefresh=findViewById(R.id.smartrefresh);
        ll_no_data=findViewById(R.id.ll_no_data);
        rv=findViewById(R.id.rv);
        rv.setVisibility(View.VISIBLE);
        // Shows a confirmation dialog first. Only onConfirm dials, through callSome, which also
        // handles the CALL_PHONE permission.
        tvCall.setOnClickListener((v)->{
            new MessageDialog.Builder(getContext())
                    .setTitle("确定拨打？")
                    .setMessage(userMobile)
                    // 确定按钮文本
                    .setConfirm("拨打")
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            callSome(userMobile);

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();



        });
        // The same default avatar shows while the image loads and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_avator)
                .error(R.mipmap.img_avator);
        Glide.with(this)
                .load(avatar)
                .circleCrop()
                .apply(options)
                .into(iv_icon);
        tv_name.setText(name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rv.setLayoutManager(linearLayoutManager);
        momentsAdapter=new MomentsListAdapter(getContext(), list);
        rv.setAdapter(momentsAdapter);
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
        momentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen with the post id and the row position, passed as a
                // string. The read count is then raised by one locally, without any request from
                // this screen, so the row already shows the new count.
                getContext().startActivity(new Intent(UsedcarMomentPersonActivity.this.getContext(), MonmentsDetailsActivity.class).putExtra("id", momentsAdapter.getItem(position).getId()).putExtra("position",String.valueOf(position)));
                momentsAdapter.getData().get(position).setReadNum(momentsAdapter.getData().get(position).getReadNum()+1);
                momentsAdapter.notifyDataSetChanged();
            }
        });
        momentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_follow) {
                    // A flag of 1 means the post is already collected. The checkbox is set to the
                    // current state, not toggled; the count and flag change only after the server
                    // call succeeds and onEvent applies the message. Example: with flag 1,
                    // checkCollection2 sends a DELETE, success posts type "2", and onEvent lowers
                    // collectionNum by one and sets the flag to 0.
                    boolean isCheck=momentsAdapter.getItem(position).getCollectFlag()==1;
                    ((CheckBox)view.findViewById(R.id.bt_ck)).setChecked(isCheck);
                    if (isCheck){
                        checkCollection2(momentsAdapter.getItem(position), isCheck,position);
                    }else {
                        checkCollection1(momentsAdapter.getItem(position), isCheck,position);
                    }

                }
                // The per-row call button dials the post's own userMobile, which can differ from
                // the profile number used by the header button.
                if (view.getId() == R.id.tv_call) {
                    new MessageDialog.Builder(getContext())
                            .setTitle("确定拨打？")
                            .setMessage(momentsAdapter.getItem(position).getUserMobile())
                            // 确定按钮文本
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

            }
        });

    }

    /**
     * EventBus 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentsEventBusData msg) {

        // The message type selects the change and getMessgae supplies the post id. Type "1" adds
        // one to collectionNum and sets the flag to 1; "2" subtracts one and clears the flag; "3"
        // and "4" raise or lower commentNum by one. Every row with a matching id is changed.
        // ThreadMode.MAIN runs this on the UI thread, so the adapter data is only touched there.
        if ("1".equals(msg.getType())) {
            for (int i=0;i<momentsAdapter.getData().size();i++){
                if (momentsAdapter.getData().get(i).getId().equals(msg.getMessgae())){
                    momentsAdapter.getData().get(i).setCollectionNum(momentsAdapter.getData().get(i).getCollectionNum()+1);
                    momentsAdapter.getData().get(i).setCollectFlag(1);
                }

            }
        }

        if ("2".equals(msg.getType())) {
            for (int i=0;i<momentsAdapter.getData().size();i++){
                if (momentsAdapter.getData().get(i).getId().equals(msg.getMessgae())){
                    momentsAdapter.getData().get(i).setCollectionNum(momentsAdapter.getData().get(i).getCollectionNum()-1);
                    momentsAdapter.getData().get(i).setCollectFlag(0);
                }

            }
        }
        if ("3".equals(msg.getType())) {
            for (int i=0;i<momentsAdapter.getData().size();i++){
                if (momentsAdapter.getData().get(i).getId().equals(msg.getMessgae())){
                    momentsAdapter.getData().get(i).setCommentNum(momentsAdapter.getData().get(i).getCommentNum()+1);
                }

            }
        }
        if ("4".equals(msg.getType())) {
            for (int i=0;i<momentsAdapter.getData().size();i++){
                if (momentsAdapter.getData().get(i).getId().equals(msg.getMessgae())){
                    momentsAdapter.getData().get(i).setCommentNum(momentsAdapter.getData().get(i).getCommentNum()-1);
                }

            }
        }


        // One redraw after all branches, which runs even when no row matched.
        momentsAdapter.notifyDataSetChanged();
    }
    /**
     * Requests CALL_PHONE through XXPermissions and places the call with ACTION_CALL only when
     * every requested permission is granted. ACTION_CALL dials directly instead of opening the
     * dialer with the number filled in. The cast requires getContext() to return an Activity.
     */
    final void callSome(String userMobile){
        XXPermissions.with((Activity) getContext())
                .permission(Permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // Any exception from starting the call is caught and printed, so the
                            // user sees nothing when the call cannot start.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                Uri data = Uri
                                        .parse("tel:" +userMobile);
                                intent.setData(data);
                                getContext().startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never is true when the user has refused for good. The app's permission
                        // settings page then opens so the permission can be granted by hand.
                        if (never) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    protected void initData() {
        // Loads the first page. current is still 1 here, so success replaces the adapter data and
        // finishes the refresh.
        getList(type, current, size);
    }

    /**
     * POSTs a collect for the post id together with the author's mobile. On success it posts a
     * type "1" message, which this activity's onEvent receives, raising the count and setting the
     * flag. On failure only the base callback runs, so the row keeps its old state.
     */
    private void checkCollection1(MomensItem item, boolean checked, int position) {
        EasyHttp.post(this)
                .api(new CheckCollectionApi().setPostCode(item.getId()).setUserMobile(item.getUserMobile()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {

                        EventBus.getDefault().post(new MomentsEventBusData(item.getId(),"1"));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }
    /**
     * Sends a DELETE for the post id. On success it posts a type "2" message, which lowers the
     * count and clears the flag in onEvent.
     */
    private void checkCollection2(MomensItem item, boolean checked, int position) {
        EasyHttp.delete(this)
                .api(new CheckCollectionDeleteApi().setPostCode(item.getId()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {

                        EventBus.getDefault().post(new MomentsEventBusData(item.getId(),"2"));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });
    }
    private void refresh() {
        current=1;
        // A short last page turned load-more off; a refresh starts the paging again.
        smartrefresh.setEnableLoadMore(true);
        getList(type,current, size);
    }

    /**
     * Example: once page 1 is shown, the first load-more requests page 2.
     */
    private void loadMore() {
        // The page number moves forward before the request is sent, and back if it fails.
        current=current+1;
        getList(type,current, size);
    }

    /**
     * The current parameter shadows the field, so both callbacks read the page number this request
     * was sent with, not whatever the field holds later.
     */
    private void getList(String type,int current, int size) {

        EasyHttp.post(this)
                .api(new CheckMomentsPersonListApi().setLabels(null).setCurrent(current).setSize(size).setDirection("").setSort("").setUserMobile(userMobile))
                .request(new HttpCallback<HttpData<List<MomensItem>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MomensItem>> data) {
                        List<MomensItem> newData=data.getData();
                        if (data.getData().size()>0){
                            for (int i=0;i< data.getData().size();i++){
                                MomensItem momensItem= data.getData().get(i);
                                // Picks the row layout: pictures with an empty video URL give 2, a
                                // video with no pictures gives 3, and neither gives 1. An item
                                // that has both keeps the type it already had.
                                if (momensItem.getPictureUrl1().size()!=0&&momensItem.getVideoUrl().equals("")){
                                    momensItem.setItemType(2);
                                }else if (!momensItem.getVideoUrl().equals("")&&momensItem.getPictureUrl1().size()==0){
                                    momensItem.setItemType(3);
                                }else if (momensItem.getVideoUrl().equals("")&&momensItem.getPictureUrl1().size()==0){
                                    momensItem.setItemType(1);
                                }
                            }
                        }
                        // The empty-state view appears only when the first page comes back empty;
                        // an empty later page leaves the list visible.
                        if (data.getData().size()==0&&current==1){
                            ll_no_data.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        }else {
                            ll_no_data.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                        }
                        // Page 1 replaces the data; later pages append. Example with size 20: a
                        // second page of 20 items is appended and load-more stays on, while a page
                        // of 7 is appended and load-more is switched off until the next refresh.
                        if (current==1){

                            momentsAdapter.setNewData(newData);
                            smartrefresh.finishRefresh();
                        }else {
                            if (data.getData().size()==size){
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
                        // A failed first page only stops the refresh spinner and keeps the old
                        // rows. A failed later page steps the field back, for example from 3 to 2,
                        // so the next load-more asks for page 3 again.
                        if (current==1){
                            smartrefresh.finishRefresh();
                        }else {
                            UsedcarMomentPersonActivity.this.current=current-1;
                            smartrefresh.finishLoadMore();
                        }
                    }
                });
    }
    /**
     * Returns the opposite of the value the base class reports.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

   }
