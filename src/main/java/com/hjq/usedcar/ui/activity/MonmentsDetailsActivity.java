/*
 * Shows one moments post with its comments, and lets the user comment or reply, delete their own
 * comments, collect or uncollect the post, call its author, preview its pictures or play its
 * video. initView wires the views and listeners and takes the post code from the "id" extra.
 * initData then runs getComentsList, which loads the details and the comment list as two separate
 * requests. The type field picks how much is refreshed: "1" fills the whole UI through changeUi,
 * and after a send or delete it is "2", so only the comment count and list reload. The reply
 * fields are shared between the comment tap handler and tv_send. Each successful change posts a
 * MomentsEventBusData with the post code and a code from "1" to "4".
 */
package com.hjq.usedcar.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.KeyboardUtils;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CheckCollectionApi;
import com.hjq.usedcar.http.request.CheckCollectionDeleteApi;
import com.hjq.usedcar.http.request.DeleteCommentApi;
import com.hjq.usedcar.http.request.GetCommentsListApi;
import com.hjq.usedcar.http.request.GetMomentsDetailsApi;
import com.hjq.usedcar.http.request.UpCommontApi;
import com.hjq.usedcar.http.response.MomentsDetailsBean;
import com.hjq.usedcar.http.response.MonmentsCommentsItem;
import com.hjq.usedcar.ui.adapter.ComentsListAdapter;
import com.hjq.usedcar.ui.adapter.GridImageNoDeletaAdapter;
import com.hjq.usedcar.ui.adapter.LabelSmallAdapter;
import com.hjq.usedcar.ui.bean.Moment;
import com.hjq.usedcar.ui.bean.MomentsEventBusData;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.utils.UserPreference;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the nine-photo delegate so that taps on pictures in rv_img come back to
 * onClickNinePhotoItem and onClickExpand, which open the preview.
 */
public final class MonmentsDetailsActivity extends MyActivity implements  BGANinePhotoLayout.Delegate {

    private String img_url;
    private String label;
    private ImageView iv_icon;
    private TextView tv_name, tv_content, tv_time_read, tv_follow, tv_comment;
    private RecyclerView rv_label;
    private JzvdStd jz_video;
    /**
     * Media mode picked in changeUi: 1 for text only, 2 for pictures, 3 for video. It decides
     * which of rv_img and jz_video is shown.
     */
    private int itemType;
    private LinearLayout ll_collection;
    private String video_url;
    private GridImageNoDeletaAdapter picAdapter;

    private String id;
    private RecyclerView rv_comment;
    private View top_view;
    private BGANinePhotoLayout rv_img;
    private EditText ed_send_content;
    private ComentsListAdapter comentsListAdapter;
    private CheckBox bt_ck;
    /**
     * Mirrors bt_ck. It is set from the server's collect flag and flipped after each successful
     * collect or uncollect, and the ll_collection click reads it to pick the request.
     */
    private boolean isCheck;
    /**
     * Collect count shown in tv_follow. It is seeded once from the details and then changed
     * locally by one per successful collect or uncollect, without reloading the details.
     */
    private int collctNum;
    /**
     * Key for every request on this screen. It starts empty, then holds the "id" extra, then the
     * server's code once the details arrive.
     */
    private String postCode = "";
    /**
     * Target of the next comment. Empty means a top-level comment on the post; otherwise it is the
     * code of the tapped comment being replied to.
     */
    private String replyCommentCode = "";
    private String replyMobile = "";
    private String replyUserName = "";
    /**
     * The post author's number and name from the details; tv_call dials this number, and a plain
     * comment goes to the author again after a reply.
     */
    private String userMobile = "";
    private String userName = "";
    /**
     * Refresh mode passed to getComentsList. Only the first load uses "1". Send and delete set it
     * to "2", and nothing here sets it back, so later reloads never call changeUi again.
     */
    private String type = "1";
    @Override
    protected int getLayoutId() {
        return R.layout.moments_details_activity;
    }

