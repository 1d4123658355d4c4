/*
 * Lets the user assemble between 2 and 12 vehicle photos and publish their URLs. Photos picked
 * from the gallery or camera, or kept after a preview, are compressed and uploaded on a worker
 * thread in batches of up to four, and the URLs the server returns fill the sortable grid. The
 * counter uploading and handlerUI keep the loading dialog open until the picking thread and every
 * batch upload have ended. The upload button posts the grid's data as an Event on EventBus and
 * closes the screen.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.UpImgListApi;
import com.hjq.usedcar.ui.bean.Event;
import com.hjq.usedcar.ui.dialog.LoadingDialog;
import com.hjq.usedcar.utils.CompressImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 车源照片添加界面
 */
public class AddNightImaActivity extends MyActivity implements BGASortableNinePhotoLayout.Delegate {
    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Request codes that tell onActivityResult whether a result came from the picker or from the
     * preview screen.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * URLs passed in under "list". They seed the grid, and upImgSet rebuilds the list from the
     * URLs returned for preview uploads.
     */
    private ArrayList<String> list_url=new ArrayList<>();
    private TextView tv_up_img;
    /**
     * One dialog, shown by onActivityResult and dismissed by handlerUI.
     */
    private LoadingDialog loadingDialog;

    /**
     * Uploads under way, plus one for each picking thread until it has handed out all its
     * batches. Read and written on the main thread only.
     */
    private int uploading;

    /**
     * Set when a preview result is uploaded: the first batch to answer replaces the grid, the
     * later ones are added to it.
     */
    private boolean replaceGrid;

