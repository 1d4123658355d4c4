/*
 * Runs a one-to-one chat screen between the logged-in user and a customer contact over the
 * MobileIMSDK client. On start it looks up the contact for the stored phone number, fills the peer
 * id field and the title from the reply, then loads a page of history into a multi-type
 * RecyclerView adapter. Outgoing text, image, car-card and voice messages are each shown locally
 * through a showIMInfo_* method and sent with LocalDataSender using the matching type code 1, 2, 3
 * or 4. Images and voice clips are uploaded first, and the string the server returns becomes the
 * message content. IMClientManager's listeners are handed this activity so they can post into it,
 * and debug observers light status icons for the SDK's background daemons.
 */
package com.hjq.usedcar.ui.im;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.helper.KeyboardUtils;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetCustomerApi;
import com.hjq.usedcar.http.request.GetImHistoryApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.http.request.UpVoiceApi;
import com.hjq.usedcar.http.response.ImCusetomerBean;
import com.hjq.usedcar.ui.activity.CarDetailsActivity;
import com.hjq.usedcar.ui.activity.ImageSelectActivity;
import com.hjq.usedcar.ui.bean.ImSendCarBean;
import com.hjq.usedcar.ui.bean.ItemImBean;
import com.hjq.usedcar.ui.im.service.GeniusService;
import com.hjq.usedcar.utils.CompressImage;
import com.hjq.usedcar.utils.MediaManager;
import com.hjq.usedcar.utils.RoundedCornersTransform;
import com.hjq.usedcar.utils.UnicodeUtil;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.widget.AudioRecorderButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.core.AutoReLoginDaemon;
import net.x52im.mobileimsdk.android.core.KeepAliveDaemon;
import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.android.core.QoS4ReciveDaemon;
import net.x52im.mobileimsdk.android.core.QoS4SendDaemon;

/**
 * The peer's address is whatever text editId holds at send time, read again on every send.
 * initData fills it, and doSendMessage is the only send path here that refuses an empty id.
 */
public class MainImActivity extends MyActivity  {

    private Button btnLogout=null;
    private EditText editId=null;
    private EditText editContent=null;
    private TextView viewStatus =null;
    private ImageView imgStatus =null;
    private TextView viewMyid =null;
    private Button btnSend=null;
    /**
     * Tapping this icon switches the bottom bar between the text field and the voice record
     * button.
     */
    private ImageView iv_yuyin_or_text;
    private ImageView iv_img;
    private ImageView iv_car_img;
    private ImageView iv_car_close;
    private TextView tv_car_title;
    private TextView tv_car_price;
    private TextView tv_car_send;
    /**
     * Card for a car passed in as the "bean" JSON string, letting the user send it as a car
     * message.
     */
    private LinearLayout ll_car;
    private LinearLayout ll_bottom;
    private AudioRecorderButton id_recorder_button;
    /**
     * Input mode flag: "text" shows the text field and "v" shows the record button. It starts as
     * "text", so the screen always opens in text mode.
     */
    private String leftImgType="text";


    /** Log日志TAG. */
    private static final String TAG = MainImActivity.class.getSimpleName();

    /** 输入信息的字体颜色. */
    public enum ChatInfoColorType {
        black, blue, brightred, red, green
    }

    private RecyclerView chatInfoListView;

    private ImItemAdapter imItemAdapter;

    /**
     * Backing list the adapter starts with; getHistory later gives the adapter a fresh list
     * through setNewData.
     */
    private List<ItemImBean> list=new ArrayList<>();

    /**
     * Speaker icon of the voice row that was last started. It is shared by all voice rows so that
     * starting one playback can reset the previous row's icon to its still drawable.
     */
    private View mAnimView;

    /**
     * Page number sent with the history request; nothing in this file changes it, so only page 1
     * is requested.
     */
    private int page=1;

    /**
     * Page size sent with the history request, 20 rows per page.
     */
    private int row=20;

    /**
     * Peer details from the customer lookup: username is the peer's chat id, avatar is used for
     * incoming rows, and customerMobile is the number the right title icon dials.
     */
    private String username;
    private String personname;
    private String avatar;
    private String customerMobile;

    /**
     * Paths from the latest image pick; each selection clears and refills it before upload.
     */
    private List<String> picSelectList=new ArrayList<>();

