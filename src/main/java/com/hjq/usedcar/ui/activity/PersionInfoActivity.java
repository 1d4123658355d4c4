/*
 * Shows and edits the signed-in user's profile. On start it loads the profile for the phone number
 * kept in UserPreference and fills in the avatar, nickname, real name and ID number. Tapping the
 * avatar row asks for camera and storage permissions, opens the image picker for one image,
 * uploads it and keeps the returned address in url. The right title button sends the nickname
 * together with url, so url carries either the loaded avatar or the newest upload, and the screen
 * closes once the save succeeds.
 */
package com.hjq.usedcar.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.request.UpPersionInfoApi;
import com.hjq.usedcar.http.request.UsedCarMeFragmentApi;
import com.hjq.usedcar.http.response.UsedCarMeFragmentBean;
import com.hjq.usedcar.utils.UserPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PersionInfoActivity extends MyActivity {

    private View top_view;
    private LinearLayout ll_icon;
    private ImageView iv_icon;
    private EditText et_name;
    private TextView tv_true_name,tv_id_card;
    /**
     * Avatar address sent on save. It is set from the loaded profile in initData and overwritten
     * by the first address an upload returns, so it is still null until one of those two callbacks
     * has run.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.persion_activity;
    }

    @Override
    protected void initView() {
        top_view = findViewById(R.id.top_view);
        // Raised above its siblings so the top view is drawn over the rest of the layout.
        top_view.bringToFront();
        ll_icon = findViewById(R.id.ll_icon);
        iv_icon = findViewById(R.id.iv_icon);
        et_name = findViewById(R.id.et_name);
        tv_true_name = findViewById(R.id.tv_true_name);
        tv_id_card = findViewById(R.id.tv_id_card);
        // The right title acts as the save button, and its clicks arrive in onRightClick.
        setRightTitle("保存");
        ll_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the picker for a single image; 120 is handed on to upImg as its code
                // argument.
                showImgSelectDialog(120, 1);
            }
        });
    }

    @Override
    protected void initData() {
        (EasyHttp.get(this)).api(new UsedCarMeFragmentApi()
                .setPhone(UserPreference.getSettingString(getContext(),"phone")))
                .request(new HttpCallback<HttpData<UsedCarMeFragmentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UsedCarMeFragmentBean> result) {
                        // Kept so that saving without picking a new image sends the current avatar
                        // address back unchanged.
                        url = result.getData().getAvatar();
                        // The bundled default avatar is shown both while the image loads and if it
                        // cannot be loaded.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.mipmap.img_avator)
                                .error(R.mipmap.img_avator);
                        Glide.with(getContext()).load(result.getData().getAvatar()).circleCrop().apply(requestOptions).into(iv_icon);
                        // Only the nickname is editable; real name and ID number go into TextViews
                        // and are never sent on save.
                        et_name.setText(result.getData().getPersonName());
                        tv_true_name.setText(result.getData().getName());
                        tv_id_card.setText(result.getData().getIdentityNo());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onRightClick(View view) {
        // Only an exactly empty nickname is refused; a name made of spaces passes and is sent as
        // typed.
        if(et_name.getText().toString().equals("")){
            toast("昵称不能为空");
            return;
        }
        (EasyHttp.post(this)).api(new UpPersionInfoApi()
                .setName(et_name.getText().toString())
                .setUrl(url))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        toast("修改成功");
                        // The screen closes only on success; on failure it stays open with the
                        // typed nickname still in place.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void showImgSelectDialog(final int code, final int Limit){
        // getContext() is cast to Activity and later to BaseActivity, so this relies on the
        // context being this activity. All three permissions must be granted before the picker
        // opens; a partial grant only shows a toast.
        XXPermissions.with((Activity)getContext())
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            // 进入相册 等待用户选择图片
                            ImageSelectActivity.start(Limit, (BaseActivity)getContext(), new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {
                                    upImg(data,code);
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
                        // never is true once the user has refused for good, so the app's system
                        // permission page is the only place left to grant access.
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
     * Turns the picked paths into File objects and uploads them with type "avatar". Only the first
     * address in the reply is used; with the single image picked here, url becomes that image's
     * address.
     */
    private void upImg(List<String> imgList,int code) {
        List<File> files = new ArrayList<>();
        files.clear();
        for(int i = 0;i<imgList.size();i++){
            files.add(new File(imgList.get(i)));
        }
        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(files)
                        .setType("avatar"))
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // An empty reply leaves url unchanged and asks the user to try again.
                        if(data.getData().size() != 0) {
                            url = data.getData().get(0);
                            // Unlike initData, this load uses no circle crop or placeholder, so
                            // the new avatar is shown as returned.
                            Glide.with(getContext()).load(url).into(iv_icon);
                        }else{
                            toast("图片上传失败，请重新尝试");
                        }
                    }
                });
    }
}