    @Override
    protected void initView() {
        // Resizes the window when the keyboard opens so the input box stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        top_view = findViewById(R.id.top_view);
        // Brings the top bar to the front so the list and the video player are not drawn over it.
        top_view.bringToFront();

        rv_img = findViewById(R.id.rv_img);
        bt_ck = findViewById(R.id.bt_ck);
        rv_comment = findViewById(R.id.rv_comment);
        rv_label = findViewById(R.id.rv_label);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_time_read = findViewById(R.id.tv_time_read);
        tv_follow = findViewById(R.id.tv_follow);
        tv_comment = findViewById(R.id.tv_comment);
        jz_video = findViewById(R.id.jz_video);
        ll_collection = findViewById(R.id.ll_collection);
        ed_send_content = findViewById(R.id.ed_send_content);

        postCode = getString("id");
        // tv_call and tv_send go through onClick. ll_collection gets its own listener further
        // down.
        setOnClickListener(R.id.tv_call,R.id.tv_send);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_comment.setLayoutManager(linearLayoutManager);
        comentsListAdapter = new ComentsListAdapter(this);
        rv_comment.setAdapter(comentsListAdapter);
        comentsListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (comentsListAdapter.getData().get(position).getUserMobile() == UserPreference.getSettingString(getContext(),"phone")){
                    new MessageDialog.Builder(getContext())
                            // 标题可以不用填写
                            .setTitle("确认删除吗")
                            // 内容必须要填写
                            .setMessage("")
                            // 确定按钮文本
                            .setConfirm(getString(R.string.common_confirm))
                            // 设置 null 表示不显示取消按钮
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    toast("确定了");
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    toast("取消了");
                                }
                            })
                            .show();
                }
                return true;
            }
        });
        // Tapping a comment makes the next send a reply to it. The reply code, mobile and name
        // stay set until another comment is tapped or the reply is sent.
        comentsListAdapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ed_send_content.setHint("回复："+comentsListAdapter.getData().get(position).getUserName());
                KeyboardUtils.showKeyboard(ed_send_content);
                replyCommentCode = comentsListAdapter.getData().get(position).getPostCommnetCode();
                replyMobile = comentsListAdapter.getData().get(position).getUserMobile();
                replyUserName = comentsListAdapter.getData().get(position).getUserName();

            }
        });
        // Only the author of a comment may delete it: the comment's mobile must equal the "phone"
        // setting saved for this user. Returning true tells the adapter the long press is handled
        // whether or not the dialog opens.
        comentsListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 长按删除
                if (comentsListAdapter.getData().get(position).getUserMobile().equals(UserPreference.getSettingString(
                        getContext(), "phone"
                ))){
                    new MessageDialog.Builder(getContext())
                            // 标题可以不用填写
                            .setMessage("删除该条消息吗?")
                            // 确定按钮文本
                            .setConfirm("确定")
                            // 设置 null 表示不显示取消按钮
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Deletes by the comment's own code, taken from the position
                                    // that was long-pressed.
                                    deleteCommont(comentsListAdapter.getData().get(position).getPostCommnetCode());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
                return true;
            }
        });

        // isCheck decides between removing and adding the collection. userMobile is the post
        // author's number after changeUi.
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck){
                    checkCollection2(postCode,userMobile);
                }else {
                    checkCollection1(postCode,userMobile);
                }
            }
        });
    }

    /**
     * Deletes one comment. On success type becomes "2" before initData, so the reload updates only
     * the comment count and list and leaves the rest of the UI as it is. Event code "4" tells
     * other screens about this post.
     */
    private void deleteCommont(String PostCommnetCode) {
        //删除评论
        EasyHttp.delete(this)
                .api(new DeleteCommentApi()
                    .setPostCommnetCode(PostCommnetCode)
                )
                .request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                //删除成功
                type = "2";
                initData();
                EventBus.getDefault().post(new MomentsEventBusData(postCode,"4"));
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Adds the post to the user's collection, sending the post code and the author's mobile. On
     * success the count is bumped locally, for example 5 becomes 6, and event code "1" is posted.
     */
    private void checkCollection1(String postCode, String replyMobile) {
        //收藏朋友圈
        EasyHttp.post(this)
                .api(new CheckCollectionApi().setPostCode(postCode).setUserMobile(replyMobile))
                .request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                //收藏成功
                bt_ck.setChecked(true);
                isCheck = true;
                collctNum ++;
                tv_follow.setText(String.valueOf(collctNum));
                EventBus.getDefault().post(new MomentsEventBusData(postCode,"1"));
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }
    /**
     * Removes the collection, sending only the post code. On success the count drops by one, for
     * example 6 becomes 5, and event code "2" is posted.
     */
    private void checkCollection2(String postCode, String replyMobile) {
        //删除收藏朋友圈
        EasyHttp.delete(this)
                .api(new CheckCollectionDeleteApi().setPostCode(postCode))
                .request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                //取消收藏成功
                bt_ck.setChecked(false);
                isCheck = false;
                collctNum --;
                tv_follow.setText(String.valueOf(collctNum));
                EventBus.getDefault().post(new MomentsEventBusData(postCode,"2"));
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @Override
    protected void initData() {
        // Reloads with the current type. It runs again after each successful send or delete, by
        // then with type "2".
        getComentsList(postCode,type);
    }

    /**
     * Fires the details and comment-list requests one after the other without waiting, so their
     * answers may arrive in either order. Each one updates separate views.
     */
    private void getComentsList(String code,String type) {
        //朋友圈详情
        EasyHttp.get(this)
                .api(new GetMomentsDetailsApi().setId(code))
                .request(new HttpCallback<HttpData<MomentsDetailsBean>>(this) {
            @Override
            public void onSucceed(HttpData<MomentsDetailsBean> result) {
                // Reads the parameter type, which hides the field of the same name, so the mode is
                // fixed when the request is made.
                if (type.equals("1")){
                    //刷新其他控件数据
                    changeUi(result.getData());
                }else{
                    //刷新评论数
                    tv_comment.setText(result.getData().getCommentNum());
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

        //评论列表
        EasyHttp.post(this)
                .api(new GetCommentsListApi().setDirection("")
                .setPage(1).setPostCode(code).setReplyCommentCode("").setRow(100)
                        .setSort(""))
                .request(new HttpCallback<HttpData<List<MonmentsCommentsItem>>>(this) {
            @Override
            public void onSucceed(HttpData<List<MonmentsCommentsItem>> result) {
                // Replaces the whole list with the server's result, so a deleted comment
                // disappears and a new one appears.
                comentsListAdapter.setNewData(result.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }

    private void changeUi(MomentsDetailsBean data) {
        //是否收藏
        if (data.getCollectFlag().equals("0")){
            bt_ck.setChecked(false);
            isCheck = false;
        }else if (data.getCollectFlag().equals("1")){
            bt_ck.setChecked(true);
            isCheck = true;
        }

        // From here on the server's postCode replaces the "id" extra, and replyMobile becomes the
        // author's number, kept in userMobile, which tv_call dials.
        postCode = data.getPostCode();
        replyMobile = data.getUserMobile();
        replyUserName = data.getUserName();
        userMobile = data.getUserMobile();
        userName = data.getUserName();

        // Shows the default avatar while the image loads and when loading fails. circleCrop makes
        // it round.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.img_avator).error(R.mipmap.img_avator);
        Glide.with(getContext())
                .load(data.getAvatar())
                .circleCrop()
                .apply(options)
                .into(iv_icon);
        collctNum = data.getCollectNum();
        tv_name.setText(data.getUserName());
        tv_content.setText(data.getContent());
        // Joins the creation time and the read count with two spaces and then the read label. A
        // read count of 12 gives the time, two spaces, then "12阅读".
        tv_time_read.setText(data.getCreateTime()+"  "+data.getReadNum()+"阅读");
        tv_follow.setText(String.valueOf(data.getCollectNum()));
        tv_comment.setText(data.getCommentNum());

        // A new label adapter is built each time changeUi runs; with type "1" only on the first
        // load, that happens once.
        LabelSmallAdapter labelAdapter = new LabelSmallAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_label.setLayoutManager(linearLayoutManager);
        rv_label.setAdapter(labelAdapter);
        labelAdapter.setNewData(data.getPostLabels());

        //根据类型判断展示view
        video_url = data.getVideoUrl();
        // Picks the mode from the media present. Three pictures and an empty video URL give 2. An
        // empty picture list with a video URL gives 3. Neither gives 1.
        if (data.getPictureUrl1().size() != 0 && data.getVideoUrl().equals("")) {
            //图片
            itemType = 2;
        } else if (!data.getVideoUrl().equals("") && data.getPictureUrl1().size() == 0) {
            //视频
            itemType = 3;
        } else if (data.getVideoUrl().equals("") && data.getPictureUrl1().size() == 0) {
            //文本
            itemType = 1;
        }
        if (itemType == 1) {
            rv_img.setVisibility(View.GONE);
            jz_video.setVisibility(View.GONE);
        } else if (itemType == 2) {
            // Wraps the picture list in a Moment and hands its photos to the nine-photo layout,
            // with this activity as the delegate for taps.
            Moment moment = new Moment("",data.getPictureUrl1());
            rv_img.setDelegate(this);
            rv_img.setData(moment.photos);
            rv_img.setVisibility(View.VISIBLE);
            jz_video.setVisibility(View.GONE);
        } else if (itemType == 3) {
            rv_img.setVisibility(View.GONE);
            // Sets the player up with the video URL and an empty title, then starts playback at
            // once.
            jz_video.setUp(
                    video_url,
                    ""
            );
            jz_video.setVisibility(View.VISIBLE);
            jz_video.startVideo();
        }
    }
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when it handled the key itself, for example by leaving
        // fullscreen, and then the activity must stay open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen pauses so the video does not keep playing in the
        // background.
        Jzvd.releaseAllVideos();
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Sends the typed text with the current reply fields. If no comment was tapped they
            // still hold the author's mobile and name from changeUi, with an empty reply code, so
            // the comment goes to the post itself.
            case R.id.tv_send:
                //网络评论
                EasyHttp.post(this)
                        .api(new UpCommontApi().setContent(ed_send_content.getText().toString())
                                .setPostCode(postCode).setReplyCommentCode(
                                        replyCommentCode
                                ).setReplyMobile(replyMobile).setReplyUserName(replyUserName)
                        )
                        .request(new HttpCallback<HttpData<String>>(this) {
                            @Override
                            public void onSucceed(HttpData<String> result) {
                                //评论成功
                                ed_send_content.setText("");
                                // Clears the input and puts back the default hint so the reply
                                // target no longer shows after sending.
                                ed_send_content.setHint("输入留言内容");
                                replyCommentCode = "";
                                replyMobile = userMobile;
                                replyUserName = userName;
                                // Switches to count-only refresh before reloading, then posts
                                // event code "3".
                                type = "2";
                                initData();
                                EventBus.getDefault().post(new MomentsEventBusData(postCode,"3"));
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
                break;
            case R.id.tv_call:
                // userMobile stays empty until details load, so the call button does nothing
                // before that.
                if (userMobile.equals("")){
                    return;
                }
                new MessageDialog.Builder(getContext())
                        // 标题可以不用填写
                        .setTitle("确定拨打？")
                        // 内容必须要填写
                        .setMessage(userMobile)
                        // 确定按钮文本
                        .setConfirm("拨打")
                        // 设置 null 表示不显示取消按钮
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
                break;
        }
    }
    /**
     * Asks for CALL_PHONE, and only when every requested permission is granted does it start
     * ACTION_CALL, which dials right away without showing the dialer. Any exception from starting
     * the call is printed and the screen stays open.
     */
    private void callSome(String phone) {
        // 申请拨打电话权限
        XXPermissions.with((Activity) getContext())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if ( isAll ) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // Builds a tel URI from the number, so "123" becomes "tel:123".
                                Uri data = Uri.parse("tel:"+phone);
                                intent.setData(data);
                                getContext().startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }  else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // On a permanent denial it opens the app's permission settings, since the
                        // system will no longer show the request.
                        if ( never ) {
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
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Keeps the layout that was tapped so photoPreviewWrapper reads the clicked item and data
        // from it.
        rv_img = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Same as a picture tap, so the expand action opens the same preview.
        rv_img = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Opens the picture preview once both storage permissions are granted. Before that, nothing
     * opens, and a partial grant only shows a toast.
     */
    private void photoPreviewWrapper() {
        if (rv_img == null) {
            return;
        }
        XXPermissions.with((Activity) getContext())
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if ( isAll ) {
                            // Preview images are saved into this folder under the external storage
                            // root, and passing it here is what turns saving on.
                            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getContext())
                                    .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能

                            // One picture opens a single preview of the tapped item. Three
                            // pictures open all three, starting at the index that was tapped.
                            if (rv_img.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(rv_img.getCurrentClickItem());
                            } else if (rv_img.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(rv_img.getData())
                                        .currentPosition(rv_img.getCurrentClickItemPosition()); // 当前预览图片的索引
                            }
                            // The intent is started in both cases. With a count of zero neither
                            // branch runs, and the builder goes out with only the save folder set.
                            getContext().startActivity(photoPreviewIntentBuilder.build());
                        }  else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // Same handling as in callSome: a permanent denial sends the user to the
                        // settings page to grant storage access by hand.
                        if ( never ) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