    /** 绑定/解绑Service */
    private GeniusService boundService = null;
    /**
     * Keeps the bound GeniusService while connected and clears it on disconnect. Binding and
     * unbinding both go through the application context, so they refer to the same binding.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            boundService = ((GeniusService.LocalBinder)service).getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            boundService = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.demo_main_activity_layout;
    }

    @Override
    protected void initView() {
        initViews();
        initOthers();
        doBindService();

    }

    @Override
    protected void initData() {
        // Looks up the chat partner for the phone number stored in preferences. On success it
        // stores the partner's details and puts the username into editId, which addresses every
        // send. It then titles the screen and requests history. On failure only HttpCallback's
        // default handling runs, so editId stays empty.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new GetCustomerApi()
                        .setToUser(UserPreference.getSettingString(getContext(), "phone"))
                );

        postRequest.request(new HttpCallback<HttpData<ImCusetomerBean>>(this) {
            @Override
            public void onSucceed(HttpData<ImCusetomerBean> data) {
                username=data.getData().getUsername();
                personname=data.getData().getPersonname();
                avatar=data.getData().getAvatar();
                customerMobile=data.getData().getCustomerMobile();
                editId.setText(username);
                setTitle(personname);
                // The local phone is passed as toUser and the partner's username as fromUser.
                getHistory(UserPreference.getSettingString(getContext(),"phone"),username);
            }
        });
    }

    private void getHistory(String toUser,String fromUser ) {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new GetImHistoryApi()
                        .setToUser(toUser)
                        .setFromUser(fromUser)
                        .setPage(page)
                        .setRow(row)
                );

        postRequest.request(new HttpCallback<HttpData<List<ItemImBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<ItemImBean>> data) {
                // An empty page leaves the adapter as it is.
                if (data.getData().size()>0){

                    List<ItemImBean> newlist=new ArrayList<>();
                    newlist.addAll(data.getData());

                    // Each row gets a direction: a message addressed to someone other than the
                    // local phone was sent by this user ("my"), otherwise it is incoming
                    // ("other"). Type strings "1" to "4" become the adapter item types; any other
                    // type string leaves the bean's item type untouched.
                    for (int i = 0; i < newlist.size(); i++) {
                        if (!newlist.get(i).getToUser().equals(UserPreference.getSettingString(getContext(),"phone") )){
                            newlist.get(i).setWho("my");
                        }else {
                            newlist.get(i).setWho("other");
                        }

                        if (newlist.get(i).getType().equals("1")){
                            newlist.get(i).setItemType(1);
                        }else if (newlist.get(i).getType().equals("2")){
                            newlist.get(i).setItemType(2);
                        }else if (newlist.get(i).getType().equals("3")){
                            newlist.get(i).setItemType(3);
                        }else if (newlist.get(i).getType().equals("4")){
                            newlist.get(i).setItemType(4);
                        }
                    }
                    // Rows are shown in the reverse of the order received, then the list scrolls
                    // to the last row. For example, a page received as [c, b, a] shows a at the
                    // top and c at the bottom, with c in view.
                    Collections.reverse(newlist);

                    // setNewData swaps in the new list as the adapter's whole content, so rows
                    // added through showIMInfo_* before the history reply arrives are no longer
                    // shown.
                    imItemAdapter.setNewData(newlist);
                    imItemAdapter.notifyDataSetChanged();

                    chatInfoListView.scrollToPosition(imItemAdapter.getItemCount()-1);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        /** 检测MobileIMSDK线程运行情况：sdk线程运行、自动登陆线程、心跳线程 */
        refreshMobileIMSDKThreadStatusForDEBUG();
        // Resumes what MediaManager.pause suspended in onPause.
        MediaManager.resume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        IMClientManager.getInstance(this).release();	// 释放正在使用的资源

        /**  解绑后台服务 */
        this.doUnbindService();

