/*
 * Composes a post from text, a phone number, up to three images and one to three labels, then
 * submits it. initView binds the views, sets up the image grid and restores a draft saved in
 * UserPreference under the "img_*" keys. initData then fetches the server label list and checks
 * the entries whose keys match the restored selection. Picked images go from path_picList through
 * compression and an upload request started on a worker thread, and the returned URLs build up in
 * url_picList. The grid shows that list and the submit request sends it. Leaving with unsent text
 * or images asks whether to keep a draft, and a successful submit clears the draft.
 */
package com.hjq.usedcar.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.request.UpMomentsApi;
import com.hjq.usedcar.ui.adapter.GridImageAdapter;
import com.hjq.usedcar.ui.adapter.LabelAdapter;
import com.hjq.usedcar.ui.bean.ImgUrl;
import com.hjq.usedcar.ui.bean.LabelBean;
import com.hjq.usedcar.ui.bean.LabelBeanCode;
import com.hjq.usedcar.ui.dialog.LoadingDialog;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.utils.CompressImage;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.hjq.usedcar.utils.UserPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MonmentsUpImgActivity extends MyActivity {
    private RecyclerView rv;
    /**
     * Labels the user has selected. The click handler caps it at three, submit needs at least one,
     * and the draft stores it as JSON.
     */
    private ArrayList<LabelBean> label_list = new ArrayList<LabelBean>();
    private LabelAdapter labelAdapter;
    private RecyclerView recy_pic;
    private GridImageAdapter picAdapter;
    /**
     * Rebuilt from label_list on every submit attempt.
     */
    private List<LabelBeanCode> up_label_list = new ArrayList<LabelBeanCode>();
    /**
     * Local file paths from the latest picker batch only; each selection clears it first.
     */
    private List<String> path_picList = new ArrayList<String>();
    /**
     * Server URLs of uploaded images. It drives the three-image limit, the grid contents, the
     * draft and the submitted picture list.
     */
    private List<String> url_picList = new ArrayList<String>();
    private TextView tv_add_again;
    private ImageView post_add_img;
    private EditText et_content;
    private TextView tv_num;
    private EditText et_phone;
    /**
     * Rebuilt from url_picList on every submit attempt.
     */
    private List<ImgUrl> up_picList = new ArrayList<ImgUrl>();
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.up_moments_img_activity;
    }

    @Override
    protected void initView() {
        // Shown while a picked batch is processed and dismissed when handlerUI receives message
        // 110.
        loadingDialog = new LoadingDialog(getContext(), "");
        recy_pic = findViewById(R.id.recy_pic);
        tv_add_again = findViewById(R.id.tv_add_again);
        post_add_img = findViewById(R.id.post_add_img);
        et_phone = findViewById(R.id.et_phone);
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        rv = findViewById(R.id.rv);
        // Clicks on these three views are routed to onClick.
        setOnClickListener(R.id.post_add_img, R.id.tv_add_again, R.id.tv_add_moments);
        // Must run before the draft restore below, because the restore calls
        // picAdapter.setNewData.
        initPicAdapter();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only updates while the text is 200 characters or shorter, so a 201st
                // character leaves it showing the last value, e.g. "200/200".
                if (s.length() > 200) {

                } else {
                    tv_num.setText(s.length() + "/200");
                }

            }
        });

        // The flag is set only by the "keep" branch of showSave, so a draft is restored only after
        // that choice.
        if (UserPreference.getSettingBoolean(getContext(), "img_hava")) {
            et_content.setText(UserPreference.getSettingString(getContext(), "img_content"));
            et_content.setSelection(UserPreference.getSettingString(getContext(), "img_content").length());
            // E.g. two saved URLs: the grid and the add-again link appear and the large add button
            // is hidden.
            url_picList.addAll(UserPreference.getDataList(getContext(), "img_imgList"));
            if (url_picList.size() > 0) {
                recy_pic.setVisibility(View.VISIBLE);
                tv_add_again.setVisibility(View.VISIBLE);
                post_add_img.setVisibility(View.GONE);
            } else {
                if (path_picList.size() == 3) {
                    recy_pic.setVisibility(View.VISIBLE);
                    tv_add_again.setVisibility(View.GONE);
                    post_add_img.setVisibility(View.GONE);
                } else {

                }
            }

            // The adapter is handed url_picList itself, so later additions and removals on that
            // list show up after a notify call.
            picAdapter.setNewData(url_picList);
            picAdapter.notifyDataSetChanged();
            et_phone.setText(UserPreference.getSettingString(getContext(), "img_phone"));
            et_phone.setSelection(UserPreference.getSettingString(getContext(), "img_phone").length());

            // Replaces the selection with the saved labels; setLabelData later matches these
            // entries against the server list by key.
            label_list = new Gson().fromJson(UserPreference.getSettingString(getContext(), "img_label"), new TypeToken<List<LabelBean>>() {
            }.getType());
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Only the text and the uploaded images count here, so a screen holding just a phone
        // number or labels closes without a prompt.
        if (et_content.getText().toString().equals("") && url_picList.size() == 0) {
            finish();
        } else {
            showSave();
        }
    }

    /**
     * 显示保存弹窗
     */
    private void showSave() {
        MessageDialog.Builder dialog = new MessageDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("将此次编辑保留？")
                .setConfirm("保留")
                .setCancel("不保留");
        dialog.setListener(new MessageDialog.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog) {
                // Keeping stores all five draft values, with label_list serialised to JSON so
                // initView can read it back through Gson.
                UserPreference.setSettingBoolean(getContext(), "img_hava", true);
                UserPreference.setSettingString(getContext(), "img_content", et_content.getText().toString());
                UserPreference.setDataList(getContext(), "img_imgList", url_picList);
                UserPreference.setSettingString(getContext(), "img_phone", et_phone.getText().toString());
                UserPreference.setSettingString(getContext(), "img_label", new Gson().toJson(label_list));
                finish();
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                // Discarding clears the flag and removes every draft key, so the next open starts
                // empty.
                UserPreference.setSettingBoolean(getContext(), "img_hava", false);
                UserPreference.removeKey(getContext(), "img_content");
                UserPreference.removeKey(getContext(), "img_imgList");
                UserPreference.removeKey(getContext(), "img_phone");
                UserPreference.removeKey(getContext(), "img_label");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void initData() {
        getLabelList();
    }

    /*
     * 获取标签list
     */
    private void getLabelList() {
        // GET with code "label". Success builds the label grid, and failure is left to the base
        // callback's handling.
        EasyHttp.get(this)
                .api(new GetLabelListApi()
                        .setCode("label"))
                .request(new HttpCallback<HttpData<List<LabelBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LabelBean>> data) {
                        setLabelData(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void setLabelData(List<LabelBean> list) {
        // Three-column grid of labels.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        labelAdapter = new LabelAdapter(this);
        rv.setAdapter(labelAdapter);

        // Pre-checks each server label whose key equals the key of a restored selection, e.g. a
        // saved key that also appears in the server list comes up checked.
        if (label_list.size() > 0) {
            for (int i = 0; i < label_list.size(); i++) {
                LabelBean bean = label_list.get(i);

                for (int j = 0; j < list.size(); j++) {
                    if (bean.getKey().equals(list.get(j).getKey())) {
                        list.get(j).setCheck(true);
                    }
                }
            }
        }


        labelAdapter.setNewData(list);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click toggles the label. Unchecking removes it from label_list, and checking
                // adds it only while fewer than three are selected. With three selected, a fourth
                // click only shows a toast.
                if (labelAdapter.getData().get(position).isCheck()) {
                    labelAdapter.getData().get(position).setCheck(false);
                    label_list.remove(labelAdapter.getData().get(position));
                } else {
                    if (label_list.size() < 3) {
                        labelAdapter.getData().get(position).setCheck(true);
                        label_list.add(labelAdapter.getData().get(position));
                    } else {
                        toast("最多只能选3项");
                    }
                }
                // Full refresh so every item's check state is redrawn.
                labelAdapter.notifyDataSetChanged();
            }
        });


    }

    @SingleClick //不要点那么快呀
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both add controls behave the same way, and the limit counts uploaded URLs, not local
        // paths.
        if (id == R.id.post_add_img) {
            if (url_picList.size() < 3) {
                showImgSelectDialog(110, 3);
            } else {
                toast("最多只能选3张图");
            }
        } else if (id == R.id.tv_add_again) {
            if (url_picList.size() < 3) {
                showImgSelectDialog(110, 3);
            } else {
                toast("最多只能选3张图");
            }
        } else if (id == R.id.tv_add_moments) {
            // Submit first needs at least one label, and upData then checks for text and images.
            if (label_list.size() == 0) {
                toast("最少选择一个标签");
            } else {
                upData();
            }
        }
    }

    private void upData() {
        up_label_list.clear();
        // Maps each selected label's key and value to labelCode and labelName for the request
        // body.
        for (int i = 0; i < label_list.size(); i++) {
            LabelBeanCode bean = new LabelBeanCode();
            bean.setLabelCode(label_list.get(i).getKey());
            bean.setLabelName(label_list.get(i).getValue());
            up_label_list.add(bean);
        }

        up_picList.clear();
        // Wraps each uploaded URL in an ImgUrl for the picture list field.
        for (int i = 0; i < url_picList.size(); i++) {
            ImgUrl bean = new ImgUrl();
            bean.setUrl(url_picList.get(i));
            up_picList.add(bean);
        }
        // Text is checked before images, so with both missing only the text prompt appears.
        if (et_content.getText().toString().equals("")) {
            toast("请输入文字描述");
        } else {
            if (up_picList.size() == 0) {
                toast("请最少选择一张图片");
            } else {
                EasyHttp.post(this)
                        .api(new UpMomentsApi()
                                .setContent(et_content.getText().toString())
                                .setMobile(et_phone.getText().toString())
                                .setPictureUrl1(up_picList)
                                .setLabels(up_label_list))
                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> data) {
                                // After a successful post the draft is cleared the same way as in
                                // the discard branch, and then the success dialog opens.
                                UserPreference.setSettingBoolean(getContext(), "img_hava", false);
                                UserPreference.removeKey(getContext(), "img_content");
                                UserPreference.removeKey(getContext(), "img_imgList");
                                UserPreference.removeKey(getContext(), "img_phone");
                                UserPreference.removeKey(getContext(), "img_label");
                                showDialogSu();
                            }
                        });


            }
        }

    }

    /**
     * 发布成功弹窗
     */
    private void showDialogSu() {
        // Scale-animated success dialog; tapping tv_ok closes the activity.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_su)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.tv_ok, (dialog, view) -> {
                    finish();
                })
                .show();
    }

    private void showImgSelectDialog(int requestCode, int maxSelectNum) {
        // Asks for camera and storage permissions, and the picker opens only when all of them are
        // granted.
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // The picker allows three minus the images already uploaded, e.g. one
                            // uploaded image leaves two picks.
                            ImageSelectActivity.start(3 - url_picList.size(), (BaseActivity) getContext(), new ImageSelectActivity.OnPhotoSelectListener() {

                                @Override
                                public void onSelected(List<String> data) {
                                    // Only this batch is kept, so upImg sends just the new picks
                                    // and not earlier ones.
                                    path_picList.clear();
                                    path_picList.addAll(data);
                                    if (path_picList.size() > 0) {
                                        recy_pic.setVisibility(View.VISIBLE);
                                        tv_add_again.setVisibility(View.VISIBLE);
                                        post_add_img.setVisibility(View.GONE);
                                    } else {
                                        if (path_picList.size() == 3) {
                                            recy_pic.setVisibility(View.VISIBLE);
                                            tv_add_again.setVisibility(View.GONE);
                                            post_add_img.setVisibility(View.GONE);
                                        } else {

                                        }
                                    }
                                    // The dialog is shown on the UI thread before the worker
                                    // starts. The worker runs upImg and then posts message 110 so
                                    // handlerUI dismisses the dialog on the thread the handler
                                    // belongs to.
                                    loadingDialog.show();
                                    new Thread(new Runnable() {
                                        public void run() {
                                            upImg();//子线程的操作
                                            Message msg = Message.obtain();
                                            msg.what = 110;
                                            handlerUI.sendMessage(msg);
                                        }
                                    }).start();
                                }

                                @Override
                                public void onCancel() {
                                    // On cancel, if a previous batch exists, the grid and the
                                    // add-again link stay visible.
                                    if (path_picList.size() > 0) {
                                        recy_pic.setVisibility(View.VISIBLE);
                                        tv_add_again.setVisibility(View.VISIBLE);
                                        post_add_img.setVisibility(View.GONE);
                                    } else {

                                    }
                                }
                            });
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, so the app's permission settings screen
                        // is opened for a manual grant.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the looper
     * of the thread that built the activity. Its only handled message, 110, closes the loading
     * dialog.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 110) {

                loadingDialog.dismiss();
            }

        }
    };

    /**
     * Compresses each picked path through CompressImage and wraps the returned path in a File. It
     * posts the files with type "post", and on success it appends the returned URLs to url_picList
     * and refreshes the grid.
     */
    private void upImg() {
        List<File> fileList = new ArrayList<>();
        for (int j = 0; j < path_picList.size(); j++) {
            File file = new File(CompressImage.compressImage(path_picList.get(j)));
            fileList.add(file);
        }

        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(fileList)
                        .setType("post"))
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        url_picList.addAll(data.getData());
                        picAdapter.setNewData(url_picList);
                        picAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sets up the three-column image grid bound to url_picList. Its delete button removes the URL
     * at the tapped position, which also removes it from any later draft or submit.
     */
    private void initPicAdapter() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        recy_pic.setLayoutManager(layoutManager);
        picAdapter = new GridImageAdapter(this);
        recy_pic.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_del:
                        url_picList.remove(position);
                        picAdapter.notifyDataSetChanged();
                        // Visibility follows the remaining count, e.g. deleting the last image
                        // hides the grid and the add-again link and brings back the large add
                        // button.
                        if (url_picList.size() > 0) {
                            recy_pic.setVisibility(View.VISIBLE);
                            tv_add_again.setVisibility(View.VISIBLE);
                            post_add_img.setVisibility(View.GONE);
                        } else {
                            recy_pic.setVisibility(View.GONE);
                            tv_add_again.setVisibility(View.GONE);
                            post_add_img.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }
}
