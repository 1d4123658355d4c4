/*
 * Lets the user compose a moment made of one video, a text description, a phone number and one to
 * three labels, and then post it. After permissions are granted, a video is picked through
 * VideoSelectActivity and uploaded at once by upImg, and the URL the server returns is kept in
 * url_video. The final post sends that URL together with the text, the phone number and the label
 * codes. When the user leaves with text or an uploaded video, they are offered to keep a draft in
 * UserPreference under the video_* keys. initView reads that draft back, and setLabelData uses it
 * to re-check the restored labels, so label_list is shared by the restore, the label grid, the
 * draft save and the post.
 */
package com.hjq.usedcar.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetLabelListApi;
import com.hjq.usedcar.http.request.UpMomentsApi;
import com.hjq.usedcar.http.request.UpVideoApi;
import com.hjq.usedcar.ui.adapter.LabelAdapter;
import com.hjq.usedcar.ui.bean.LabelBean;
import com.hjq.usedcar.ui.bean.LabelBeanCode;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.UserPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MonmentsUpVedioActivity extends MyActivity{

    private ImageView iv_video,post_add_img;
    private TextView tv_add_again,tv_num;
    /**
     * Videos picked locally; upImg uploads the latest entry.
     */
    private List<VideoSelectActivity.VideoBean> videoList = new ArrayList<>();
    private RecyclerView rv,recy_pic;
    private EditText et_phone,et_content;
    private LabelAdapter labelAdapter;
    /**
     * Labels the user has chosen. The item click handler keeps this at three at most, and initView
     * may fill it from a saved draft before the label grid is built.
     */
    private ArrayList<LabelBean> label_list = new ArrayList<>();
    /**
     * Rebuilt from label_list on every post attempt, as code and name pairs for the request.
     */
    private List<LabelBeanCode> up_label_list = new ArrayList<>();
    /**
     * Server URL of the uploaded video, or empty when there is none. An empty value blocks posting
     * and, together with the text, decides whether leaving asks to save a draft.
     */
    private String url_video = "";

    @Override
    protected int getLayoutId() {
        return R.layout.up_moments_img_activity;
    }

    @Override
    protected void initView() {
        recy_pic = findViewById(R.id.recy_pic);
        // The picture list is hidden because this screen carries a single video instead.
        recy_pic.setVisibility(View.GONE);
        tv_add_again = findViewById(R.id.tv_add_again);
        iv_video = findViewById(R.id.iv_video);
        tv_add_again.setText("选择其他视频");
        post_add_img = findViewById(R.id.post_add_img);
        et_phone = findViewById(R.id.et_phone);
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        rv = findViewById(R.id.rv);
        setOnClickListener(R.id.post_add_img,R.id.tv_add_again,R.id.tv_add_moments);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated only while the length is at most 200, for example 150
                // characters shows "150/200". Beyond 200 the last shown value stays.
                if (s.length() <= 200){
                    tv_num.setText(""+s.length()+ "/200");
                }
            }
        });

        // A draft exists only after the confirm branch of showSave stored it. The upload success
        // path and the cancel branch both reset this flag.
        if (UserPreference.getSettingBoolean(getContext(),"video_hava")){
            //有编辑东西
            et_content.setText(UserPreference.getSettingString(getContext(),"video_content"));
            // Puts the cursor at the end of the restored text.
            et_content.setSelection(UserPreference.getSettingString(getContext(),"video_content").length());
            url_video = UserPreference.getSettingString(getContext(),"video_imgVideo");
            // With no restored video URL, the preview and the re-pick text are shown. With a URL,
            // only the preview is shown, and the add button is hidden in both cases.
            if (url_video.equals("")){
                iv_video.setVisibility(View.VISIBLE);
                tv_add_again.setVisibility(View.VISIBLE);
                post_add_img.setVisibility(View.GONE);
            }else {
                iv_video.setVisibility(View.VISIBLE);
                tv_add_again.setVisibility(View.GONE);
                post_add_img.setVisibility(View.GONE);
            }
            Glide.with(getActivity()).load(url_video).into(iv_video);
            et_phone.setText(UserPreference.getSettingString(getContext(),"video_phone"));
            et_phone.setSelection(UserPreference.getSettingString(getContext(),"video_phone").length());
            Gson gson = new Gson();
            // Restores the chosen labels from the JSON written in onConfirm; setLabelData later
            // marks the matching fetched labels as checked.
            label_list = gson.fromJson(UserPreference.getSettingString(getContext(),"video_label"), new TypeToken<List<LabelBean>>(){}.getType());
        }
    }

    @Override
    protected void initData() {
        getLabelList();
    }

    private void getLabelList() {
        EasyHttp.get(this).api(new GetLabelListApi().setCode("label")).request(new HttpCallback<HttpData<List<LabelBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<LabelBean>> result) {
                // Only a successful fetch builds the grid, so the label list stays empty when the
                // request fails.
                setLabelData(result.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    private void setLabelData(List<LabelBean> data) {
        // Three labels per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        labelAdapter = new LabelAdapter(this);
        rv.setAdapter(labelAdapter);

        // Checks each fetched label whose key matches a restored one, so the draft's selection
        // shows again. For example, restored key a with fetched keys a and b checks only a.
        if (label_list.size()>0){
            for (int i = 0; i < label_list.size(); i++) {
                LabelBean labelBean = label_list.get(i);
                for (int j = 0; j < data.size(); j++) {
                    if (labelBean.getKey().equals(data.get(j).getKey())){
                        data.get(j).setCheck(true);
                    }
                }
            }
        }
        labelAdapter.setNewData(data);
        // A tap toggles the label. A checked label is unchecked and removed from label_list. An
        // unchecked label is added only while fewer than three are chosen; otherwise a toast is
        // shown and nothing changes, so with three chosen a fourth tap is refused.
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (labelAdapter.getData().get(position).isCheck()) {
                    labelAdapter.getData().get(position).setCheck(false);
                    label_list.remove(labelAdapter.getData().get(position));
                }else{
                    if (label_list.size() < 3){
                        labelAdapter.getData().get(position).setCheck(true);
                        label_list.add(labelAdapter.getData().get(position));
                    }else{
                        toast("最多只能选3项");
                    }

                }
                // A full refresh redraws every check mark after the toggle.
                labelAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {

        // Text or an uploaded video triggers the save prompt. A phone number or labels on their
        // own just close the screen.
        if (!et_content.getText().toString().equals("") || !url_video.equals("")){
            showSave();
        }else{
            finish();
        }
    }

    private void showSave() {
        new MessageDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("将此次编辑保留？")
                .setConfirm("保留")
                .setCancel("不保留")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Keeps the whole draft, with the labels stored as JSON, under the keys
                        // that initView reads on the next open.
                        UserPreference.setSettingBoolean(getContext(),"video_hava",true);
                        UserPreference.setSettingString(getContext(),"video_content",et_content.getText().toString());
                        UserPreference.setSettingString(getContext(),"video_imgVideo",url_video);
                        UserPreference.setSettingString(getContext(),"video_phone",et_phone.getText().toString());
                        Gson gson = new Gson();
                        UserPreference.setSettingString(getContext(),"video_label",gson.toJson(label_list));
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Clears the flag and every draft key so the next open starts empty.
                        UserPreference.setSettingBoolean(getContext(),"video_hava",false);
                        UserPreference.removeKey(getContext(),"video_content");
                        UserPreference.removeKey(getContext(),"video_imgVideo");
                        UserPreference.removeKey(getContext(),"video_phone");
                        UserPreference.removeKey(getContext(),"video_label");
                        finish();
                    }
                })
                .show();
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.post_add_img:
                // The add button opens the picker only while no video has been picked. After a
                // failed upload videoList is emptied, so it works again.
                if (videoList.size() < 1){
                    showImgSelectDialog(120,1);
                }
                break;
            case R.id.tv_add_again:
                showImgSelectDialog(120,1);
                break;

                case R.id.tv_add_moments:
                    // At least one label is required here; upDataVideo then checks the text and
                    // the video.
                    if (label_list.size()==0){
                        toast("最少选择一个标签");
                    }else{
                        upDataVideo();
                    }

                break;
            default:
        }
    }

    private void upDataVideo() {
        // Cleared first so repeated post attempts do not pile up duplicate entries.
        up_label_list.clear();
        for (int i = 0; i < label_list.size(); i++) {
            LabelBeanCode labelBeanCode = new LabelBeanCode();
            labelBeanCode.setLabelCode(label_list.get(i).getKey());
            labelBeanCode.setLabelName(label_list.get(i).getValue());
            up_label_list.add(labelBeanCode);
        }
        // Checks the empty description first and then the missing video. The request is sent only
        // when both are present.
        if (et_content.getText().toString().equals("")){
            toast("请输入文字描述");
        }else if(url_video.equals("")){
            toast("请最少选择一个视频");
        }else{
            EasyHttp.post(this).api(new UpMomentsApi().setContent(et_content.getText().toString()).setMobile(et_phone.getText().toString()).setVideoUrl(url_video).setLabels(up_label_list)).request(new HttpCallback<HttpData<String>>(this) {
                @Override
                public void onSucceed(HttpData<String> data) {
                    // After a successful post, the draft is cleared the same way as in the cancel
                    // branch, and then the success dialog is shown.
                    UserPreference.setSettingBoolean(getContext(),"video_hava",false);
                    UserPreference.removeKey(getContext(),"video_content");
                    UserPreference.removeKey(getContext(),"video_imgVideo");
                    UserPreference.removeKey(getContext(),"video_phone");
                    UserPreference.removeKey(getContext(),"video_label");
                    showDialogSu();
                }
            });
        }

    }

    private void showDialogSu() {
        // Its OK button closes the activity.
        new BaseDialog.Builder<>(this)
                // 设置 dialog 布局
                .setContentView(R.layout.dialog_su)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置点击事件
                .setOnClickListener(R.id.tv_ok, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> finish())
                .show();
    }

    /**
     * Uploads the latest picked video. On success its URL becomes url_video; on failure the picker
     * state is reset so the add button shows again.
     */
    private void upImg(){
        // Every picked video becomes a File, but only the last one is uploaded. For example, after
        // two picks only the second is sent.
        List<File> photos = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            photos.add(new File(videoList.get(i).getVideoPath()));
        }
        EasyHttp.post(this).api(new UpVideoApi().setImgFile(photos.get(photos.size() - 1))).request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> result) {
                // The preview switches to the server copy, and that same URL is what gets posted.
                Glide.with(getActivity()).load(result.getData()).into(iv_video);
                url_video = result.getData();
                tv_add_again.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Returns the screen to its empty state and forgets the picks, so the add button
                // shows and opens the picker again.
                iv_video.setVisibility(View.GONE);
                tv_add_again.setVisibility(View.GONE);
                post_add_img.setVisibility(View.VISIBLE);
                videoList.clear();
            }
        });
    }

    private void showImgSelectDialog(int time,int count) {

        // Camera and storage permissions are all requested, and the picker opens only when every
        // one is granted.
        XXPermissions.with(this)
                .permission(Permission.CAMERA,Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            VideoSelectActivity.start((BaseActivity) getContext(), new VideoSelectActivity.OnVideoSelectListener() {
                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                    // The new picks are appended to earlier ones, and the upload
                                    // starts immediately with the newest video.
                                    videoList.addAll(data);
                                    if (videoList.size() > 0){
                                        iv_video.setVisibility(View.VISIBLE);
                                        post_add_img.setVisibility(View.GONE);
                                    }else if (videoList.size() == 1){
                                        iv_video.setVisibility(View.VISIBLE);
                                        tv_add_again.setVisibility(View.GONE);
                                        post_add_img.setVisibility(View.GONE);
                                    }
                                    upImg();
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling after an earlier pick keeps that preview and the
                                    // option to choose another video.
                                    if (videoList.size() > 0){
                                        iv_video.setVisibility(View.VISIBLE);
                                        tv_add_again.setVisibility(View.VISIBLE);
                                        post_add_img.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // After a permanent denial the app's permission settings page is opened,
                        // because the request dialog can no longer appear.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

}
