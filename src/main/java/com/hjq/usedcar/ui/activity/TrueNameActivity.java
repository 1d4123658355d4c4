/*
 * Collects real-name details for verification: both sides of an ID card, a name, an ID number, a
 * phone number and an SMS code. Tapping either card area requests camera and storage permissions
 * and lets the user pick one image. The image is compressed and uploaded, and the returned URL is
 * stored in idcard_front or idcard_back depending on the request code, 110 or 120. After each
 * upload, upImgFrontAndBack checks whether both URLs are set; once they are, it asks the server to
 * read the card and fills the name and ID number fields from the result. The confirm button runs
 * upData, which requires all six values to be non-empty, posts them with 10-second timeouts and
 * closes the screen on success.
 */
package com.hjq.usedcar.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetIdCardFrontAndBackDataApi;
import com.hjq.usedcar.http.request.SendPhoneCodeApi;
import com.hjq.usedcar.http.request.UpIdCardAllApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.response.IdCardBean;
import com.hjq.usedcar.utils.CompressImage;
import com.hjq.widget.view.CountdownView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class TrueNameActivity extends MyActivity {

    /**
     * Holds the paths from the latest pick only; it is cleared and refilled on each selection
     * before being uploaded.
     */
    private List<String> picSelectList = new ArrayList<>();
    private ImageView iv_back;
    private ImageView iv_front;
    private EditText et_name;
    private EditText et_idcard;
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_qd;
    private CountdownView tv_send;
    /**
     * An empty string means the front side has not been uploaded yet; upData and upImgFrontAndBack
     * both test for "" rather than null.
     */
    private String idcard_front = "";
    /**
     * Uses the same empty-string convention for the back side, which is set only by a successful
     * upload tagged with code 120.
     */
    private String idcard_back = "";
    private View top_view;
    private LinearLayout ll_front;
    private LinearLayout ll_back;
    @Override
    protected int getLayoutId() {
        return R.layout.true_name_activity;
    }

    @Override
    protected void initView() {
        top_view = findViewById(R.id.top_view);
        // Raised above its siblings so it draws over the other views in the same parent.
        top_view.bringToFront();
        ll_front = findViewById(R.id.ll_front);
        ll_back = findViewById(R.id.ll_back);
        iv_front = findViewById(R.id.iv_front);
        iv_back = findViewById(R.id.iv_back);
        et_name = findViewById(R.id.et_name);
        et_idcard = findViewById(R.id.et_idcard);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        tv_qd = findViewById(R.id.tv_qd);

        ll_front.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_qd.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches by view id because all four listeners are this activity; 110 and 120 are only
        // tags that travel to upImg to tell the front from the back.
        switch (view.getId()){
            case R.id.ll_front:
                showImgSelectDialog(110, 1);
                break;
            case R.id.ll_back:
                showImgSelectDialog(120, 1);
                break;
            case R.id.tv_qd:
                upData();
                break;
            case R.id.tv_send:
                if(et_phone.getText().toString().equals("")
                        ||et_phone.getText().toString().length()!=11){
                    toast("请填写正确手机号");
                }else {
                    // The countdown starts before the code request, whether or not that request
                    // later succeeds.
                    tv_send.start();
                    sendPhoneGetCode(et_phone.getText().toString());
                }
                break;
            default: break;
        }
    }

    private void upData(){
        // The checks run in a fixed order and stop at the first empty value, so each tap shows one
        // toast; with no back photo and no name, only the back-photo message appears.
        if(idcard_front.equals("")){
            toast("身份证正面照未上传");
            return;
        }
        if(idcard_back.equals("")){
            toast("身份证背面照未上传");
            return;
        }
        if(et_name.getText().toString().equals("")){
            toast("姓名未填写");
            return;
        }
        if(et_idcard.getText().toString().equals("")){
            toast("证件号码未填写");
            return;
        }
        if(et_phone.getText().toString().equals("")){
            toast("手机号码未填写");
            return;
        }
        if(et_code.getText().toString().equals("")){
            toast("验证码未填写");
            return;
        }
            // newBuilder derives a new client from the shared EasyHttp one without changing it, so
            // the 10-second read, write and connect timeouts apply only to this submission.
            OkHttpClient.Builder builder = EasyConfig.getInstance()
                    .getClient()
                    .newBuilder();
            builder.readTimeout(10000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        EasyHttp.post(this)
                .api(new UpIdCardAllApi()
                        .setFaceUrl(idcard_front)
                        .setBackUrl(idcard_back)
                        .setName(et_name.getText().toString())
                        .setIdnumber(et_idcard.getText().toString())
                        .setMobile(et_phone.getText().toString())
                        .setSmsCode(et_code.getText().toString())
                ).client(builder.build())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("实名认证成功！");
                        finish();
                    }
                });
    }

    /*
    * 获取验证码
    * */
    private void sendPhoneGetCode(String phone){
        // The code request is a GET carrying only the mobile number; success has no handling here
        // and failures use the default callback behaviour.
        EasyHttp.get(this).api(new SendPhoneCodeApi()
                .setMobile(phone)
        ).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {

            }
        });
    }

    /**
     * 选择图片
     */
    private void showImgSelectDialog(int code, int num) {
        // Casts the context to Activity for the permission request; all three permissions must be
        // granted before the picker opens.
        XXPermissions.with((Activity) getContext())
                // 申请多个权限
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // The first argument limits the pick to one image, which matches upImg
                            // keeping only the first returned URL.
                            ImageSelectActivity.start(1, (BaseActivity) getContext(), new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {
                                    picSelectList.clear();
                                    picSelectList.addAll(data);
                                    // code is captured from showImgSelectDialog and decides which
                                    // side the uploaded URL is stored as.
                                    upImg(picSelectList, code);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            // A partial grant does not open the picker; the user only sees this
                            // toast.
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // When the denial is permanent, the system's app-permission page is opened
                        // so the user can grant access there.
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



    private void upImg(List<String> imgs, int code) {
        List<File> filesList = new ArrayList<>();
        filesList.clear();
        for (int i = 0; i < imgs.size(); i++) {
            // Each selected image is compressed first, and the file at the path that compressImage
            // returns is uploaded in place of the original.
            String filePath = CompressImage.compressImage(imgs.get(i));
            File file = new File(filePath);
            filesList.add(file);
        }
        // Uploads with type "idcar"; the callback receives the stored image URLs as a list.
        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(filesList)
                        .setType("idcar")
                ).request(new HttpCallback<HttpData<List<String>>>(this) {
            @Override
            public void onSucceed(HttpData<List<String>> data) {
                // Any code other than 110 or 120 leaves both URLs unchanged and skips recognition.
                if(code==110){//正面
                    idcard_front = data.getData().get(0);
                    Glide.with(getContext()).load(idcard_front).into(iv_front);
                    // Runs after every upload. If the back is still empty, the user is prompted to
                    // upload it, and once the second side arrives both URLs are sent for
                    // recognition.
                    upImgFrontAndBack(idcard_front,idcard_back);
                }else if(code==120){//背面
                    idcard_back = data.getData().get(0);
                    Glide.with(getContext()).load(idcard_back).into(iv_back);
                    upImgFrontAndBack(idcard_front,idcard_back);
                }

            }
        });
    }


    private void upImgFrontAndBack(String front, String back){
        if(front.equals("")){
            toast("请上传正面身份证");
        }else if(back.equals("")){
            toast("请上传背面身份证");
        }else {
            // Uses its own client derived from the shared one, with 6-second timeouts instead of
            // the 10 seconds used for the final submission.
            OkHttpClient.Builder builder = EasyConfig.getInstance()
                    .getClient()
                    .newBuilder();
            builder.readTimeout(6000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(6000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(6000, TimeUnit.MILLISECONDS);
            EasyHttp.post(this)
                    .api(new GetIdCardFrontAndBackDataApi()
                            .setFrontPhoto(front)
                            .setBackPhoto(back)
                    ).client(builder.build())
                    .request(new HttpCallback<HttpData<IdCardBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<IdCardBean> data) {
                            // Only the name and ID number are filled from the recognition result,
                            // and both fields stay editable before submitting.
                            et_name.setText(data.getData().getName());
                            et_idcard.setText(data.getData().getIdnumber());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Calls hideDialog as well, after the default failure handling.
                            hideDialog();
                        }
                    });
        }

    }
}