        // Releases the media player that onPause only paused, after the IM client and the service
        // binding have been let go.
        MediaManager.release();
        super.onDestroy();
    }

    /** 初始化布局控件 */
    private void initViews() {
        btnLogout = findViewById(R.id.logout_btn);
        id_recorder_button = findViewById(R.id.id_recorder_button);
        iv_yuyin_or_text = findViewById(R.id.iv_yuyin_or_text);
        iv_img = findViewById(R.id.iv_img);
        iv_car_img = findViewById(R.id.iv_car_img);
        iv_car_close = findViewById(R.id.iv_car_close);
        tv_car_title = findViewById(R.id.tv_car_title);
        tv_car_price = findViewById(R.id.tv_car_price);
        tv_car_send = findViewById(R.id.tv_car_send);
        ll_car = findViewById(R.id.ll_car);


        // The right title icon is the phone button handled by onRightClick.
        setRightIcon(R.drawable.img_css);

        // A "bean" string, when present, is the JSON of an ImSendCarBean. It fills the car card so
        // the user can send it; without it the card is hidden.
        if (getString("bean") != null){
            ll_car.setVisibility(View.VISIBLE);
            ImSendCarBean imSendCarBean = new Gson().fromJson(getString("bean"), ImSendCarBean.class);
            Glide.with(getContext()).load(imSendCarBean.getImg()).into(iv_car_img);
            tv_car_title.setText(imSendCarBean.getTitle());
            // The unit 万 is appended to the price text, e.g. a price of 12.5 shows as "12.5万".
            tv_car_price.setText(imSendCarBean.getPrice()+"万");
        }else {
            ll_car.setVisibility(View.GONE);
        }

        iv_car_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_car.setVisibility(View.GONE);
            }
        });

        // Sending the card hides it, shows the same raw JSON as an outgoing type-3 row, and sends
        // it with type 3 to the peer in editId. The result code is ignored, so a failed send gives
        // no feedback.
        tv_car_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_car.setVisibility(View.GONE);
                showIMInfo_car(getString("bean"),"my");

                new LocalDataSender.SendCommonDataAsync(getString("bean"),
                        editId.getText().toString().trim(),3) {
                    @Override
                    protected void onPostExecute(Integer code) {}}.execute();
            }
        });


        btnSend = findViewById(R.id.send_btn);
        editId = findViewById(R.id.id_editText);
        editContent = findViewById(R.id.content_editText);
        viewStatus = findViewById(R.id.status_view);
        imgStatus = findViewById(R.id.status_iconView);
        viewMyid = findViewById(R.id.myid_view);

        ll_bottom=findViewById(R.id.ll_bottom);


        // Vertical, non-reversed layout, so new rows go at the bottom and the code scrolls to the
        // last index after each add.
        chatInfoListView = this.findViewById(R.id.demo_main_activity_layout_listView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        chatInfoListView.setLayoutManager(manager);
        imItemAdapter =new ImItemAdapter(this,list);
        chatInfoListView.setAdapter(imItemAdapter);



        // Shows the id the SDK is currently logged in as, read once when the views are set up.
        viewMyid.setText(ClientCoreSDK.getInstance().getCurrentLoginUserId());

        /** 检测MobileIMSDK线程运行情况：sdk线程运行、自动登陆线程、心跳线程 */
        initObserversForDEBUG();

        /** 给文本输入框添加按发送键发送消息的事件监听 */
        editContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // 发送键事件才处理
                if(actionId==EditorInfo.IME_ACTION_SEND) {
                    if (editContent.getText().toString().trim().length()>0){
                        doSendMessage();
                    }else {
                        toast("什么都没写");
                    }
                }
                // Returning true consumes every editor action, including the ones that are not
                // send.
                return true;
            }
        });

        // This branch mirrors the toggle below; with the starting value of leftImgType it takes
        // the text side.
        if (leftImgType.equals("text")){
            editContent.setVisibility(View.VISIBLE);
            id_recorder_button.setVisibility(View.GONE);
        }else {
            editContent.setVisibility(View.GONE);
            id_recorder_button.setVisibility(View.VISIBLE);
        }

        // Each tap flips the mode, swaps the icon to the other mode's image, swaps which input is
        // visible and hides the soft keyboard in both directions.
        iv_yuyin_or_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftImgType.equals("text")){
                    leftImgType="v";
                    iv_yuyin_or_text.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_im_text));
                    editContent.setVisibility(View.GONE);
                    id_recorder_button.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }else {
                    leftImgType="text";
                    iv_yuyin_or_text.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_im_yuyin));
                    editContent.setVisibility(View.VISIBLE);
                    id_recorder_button.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }
            }
        });

        // Only the file path is used. The recorded seconds are ignored, and the row's length is
        // read back from the uploaded clip when the row binds.
        id_recorder_button.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                upVoice(filePath);
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 18 is the only value upImg turns into an image message.
                showImgSelectDialog(18, 1);
            }
        });

    }

    @Override
    public void onRightClick(View view) {
        // Calls customerMobile directly with ACTION_CALL, which needs CALL_PHONE granted. A
        // partial grant only shows a toast, and a permanent denial sends the user to the app's
        // permission settings.
        XXPermissions.with((Activity) getContext())
                .permission(Permission.CALL_PHONE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Any failure while starting the call, such as no activity able to
                            // handle the intent, is only printed.
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + customerMobile);
                                intent.setData(data);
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
                        if (quick) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void upVoice(String filePath) {
        // Uploads the recorded file. The string the server returns becomes the message content,
        // shown as an outgoing type-4 row and sent with type 4 to the peer in editId. On failure
        // nothing is shown locally and nothing is sent.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UpVoiceApi()
                        .setFile(new File(filePath))
                );
        postRequest.request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                showIMInfo_voice(data.getData(),"my");
                /* 发送短消息 */
                new LocalDataSender.SendCommonDataAsync(data.getData(),
                        editId.getText().toString().trim(),4) {
                        @Override
                        protected void onPostExecute(Integer code) {}}.execute();

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }

    private void showImgSelectDialog(int code, int maxNum) {
        // Asks for camera and both storage permissions together and opens the picker only when all
        // are granted. The picker is started with 1, each selection replaces picSelectList, and
        // code is passed through unchanged to upImg.
        XXPermissions.with((Activity) getContext())
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            toast("获取权限成功，部分权限未正常授予");
                            return;
                        } else {
                            // Cancelling the picker does nothing, so the previous picSelectList
                            // contents stay until the next selection.
                            ImageSelectActivity.start(1, (BaseActivity) getContext(), new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    picSelectList.clear();
                                    picSelectList.addAll(data);

                                    upImg(picSelectList, code);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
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

    private void upImg(List<String> data, int code) {
        // Compresses every selected path and uploads the files in one request tagged "message".
        // For code 18, the first returned string becomes the image content, shown and sent as type
        // 2. An empty reply or a failed request shows the same retry toast.
        List<File> img=new ArrayList<>();
        img.clear();

        for (int i = 0; i < data.size(); i++) {
            // CompressImage returns a path that is wrapped in a File, so the compressed file is
            // what gets uploaded, not the picked one.
            img.add(new File(CompressImage.compressImage(data.get(i))));
        }

        PostRequest postRequest = EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(img)
                        .setType("message")
                );
        postRequest.request(new HttpCallback<HttpData<List<String>>>(this) {
            @Override
            public void onSucceed(HttpData<List<String>> lst) {

                if (lst.getData().size()!=0) {
                    if (code == 18){
                        // Only the first returned entry is used, which matches the picker being
                        // started with 1.
                        showIMInfo_img(lst.getData().get(0),"my");

                        new LocalDataSender.SendCommonDataAsync(lst.getData().get(0),
                                editId.getText().toString().trim(),2) {
                            @Override
                            protected void onPostExecute(Integer code) {}}.execute();
                    }


                } else {
                    toast("图片上传失败，请重新尝试");
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                toast("图片上传失败，请重新尝试");
            }
        });
    }

    private void initOthers()
    {
        /** 更新连接状态显示 */
        refreshMyid();

        // 把显示对象传递给消息事件监听器（因为底层真正的消息收发业务逻辑在
        // 监听器中，所以提前传入UI显示对象让监听器能直接把收到的消息显示
        // 给用户而不需要另外的交互处理，从而方便监听器方便地显示消息）。
        IMClientManager.getInstance(this).getTransDataListener().setMainGUI(this);
        IMClientManager.getInstance(this).getBaseEventListener().setMainGUI(this);
        IMClientManager.getInstance(this).getMessageQoSListener().setMainGUI(this);
    }

    /** 根据与服务器的连接状态刷新状态显示. */
    public void refreshMyid()
    {
        // Reads the SDK's connection flag each time it is called; doLogout calls it after logging
        // out so the label shows the new state.
        if(ClientCoreSDK.getInstance().isConnectedToServer())
        {
            viewStatus.setText("通信正常");
            viewStatus.setTextColor(getResources().getColor(R.color.tv_blue));
            imgStatus.setImageResource(R.drawable.bg_label_blue);
        }
        else
        {
            viewStatus.setText("连接断开");
            viewStatus.setTextColor(getResources().getColor(R.color.tv_gray));
            imgStatus.setImageResource(R.drawable.bg_label_gray_12);
        }
    }

    /**
     * Sends the typed text to the peer in editId. The text is trimmed and encoded with
     * UnicodeUtil, then shown and sent in encoded form; the adapter decodes type-1 rows when it
     * binds them. The row is added before the send result is known, so it stays in the list even
     * if the send fails.
     */
    private void doSendMessage() {
        String msg = editContent.getText().toString().trim();
        String friendId = editId.getText().toString().trim();

        /** 若消息长度 > 0 且 好友id大于 0才算有效！ */
        if (msg.length() > 0 && friendId.length()>0 ) {
            Log.d(TAG, "要发送的文字内容为 ---"+msg);
            msg = UnicodeUtil.encode(msg.trim());
            Log.d(TAG, "UnicodeUtil 转化后的文字内容为 ---"+msg);

            showIMInfo_black(msg,"my");

            /* 发送短消息 */
            new LocalDataSender.SendCommonDataAsync(msg,
                    friendId,1) {
                @Override
                protected void onPostExecute(Integer code) {
                    // This runs on the UI thread once the async send returns. Code 0 clears the
                    // input; any other code leaves the text in place and shows a toast with the
                    // code.
                    if(code == 0)
                    {
                        editContent.setText("");
                    }
                    else {
                        Toast.makeText(MainImActivity.this.getApplicationContext(), "数据发送失败。错误码是：" + code + "！", Toast.LENGTH_SHORT).show();
                    }
                }}.execute();
        }
        else {
            Toast.makeText(this, "发送内容为空", Toast.LENGTH_SHORT).show();
            Log.e(MainImActivity.class.getSimpleName(), "msg.len="+msg.length()+",friendId.len="+friendId.length());
        }
    }

    private void doLogout()
    {
        // Sends the logout packet off the UI thread. code stays -1 if sendLoginout throws, so that
        // case reaches the failure toast. onPostExecute runs on the UI thread and refreshes the
        // status label whatever the result.
        AsyncTask<Object, Integer, Integer> at = new AsyncTask<Object, Integer, Integer>()
        {
            @Override
            protected Integer doInBackground(Object... params)
            {
                /* 发送注销请求 */
                int code = -1;
                try
                {
                    code = LocalDataSender.getInstance().sendLoginout();
                }
                catch (Exception e)
                {
                    Log.w(TAG, e);
                }

                /* 即使注销包没有发出成功，也当掉线成功予以处理（因为这样也总比卡在界面上好） */
                IMClientManager.getInstance(MainImActivity.this).resetInitFlag();

                return code;
            }

            @Override
            protected void onPostExecute(Integer code)
            {
                /** 更新连接状态显示 */
                refreshMyid();

                if(code == 0)
                {
                    Log.d(MainImActivity.class.getSimpleName(), "注销登陆请求已完成！");
                }
                else
                {
                    Toast.makeText(MainImActivity.this.getApplicationContext(), "注销登陆请求发送失败。错误码是："+code+"！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        at.execute();
    }

    public void showIMInfo_black(String msg, String who) {
        // The string type "1" and item type 1 are kept in step, as in the other three showIMInfo
        // methods (image 2, car 3, voice 4). Each one appends at the end, redraws the whole list
        // and scrolls to the new last row.
        imItemAdapter.addData(new ItemImBean(msg,who,"1", 1));
        imItemAdapter.notifyDataSetChanged();
        chatInfoListView.scrollToPosition(imItemAdapter.getItemCount()-1);
    }

    public void showIMInfo_voice(String msg, String who) {
        // Voice rows hold the clip location returned by the upload; its duration is read again
        // every time the row binds.
        imItemAdapter.addData(new ItemImBean(msg,who,"4", 4));
        imItemAdapter.notifyDataSetChanged();
        chatInfoListView.scrollToPosition(imItemAdapter.getItemCount()-1);
    }

    public void showIMInfo_img(String msg, String who) {
        imItemAdapter.addData(new ItemImBean(msg,who,"2", 2));
        imItemAdapter.notifyDataSetChanged();
        chatInfoListView.scrollToPosition(imItemAdapter.getItemCount()-1);
    }

    public void showIMInfo_car(String msg, String who) {
        // Car rows keep the ImSendCarBean JSON as content and parse it with Gson each time they
        // bind.
        imItemAdapter.addData(new ItemImBean(msg,who,"3", 3));
        imItemAdapter.notifyDataSetChanged();
        chatInfoListView.scrollToPosition(imItemAdapter.getItemCount()-1);
    }

    /**
     * Binds chat rows by item type. Each layout carries both a "my" half and an "other" half;
     * convert shows the half that matches the row's direction and fills only that half's views.
     */
    public class ImItemAdapter extends BaseMultiItemQuickAdapter<ItemImBean, BaseViewHolder> {

        private Context context;

        public ImItemAdapter(Context context, List<ItemImBean> dataList) {
            super(dataList);
            addItemType(1, R.layout.item_im_chart);
            addItemType(2, R.layout.item_im_chart_img);
            addItemType(3, R.layout.item_im_chart_car);
            addItemType(4, R.layout.item_im_chart_voice);
            this.context = context;
        }

        /**
         * Voice bubble width bounds in pixels, 70% and 25% of the screen width, recomputed every
         * time a voice row binds.
         */
        private int mMaxIItemWidth;
        private int mMinItemWidth;

        @Override
        protected void convert(BaseViewHolder helper, ItemImBean item) {

            // Outgoing rows use the avatar stored in preferences and incoming rows use the partner
            // avatar from initData. Both fall back to the same default image on placeholder and
            // error.
            if (item.getWho().equals("my")){
                helper.setGone(R.id.ll_my,true);
                helper.setGone(R.id.ll_other,false);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_avator)
                        .error(R.mipmap.img_avator);
                Glide.with(context)
                        .load(UserPreference.getSettingString(context,"avatar"))
                        .circleCrop()
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.iv_my_avatar));
            }else {
                helper.setGone(R.id.ll_other,true);
                helper.setGone(R.id.ll_my,false);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_avator)
                        .error(R.mipmap.img_avator);
                Glide.with(context)
                        .load(avatar)
                        .circleCrop()
                        .apply(options)
                        .into((ImageView)helper.getView(R.id.iv_other_avatar));
            }

            switch (item.getItemType()) {
                case 1:
                    // Text content is stored UnicodeUtil-encoded, because doSendMessage encodes
                    // before adding the row, so it is decoded here for display.
                    String tomsg = UnicodeUtil.decode(item.getContent());
                    if (item.getWho().equals("my")){
                        helper.setText(R.id.tv_my,tomsg);
                    }else {
                        helper.setText(R.id.tv_other,tomsg);
                    }
                    break;
                case 2:
                    if (item.getWho().equals("my")){

                        // The corner radius is 10 dp converted to pixels, e.g. 30 px on a screen
                        // with density 3.
                        Glide.with(context).load(item.getContent())
                                .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))).into((ImageView)helper.getView(R.id.iv_my));
                    }else {

                        Glide.with(context).load(item.getContent())
                                .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))).into((ImageView)helper.getView(R.id.iv_other));
                    }
                    break;
                case 3:
                    if (item.getWho().equals("my")){
                        // Content is the ImSendCarBean JSON; the "my" and "other" branches differ
                        // only in the view ids they fill.
                        ImSendCarBean imSendCarBean = new Gson().fromJson(item.getContent(), ImSendCarBean.class);

                        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext, 10);
                        // Only the first two corner flags are set, so the image is rounded on
                        // those two corners and square on the other two.
                        roundedCornersTransform.setNeedCorner(true, true, false, false);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.color.white)
                                .transform(roundedCornersTransform);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imSendCarBean.getImg())
                                .apply(options)
                                .into((ImageView)helper.getView(R.id.iv_my_img));
                        helper.setText(R.id.iv_my_title,imSendCarBean.getTitle());
                        helper.setText(R.id.iv_my_price,imSendCarBean.getPrice()+"万");

                        // Tapping the car image opens its details with the car id and city code,
                        // then finishes this chat screen, so pressing back from the details screen
                        // does not return here.
                        helper.getView(R.id.iv_my_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent= new Intent(context, CarDetailsActivity.class);
                                intent.putExtra("id",imSendCarBean.getId());
                                intent.putExtra("code",imSendCarBean.getCitycode());
                                context.startActivity(intent);
                                finish();
                            }
                        });

                    }else {
                        ImSendCarBean imSendCarBean = new Gson().fromJson(item.getContent(), ImSendCarBean.class);

                        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext, 10);
                        roundedCornersTransform.setNeedCorner(true, true, false, false);
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.color.white)
                                .transform(roundedCornersTransform);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(imSendCarBean.getImg())
                                .apply(options)
                                .into((ImageView)helper.getView(R.id.iv_other_img));
                        helper.setText(R.id.iv_other_title,imSendCarBean.getTitle());
                        helper.setText(R.id.iv_other_price,imSendCarBean.getPrice()+"万");

                        helper.getView(R.id.iv_other_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent= new Intent(context, CarDetailsActivity.class);
                                intent.putExtra("id",imSendCarBean.getId());
                                intent.putExtra("code",imSendCarBean.getCitycode());
                                context.startActivity(intent);
                                finish();
                            }
                        });
                    }



                    break;
                case 4:


                    // Screen width is read on every bind, so it follows the current display
                    // metrics.
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(outMetrics);
                    // On a 1080-pixel-wide screen the bounds come to 756 and 270 pixels.
                    mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.7f);
                    mMinItemWidth = (int) (outMetrics.widthPixels * 0.25f);

                    ViewGroup.LayoutParams layoutParams_my = helper.getView(R.id.lp_my).getLayoutParams();
                    ViewGroup.LayoutParams layoutParams_other = helper.getView(R.id.lp_other).getLayoutParams();

                    int nowTime_allSecond=0;
                    String nowTime="";

                    // The clip is prepared synchronously only to read its duration, so binding a
                    // voice row waits until item.getContent() has loaded; the player is released after.
                    MediaPlayer mMediaPlayer = new MediaPlayer();
                    try {
                        mMediaPlayer.setDataSource(item.getContent());
                        mMediaPlayer.prepare();
                        nowTime_allSecond = mMediaPlayer.getDuration();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mMediaPlayer.release();

                    // Milliseconds become whole seconds by dropping the last three digits, e.g.
                    // 4500 becomes "4" and 12345 becomes "12". Anything under one second,
                    // including 0 when prepare fails, shows as "1".
                    if (nowTime_allSecond < 1000) {
                        nowTime = "1";
                    } else {
                        nowTime = String.valueOf(nowTime_allSecond).substring(0, String.valueOf(nowTime_allSecond).length() - 3);
                    }

                    // Width grows linearly with seconds, capped at 30: min + max / 60 × seconds.
                    // On the 1080-pixel screen a 10-second clip gives 270 + 12.6 × 10 = 396
                    // pixels, and any clip over 30 seconds gives 270 + 378 = 648 pixels. Both
                    // halves get the same width.
                    if (Integer.valueOf(nowTime) > 30){
                        //递变长度
                        layoutParams_my.width = (int) (mMinItemWidth + (mMaxIItemWidth / 60f * Integer.valueOf(30)));
                        layoutParams_other.width = (int) (mMinItemWidth + (mMaxIItemWidth / 60f * Integer.valueOf(30)));
                    }else {
                        layoutParams_my.width = (int) (mMinItemWidth + (mMaxIItemWidth / 60f * Integer.valueOf(nowTime)));
                        layoutParams_other.width = (int) (mMinItemWidth + (mMaxIItemWidth / 60f * Integer.valueOf(nowTime)));
                    }

                    if (item.getWho().equals("my")){
                        // The label is the seconds value followed by a quote mark, e.g. 4 " for a
                        // four-second clip.
                        helper.setText(R.id.tv_my,nowTime+" \" ");
                        helper.getView(R.id.lp_my).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The icon of whichever voice row was started last goes back to
                                // its still drawable first, so only one row animates at a time.
                                if (mAnimView != null) {
                                    mAnimView.setBackgroundResource(R.drawable.adj);
                                    mAnimView = null;
                                }

                                // Outgoing rows animate id_recorder_anim2 and incoming rows
                                // animate id_recorder_anim1.
                                mAnimView = helper.getView(R.id.id_recorder_anim2);
                                mAnimView.setBackgroundResource(R.drawable.play_anim);

                                AnimationDrawable drawable = (AnimationDrawable) mAnimView.getBackground();
                                drawable.start();
                                MediaManager.playSound(item.getContent(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Resets whatever icon mAnimView refers to when playback
                                        // ends, which is the row started most recently.
                                        mAnimView.setBackgroundResource(R.drawable.adj);
                                    }
                                });

                            }
                        });
                    }else {
                        helper.setText(R.id.tv_other,nowTime+" \" ");
                        helper.getView(R.id.lp_other).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mAnimView != null) {
                                    mAnimView.setBackgroundResource(R.drawable.adj);
                                    mAnimView = null;
                                }

                                mAnimView = helper.getView(R.id.id_recorder_anim1);
                                mAnimView.setBackgroundResource(R.drawable.play_anim);

                                AnimationDrawable drawable = (AnimationDrawable) mAnimView.getBackground();
                                drawable.start();
                                MediaManager.playSound(item.getContent(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mAnimView.setBackgroundResource(R.drawable.adj);
                                    }
                                });

                            }
                        });
                    }


                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses playback; onResume resumes it and onDestroy releases it.
        MediaManager.pause();
    }

    /** 绑定GeniusService */
    protected void doBindService() {
        // BIND_AUTO_CREATE creates GeniusService if needed. boundService is filled later by the
        // connection callback, so it is null until then.
        getApplicationContext().bindService(new Intent(getApplicationContext(), GeniusService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** 解绑GeniusService */
    protected void doUnbindService() {
        // unbindService throws IllegalArgumentException when the connection is not bound. That and
        // any other exception are ignored, so onDestroy carries on to release media.
        try {
            // 断开service连接
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    /** MobileIMSDK Debug代码块：sdk run status */
    private void refreshMobileIMSDKThreadStatusForDEBUG() {
        // 1，自动登陆线程
        ImageView imgView = findViewById(R.id.demo_main_activity_layout_autoLoginFlagIV);
        // Each daemon's running flag maps to 1 (blue) or 0 (gray). This method never passes 2, the
        // animated state.
        boolean reLoginDeamonRunning = AutoReLoginDaemon.getInstance().isAutoReLoginRunning();
        showDebugStatusImage(reLoginDeamonRunning?1:0, imgView);

        // 2，心跳线程
        imgView = findViewById(R.id.demo_main_activity_layout_keepAliveFlagIV);
        boolean keepAliveDeamonRunning = KeepAliveDaemon.getInstance().isKeepAliveRunning();
        showDebugStatusImage(keepAliveDeamonRunning?1:0, imgView);

        // 3，QoS发送机制线程
        imgView = findViewById(R.id.demo_main_activity_layout_qosSendFlagIV);
        boolean qosSendDeamonRunning = QoS4SendDaemon.getInstance().isRunning();
        showDebugStatusImage(qosSendDeamonRunning? 1:0, imgView);

        // 4，QoS接收机制线程
        imgView = findViewById(R.id.demo_main_activity_layout_qosReceiveFlagIV);
        boolean qosRecvDeamonRunning = QoS4ReciveDaemon.getInstance().isRunning();
        showDebugStatusImage(qosRecvDeamonRunning? 1:0, imgView);
    }

    /**
     * 控制UI对应值的显示状态：1为运行中，2为播放动画，其它为未运行。注意，请在UI线程中调用。
     */
    private void showDebugStatusImage(int flag, ImageView imgView)
    {
        // Icons hidden in the layout are made visible on their first update.
        if(imgView.getVisibility() == View.INVISIBLE || imgView.getVisibility() == View.GONE)
            imgView.setVisibility(View.VISIBLE);
        // Flag 2 swaps in an animation drawable and starts it; any value other than 1 or 2 shows
        // the gray label.
        if(flag == 1)
        {
            imgView.setImageResource(R.drawable.bg_label_blue);
        }
        else if(flag == 2)
        {
            imgView.setImageResource(R.drawable.thread_live_anim);
            ((AnimationDrawable)imgView.getDrawable()).start();
        }
        else
        {
            imgView.setImageResource(R.drawable.bg_label_gray_12);
        }
    }

    /** 以便监听自动登陆、心跳、QoS线程本身的运行情况 */
    private void initObserversForDEBUG() {
        // 1，注册Observer，以便知道AutoReLoginDaemon的运行情况
        AutoReLoginDaemon.getInstance().setDebugObserver(createObserverCompletionForDEBUG(findViewById(R.id.demo_main_activity_layout_autoLoginFlagIV)));
        // 2，注册Observer，以便知道KeepAliveDaemon的运行情况
        KeepAliveDaemon.getInstance().setDebugObserver(createObserverCompletionForDEBUG(findViewById(R.id.demo_main_activity_layout_keepAliveFlagIV)));
        // 3，注册Observer，以便知道QoS4SendDaemon的运行情况
        QoS4SendDaemon.getInstance().setDebugObserver(createObserverCompletionForDEBUG(findViewById(R.id.demo_main_activity_layout_qosSendFlagIV)));
        // 4，注册Observer，以便知道QoS4ReciveDaemon的运行情况
        QoS4ReciveDaemon.getInstance().setDebugObserver(createObserverCompletionForDEBUG(findViewById(R.id.demo_main_activity_layout_qosReceiveFlagIV)));
    }

    /** 用于实例化监听自动登陆、心跳、QoS线程自身运行情况的Observer对象 */
    private Observer createObserverCompletionForDEBUG(final ImageView imgView) {
        // The daemons report through this Observer. Each report's Integer flag goes straight to
        // showDebugStatusImage for the icon captured here.
        return (o, arg) -> {
            if(arg != null) // 强制转型之前先判断非空
                showDebugStatusImage((Integer)arg, imgView);
        };
    }
}
