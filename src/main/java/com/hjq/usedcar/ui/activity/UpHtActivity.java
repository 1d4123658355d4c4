/*
 * Lets the user build a grid of up to 16 contract photos, upload them, and then submit the
 * collected image strings for one order. Tapping the plus cell checks the camera and storage
 * permissions and opens the photo picker. Tapping a photo opens a preview whose result replaces
 * the grid. Either result is split on a worker thread into batches of four, and each batch is
 * compressed and uploaded. The strings the server returns go into the grid: upImgAdd appends them,
 * and upImgSet uses replaceGrid to overwrite the grid with the first answer. The submit button
 * joins the grid entries into one string, posts it with the order number, broadcasts an event and
 * closes the screen.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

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
import com.hjq.usedcar.http.request.UpHtListApi;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.dialog.LoadingDialog;
import com.hjq.usedcar.utils.CompressImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class UpHtActivity extends MyActivity implements BGASortableNinePhotoLayout.Delegate{

    /**
     * The grid's getData list is both what the user sees and what the submit button sends; nothing
     * in this class adds local paths to it, only strings returned by the upload requests.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * The request codes let onActivityResult tell a picker result, which appends, from a preview
     * result, which replaces.
     */
    private final static int RC_CHOOSE_PHOTO = 1;
    private final static int RC_PHOTO_PREVIEW = 2;
    private ArrayList<String> list_url = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private TextView tv_up_img;
    /**
     * Set when a preview result is uploaded: the first batch to answer replaces the grid, the
     * later ones are added to it.
     */
    private boolean replaceGrid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ht_add;
    }

    @Override
    protected void initView() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        tv_up_img = findViewById(R.id.tv_up_img);
        // The grid is editable, with a plus cell and drag sorting; taps on the plus cell and on
        // items come back through the Delegate methods below.
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        // 为拖拽排序控件设置代理
        mPhotosSnpl.setDelegate(this);
        //上传图片最大数值
        mPhotosSnpl.setMaxItemCount(16);

        tv_up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one entry; an empty grid only shows a toast and sends
                // nothing.
                if(mPhotosSnpl.getData().size()>0){
                    String data = "";
                    // A single entry is sent as is. Several are joined through the list's
                    // toString, e.g. entries u1 and u2 give "[u1, u2]", then "u1, u2" once both
                    // brackets are cut off, so entries end up separated by a comma and a space.
                    if(mPhotosSnpl.getData().size()==1){
                        data = mPhotosSnpl.getData().get(0);
                    } else {
                        // 去掉列表 toString 结果两端的方括号
                        data = mPhotosSnpl.getData().toString().substring(1);
                        data = data.substring(0,data.length()-1);
                    }
                    // The order number is whatever getString returns for the key oorderSeri, and
                    // the joined string goes out as the contract address value.
                    EasyHttp.post((LifecycleOwner) getContext()).api(new UpHtListApi()
                            .setOorderSeri(getString("oorderSeri"))
                            .setContractUrl(data))
                    .request(new HttpCallback<HttpData<String>>((OnHttpListener<?>) getContext()) {

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            // The Event is posted to the default EventBus before the screen
                            // closes; on failure only the base callback's handling runs and the
                            // screen stays open.
                            EventBus.getDefault().post(new Event("scht"));
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
                }else {
                    toast("请最少上传一张");
                }
            }
        });

        // A single dialog is reused for every upload round and is shown again each time a picker
        // or preview result arrives.
        loadingDialog = new LoadingDialog(getContext(),"");
    }

    /**
     * 上传多张图片
     */
    private void upImgAdd(ArrayList<String> imgUrls){
        // Each path is compressed first, and the path that CompressImage returns becomes the File
        // that is uploaded.
        List<File> mYs = new ArrayList<>();
        for (int i=0;i<imgUrls.size();i++){
            mYs.add(new File(CompressImage.compressImage(imgUrls.get(i))));
        }
        // A copy of the shared EasyConfig client gets 15 s read, write and connect limits, so
        // these limits apply to this request only and the shared client keeps its own.
        OkHttpClient.Builder newBuilder = EasyConfig.getInstance().getClient().newBuilder();
        newBuilder.readTimeout(15000, TimeUnit.MILLISECONDS);//设置读取超时时间
        newBuilder.writeTimeout(15000, TimeUnit.MILLISECONDS);//设置写的超时时间
        newBuilder.connectTimeout(15000, TimeUnit.MILLISECONDS);//设置连接超时时间
        EasyHttp.post(this).api(new UpImgListApi().setImageList(mYs).setType("submitassigne"))
                .client(newBuilder.build())
                .request(new HttpCallback<HttpData<List<String>>>(this) {
            @Override
            public void onSucceed(HttpData<List<String>> data) {
                // The returned strings are cast to ArrayList and appended after the current
                // entries, so batches land in the order their responses arrive.
                mPhotosSnpl.addMoreData((ArrayList<String>) data.getData());
            }
        });
    }

    /**
     * 上传多张图片
     */
    private void upImgSet(ArrayList<String> imgUrls){
        List<File> mYs = new ArrayList<>();
        for (int i=0;i<imgUrls.size();i++){
            mYs.add(new File(CompressImage.compressImage(imgUrls.get(i))));
        }
        // Same as upImgAdd but with 25 s limits. The first returned list replaces the grid instead
        // of extending it.
        OkHttpClient.Builder newBuilder = EasyConfig.getInstance().getClient().newBuilder();
        newBuilder.readTimeout(25000, TimeUnit.MILLISECONDS);//设置读取超时时间
        newBuilder.writeTimeout(25000, TimeUnit.MILLISECONDS);//设置写的超时时间
        newBuilder.connectTimeout(25000, TimeUnit.MILLISECONDS);//设置连接超时时间
        EasyHttp.post(this).api(new UpImgListApi().setImageList(mYs).setType("submitassigne"))
                .client(newBuilder.build())
                .request(new HttpCallback<HttpData<List<String>>>(this) {
            @Override
            public void onSucceed(HttpData<List<String>> data) {
                // Example: a preview keeping 6 photos sends batches of 4 and 2; whichever batch
                // answers first becomes the whole grid and the other is appended, so the old
                // entries are dropped.
                if (replaceGrid) {
                    replaceGrid = false;
                    mPhotosSnpl.setData((ArrayList<String>) data.getData());
                } else {
                    mPhotosSnpl.addMoreData((ArrayList<String>) data.getData());
                }
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker is opened only through the permission check in choicePhotoWrapper.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The entry is removed from the grid only; no request is made, and the entry is simply
        // missing from the next submit.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The whole grid is passed as both the preview list and the selected list, so the
        // preview's result is the subset the user kept. onActivityResult treats that subset as a
        // replacement for the grid.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    private void choicePhotoWrapper() {
        // All three permissions must be granted before the picker opens; a partial grant only
        // shows a toast.
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {

                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

                            // The picker limit is the room left in the grid, e.g. 16 allowed with
                            // 10 already shown leaves 6. Passing null for the selected photos
                            // makes the picker start with nothing ticked.
                            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getContext())
                                    .cameraFileDir(takePhotoDir) // 设置相机拍照后照片保存路径
                                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                                    .selectedPhotos(null) // 当前已选中的图片路径集合
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);

                        } else {
                            toast("获取权限成功，部分权限未正常授予");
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

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker or preview result is handled only on RESULT_OK, and the dialog shown here is
        // dismissed by the handler. A preview left with no photo selected changes nothing.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            loadingDialog.show();
            // Splitting and compressing run on a new thread so the UI thread stays free while the
            // dialog is shown.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ArrayList<String> list1 = new ArrayList<>();
                    ArrayList<String> list2 = new ArrayList<>();
                    ArrayList<String> list3= new ArrayList<>();
                    ArrayList<String> list4= new ArrayList<>();
                    // Selected paths go into four batches by index: 0–3, 4–7, 8–11 and 12 onwards.
                    // Example: 10 photos give batches of 4, 4 and 2, the fourth stays empty, and
                    // only three uploads start. Because the picker limit never exceeds 16, the
                    // last batch holds at most 4.
                    for (int i= 0;i<BGAPhotoPickerActivity.getSelectedPhotos(data).size();i++){
                        if(i<4){
                            list1.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if(i<8){
                            list2.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if(i<12){
                            list3.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else {
                            list4.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }
                    }
                    // Each non-empty batch is compressed and its request started. Then a 100
                    // message goes to handlerUI, which dismisses the dialog on the UI thread.
                    if(list1.size()>0){
                        upImgAdd(list1);
                        Message message = Message.obtain();
                        message.what = 100;
                        handlerUI.sendMessage(message);
                    }
                    if(list2.size()>0){
                        upImgAdd(list2);
                        Message message = Message.obtain();
                        message.what = 100;
                        handlerUI.sendMessage(message);
                    }
                    if(list3.size()>0){
                        upImgAdd(list3);
                        Message message = Message.obtain();
                        message.what = 100;
                        handlerUI.sendMessage(message);
                    }
                    if(list4.size()>0){
                        upImgAdd(list4);
                        Message message = Message.obtain();
                        message.what = 100;
                        handlerUI.sendMessage(message);
                    }
                }
            }).start();
        } else if (resultCode == RESULT_OK && requestCode == RC_PHOTO_PREVIEW
                && !BGAPhotoPickerActivity.getSelectedPhotos(data).isEmpty()) {
            // The flag is set on the UI thread before the worker starts, so it is already true
            // when the first upImgSet response is delivered.
            replaceGrid = true;
            loadingDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ArrayList<String> list1 = new ArrayList<>();
                    ArrayList<String> list2 = new ArrayList<>();
                    ArrayList<String> list3= new ArrayList<>();
                    ArrayList<String> list4= new ArrayList<>();
                    // Same four-way split as the picker branch. Here the batches go through
                    // upImgSet, so together they replace the grid contents.
                    for (int i= 0;i<BGAPhotoPickerActivity.getSelectedPhotos(data).size();i++){
                        if(i<4){
                            list1.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if(i<8){
                            list2.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if(i<12){
                            list3.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else {
                            list4.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }
                    }
                    // The per-batch steps are the same as in the picker branch, but with message
                    // 120; the handler treats 120 exactly like 100.
                    if(list1.size()>0){
                        upImgSet(list1);
                        Message message = Message.obtain();
                        message.what = 120;
                        handlerUI.sendMessage(message);
                    }
                    if(list2.size()>0){
                        upImgSet(list2);
                        Message message = Message.obtain();
                        message.what = 120;
                        handlerUI.sendMessage(message);
                    }
                    if(list3.size()>0){
                        upImgSet(list3);
                        Message message = Message.obtain();
                        message.what = 120;
                        handlerUI.sendMessage(message);
                    }
                    if(list4.size()>0){
                        upImgSet(list4);
                        Message message = Message.obtain();
                        message.what = 120;
                        handlerUI.sendMessage(message);
                    }
                }
            }).start();
        }
    }
    /**
     * The handler is created with no Looper argument, so it binds to the looper of the thread that
     * constructs the activity, which is the main thread. The worker threads' messages are
     * therefore handled where the dialog may be touched.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Several batches send several messages, and each one calls dismiss; codes other than
            // 100 and 120 are ignored.
            switch (msg.what) {
                case 100:
                    loadingDialog.dismiss();
                    break;
                case 120:
                    loadingDialog.dismiss();
                    break;
            }
        }
    };
}
