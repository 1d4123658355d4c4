/*
 * Collects six vehicle-transfer photos and submits them with the order's data. Tapping any of the
 * six image slots asks for camera and storage permissions, then opens a picker limited to one
 * image. The chosen image is compressed and uploaded, and the first returned URL is stored in that
 * slot's field and shown in its view. The submit button posts every stored URL together with
 * oorderSeri, vehicleCode and buyname; on success it opens MoneyStatusActivity and closes. The
 * activity stays registered on EventBus from initView until onDestroy, and an "sk_finish" event
 * closes it.
 */
package com.hjq.usedcar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.SaveAssigneApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.response.OrderDetailsBean;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.utils.CompressImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交必要的附件资料
 */
public final class ChangeOwnerActivity extends MyActivity {

    /**
     * Slot views iv1 to iv6 correspond to upload codes 1 to 6, in that order.
     */
    private ImageView iv1,iv2,iv3,iv4,iv5,iv6;
    private TextView tv_btn;

    /**
     * Each URL field stays null until an upload for its slot succeeds, and a later upload for the
     * same slot overwrites it.
     */
    private String clxszzp;             //行驶证正面照片
    private String clxszzp_down;        //行驶证副面照片
    private String cldjzs;              //登记证
    private String clqtxxzp;            //其他信息照片
    private String clqtxxzp_down;       //其他信息照片
    private String ryclhpzp;            //人员车辆合照

    /**
     * Holds the paths from the latest picker selection only; it is cleared before each new
     * selection is copied in.
     */
    private List<String> picSelectList = new ArrayList<>();//上传图片list

    @Override
    protected int getLayoutId() {
        return R.layout.change_owner_activity;
    }

    @Override
    protected void initView() {

        // This registration is paired with the unregister in onDestroy, so the subscriber is
        // released when the screen is destroyed.
        EventBus.getDefault().register(this);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        iv6 = findViewById(R.id.iv6);
        tv_btn = findViewById(R.id.tv_btn);
        // Draws each image view above its siblings in the same parent.
        iv1.bringToFront();
        iv2.bringToFront();
        iv3.bringToFront();
        iv4.bringToFront();
        iv5.bringToFront();
        iv6.bringToFront();

        // Each slot passes its own code, so the upload result lands in the matching field and
        // view; max 1 limits the picker to a single image.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(1,1);
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(2,1);
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(3,1);
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(4,1);
            }
        });
        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(5,1);
            }
        });
        iv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgSelectDialog(6,1);
            }
        });
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit sends whatever URLs are stored at that moment; any slot not yet
                // uploaded goes out as null.
                EasyHttp.post(ChangeOwnerActivity.this)
                        .api(new SaveAssigneApi()
                                .setoorderSeri(getString("oorderSeri"))
                                .setvehicleCode(getString("vehicleCode"))
                                .setassigneBuyName(getString("buyname"))
                                .setclxszzp(clxszzp)
                                .setclxszzpDown(clxszzp_down)
                                .setcldjzs(cldjzs)
                                .setclqtxxzp(clqtxxzp)
                                .setclqtxxzpDown(clqtxxzp_down)
                                .setryclhpzp(ryclhpzp)
                        )
                        .request(new HttpCallback<HttpData<OrderDetailsBean>>((OnHttpListener) getContext()) {

                            @Override
                            public void onSucceed(HttpData<OrderDetailsBean> data) {
                                // The result screen gets a fixed title and message, and finish()
                                // keeps Back from returning to the submitted form.
                                Intent intent = new Intent(getContext(), MoneyStatusActivity.class);
                                intent.putExtra("title", "过户通知");
                                intent.putExtra("content","提交成功");
                                intent.putExtra("content1","");
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent event) {
        // Only the exact message "sk_finish" closes this screen; any other UpDataEvent is ignored.
        if (event.getMessgae().equals("sk_finish")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    /**
     * code picks which slot receives the upload and max is the picker's selection limit. All three
     * permissions must be granted; a partial grant only shows a toast and opens no picker.
     */
    private void showImgSelectDialog(int code,int max) {
        XXPermissions.with(((Activity) getContext()))
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            ImageSelectActivity.start(max,(BaseActivity) getContext(), new ImageSelectActivity.OnPhotoSelectListener() {
                                        @Override
                                        public void onSelected(List<String> data) {
                                            // The shared list is cleared first so an earlier
                                            // selection is not uploaded again with the new one.
                                            picSelectList.clear();
                                            picSelectList.addAll(data);
                                            upImg(picSelectList,code);
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent denial sends the user to the system permission settings
                        // page, because the request can no longer be shown in the app.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Compresses each selected path and uploads the resulting files in one request, then applies
     * the first returned URL to the slot named by code.
     */
    private void upImg(List<String> listurl,int code){

        List<File> list=new ArrayList<>();
        list.clear();
        for (int i = 0; i < listurl.size(); i++) {
            // Compression runs in this loop on the calling thread before any request is made, and
            // the compressed file's path is what gets uploaded.
            String newPath= CompressImage.compressImage(listurl.get(i));
            list.add(new File(newPath));
        }

        // newBuilder copies the shared client's setup, so the 25-second read, write and connect
        // timeouts apply only to this upload request and the shared client is left unchanged.
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(25000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(25000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(25000, TimeUnit.MILLISECONDS);

        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(list)
                        .setType("Assigne")
                )
                .client(builder.build())
                .request(new HttpCallback<HttpData<List<String>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // Only element 0 of the returned URLs is used. For example, if code is 3
                        // and the response is ["u"], cldjzs becomes "u" and iv3 loads it. An empty
                        // list shows the retry toast, and a code outside 1 to 6 changes nothing.
                        if (data.getData().size() != 0 ) {
                            if (code == 1){
                                clxszzp=data.getData().get(0);
                                Glide.with(getContext()).load(clxszzp).into(iv1);
                            }else if (code == 2){
                                clxszzp_down=data.getData().get(0);
                                Glide.with(getContext()).load(clxszzp_down).into(iv2);
                            }else if (code == 3){
                                cldjzs=data.getData().get(0);
                                Glide.with(getContext()).load(cldjzs).into(iv3);
                            }
                            else if (code == 4){
                                clqtxxzp=data.getData().get(0);
                                Glide.with(getContext()).load(clqtxxzp).into(iv4);
                            }
                            else if (code == 5){
                                clqtxxzp_down=data.getData().get(0);
                                Glide.with(getContext()).load(clqtxxzp_down).into(iv5);
                            }
                            else if (code == 6){
                                ryclhpzp=data.getData().get(0);
                                Glide.with(getContext()).load(ryclhpzp).into(iv6);
                            }
                        } else {
                            toast("图片上传失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The base failure handling runs first, then the retry toast is shown.
                        toast("图片上传失败，请重新尝试");
                    }
                });
    }
}