    /**
     * Created on the main thread, so it runs there. 100 (add) and 120 (replace) come when a
     * picking thread has handed out its batches and when an upload ends. The loading dialog
     * closes once nothing is left under way.
     */
    public Handler handlerUI = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Example with 10 photos picked: 1 for the thread plus 3 batch starts. Each of
                    // the four messages subtracts one, and the last one closes the dialog.
                    if (--uploading == 0) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 120:
                    if (--uploading == 0) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_add;
    }

    @Override
    protected void initView() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        tv_up_img=findViewById(R.id.tv_up_img);
        // The grid allows adding, deleting and drag-sorting and is capped at 12 items. The
        // delegate callbacks below handle taps on it.
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        mPhotosSnpl.setMaxItemCount(12);
        tv_up_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least two photos are required. With two or more, the grid's data is posted
                // from a new thread and the screen closes right away without waiting for the post.
                if (mPhotosSnpl.getData().size()<2){
                    toast("请最少上传2张车源照片");
                }else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Event(mPhotosSnpl.getData()));
                        }
                    }).start();
                    finish();
                }

            }
        });

        // The grid starts from the list the caller passed in; an empty list leaves it blank.
        list_url=getIntent().getStringArrayListExtra("list");
        if (list_url.size()>0){
            mPhotosSnpl.setData(list_url);
        }

        // Created once with an empty message and reused for every upload.
        loadingDialog=new LoadingDialog(getContext(),"");

    }

    /***
     * 添加图片
     * @param list
     */
    private void upImgAdd(ArrayList<String> list){
        // Each path is compressed first, and the compressed file is what gets uploaded. This runs
        // on the picking thread, not the main thread.
        List<File> lists=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            lists.add(new File(CompressImage.compressImage(list.get(i))));
        }

            // newBuilder copies the shared EasyHttp client's settings, so the 25-second limits
            // apply only to this upload and the shared client is left unchanged.
            final OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
            // 从原有的Builder对象中克隆一份，然后修改超时时间为25秒
            builder.readTimeout(25000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(25000, TimeUnit.MILLISECONDS);
            builder.connectTimeout(25000, TimeUnit.MILLISECONDS);

            EasyHttp.post(this)
                    .api(new UpImgListApi()
                        .setImageList(lists)
                        .setType("vehicle"))
                    .client(builder.build())
                    .request(new HttpCallback<HttpData<List<String>>>(this){
                        @Override
                        public void onStart(Call call) {
                            super.onStart(call);
                            uploading++;
                        }

                        @Override
                        public void onSucceed(HttpData<List<String>> data) {
                            // The returned URLs are appended after the existing grid items;
                            // nothing already in the grid is replaced.
                            mPhotosSnpl.addMoreData((ArrayList<String>) data.getData());
                        }

                        @Override
                        public void onEnd(Call call) {
                            super.onEnd(call);
                            // The message is sent from onEnd rather than onSucceed, so the count
                            // also drops for a batch whose request fails.
                            handlerUI.sendEmptyMessage(100);
                        }
                    });
    }

    /**
     * The first batch to answer replaces both the grid contents and list_url with its returned
     * URLs; the later batches are added to them.
     */
    private void upImgSet(ArrayList<String> list){

        // Compression and upload work as in upImgAdd; only the handling of the reply differs.
        List<File> lists=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            lists.add(new File(CompressImage.compressImage(list.get(i))));
        }

        final OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        // 从原有的Builder对象中克隆一份，然后修改超时时间为25秒
        builder.readTimeout(25000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(25000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(25000, TimeUnit.MILLISECONDS);

        EasyHttp.post(this)
                .api(new UpImgListApi()
                        .setImageList(lists)
                        .setType("vehicle"))
                .client(builder.build())
                .request(new HttpCallback<HttpData<List<String>>>(this){
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        uploading++;
                    }

                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // Replies can arrive in any order. For example, if a 2-photo batch answers
                        // before a 4-photo batch, the grid becomes those 2 URLs and the other 4
                        // are appended after them.
                        if (replaceGrid) {
                            replaceGrid = false;
                            list_url.clear();
                            mPhotosSnpl.setData((ArrayList<String>) data.getData());
                        } else {
                            mPhotosSnpl.addMoreData((ArrayList<String>) data.getData());
                        }
                        // list_url ends up holding all returned URLs in the order the replies
                        // arrived.
                        list_url.addAll(data.getData());
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        handlerUI.sendEmptyMessage(120);
                    }
                });
    }


    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {

    }



    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the plus cell starts the permission check, which then opens the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tile from the grid only; list_url keeps its entries.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews the whole grid with every item selected. The set the user keeps comes back
        // under RC_PHOTO_PREVIEW and is uploaded to replace the grid.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build();
        startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    /**
     * Nothing extra happens on drag-sort. The grid keeps its own reordered data, and that is what
     * the upload button posts.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }


    /**
     * 拍照或本地图片
     */
    private void choicePhotoWrapper() {
        // All three permissions must be granted before the picker opens. A partial grant only
        // shows a toast.
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Camera shots are saved in the BGAPhotoPickerTakePhoto folder under
                            // the external storage root.
                            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getContext())
                                    .cameraFileDir(takePhotoDir) // 拍照存放路径
                                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 可选择图片数量
                                    .selectedPhotos(null) // 已选中的照片
                                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                    .build();
                            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                        }else{
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick means the permission was permanently denied, so the system
                        // permission page is opened for the user to grant it by hand.
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // The thread's own count is taken here on the main thread before the thread starts. It
            // keeps the dialog from closing while batches are still being handed out.
            uploading++;
            loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> list1=new ArrayList<>();
                    ArrayList<String> list2=new ArrayList<>();
                    ArrayList<String> list3=new ArrayList<>();
                    // Splits the selection by index into up to three batches: 0–3, 4–7, and
                    // everything from 8 on. With 10 photos the batches hold 4, 4 and 2, so three
                    // uploads are made.
                    for (int i = 0; i < BGAPhotoPickerActivity.getSelectedPhotos(data).size(); i++) {
                        if (i<4){
                            list1.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if (i<8){
                            list2.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else {
                            list3.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }
                    }
                    // Each non-empty batch is uploaded separately; a message follows once all of
                    // them are handed to upImgAdd.
                    if (list1.size()>0){
                        upImgAdd(list1);
                    }
                    if (list2.size()>0){
                        upImgAdd(list2);
                    }
                    if (list3.size()>0){
                        upImgAdd(list3);
                    }
                    // Message 100 releases the thread's own count once every batch has been handed
                    // out.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    handlerUI.sendMessage(msg);

                }
            }).start();



        } else if (resultCode == RESULT_OK && requestCode == RC_PHOTO_PREVIEW
                && !BGAPhotoPickerActivity.getSelectedPhotos(data).isEmpty()) {
            // Preview results are processed only when the user kept at least one photo. The flag
            // is set before the thread starts, so whichever reply arrives first replaces the grid.
            replaceGrid = true;
            uploading++;
            loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> list1=new ArrayList<>();
                    ArrayList<String> list2=new ArrayList<>();
                    ArrayList<String> list3=new ArrayList<>();
                    for (int i = 0; i < BGAPhotoPickerActivity.getSelectedPhotos(data).size(); i++) {
                        if (i<4){
                            list1.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else if (i<8){
                            list2.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }else {
                            list3.add(BGAPhotoPickerActivity.getSelectedPhotos(data).get(i));
                        }
                    }
                    // Same batching as the pick path, but each batch goes to upImgSet.
                    if (list1.size()>0){
                        upImgSet(list1);
                    }
                    if (list2.size()>0){
                        upImgSet(list2);
                    }
                    if (list3.size()>0){
                        upImgSet(list3);
                    }
                    // Message 120 releases this thread's count, just as 100 does on the pick path.
                    Message msg = Message.obtain();
                    msg.what = 120;
                    handlerUI.sendMessage(msg);

                }
            }).start();


        }
    }




}
