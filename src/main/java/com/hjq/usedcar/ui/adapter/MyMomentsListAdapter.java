/*
 * Binds a list of moment posts to one of three row layouts chosen by each item's type: text only,
 * text with a photo grid, or text with a video cover. Every row shows content, time, a horizontal
 * label strip and an action button whose caption depends on the type string given at construction;
 * outside type "1" the row also shows a review-status badge. Tapping a grid photo stores that grid
 * in mCurrentClickNpl, requests storage permissions, and opens the photo preview only when every
 * permission is granted.
 */
package com.hjq.usedcar.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.ui.bean.Moment;

import java.io.File;
import java.util.List;

/**
 * Acting as the nine-photo grid's delegate routes photo taps in every image row back to this
 * adapter.
 */
public class MyMomentsListAdapter extends BaseMultiItemQuickAdapter<MomensItem, BaseViewHolder> implements BGANinePhotoLayout.Delegate{

    private Context context;
    private String type;
    /**
     * The grid last tapped; both delegate callbacks set it before photoPreviewWrapper runs, so the
     * asynchronous permission result previews the grid the user actually touched.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    /**
     * Item types 1, 2 and 3 map to the text, text-and-image and text-and-video layouts; convert's
     * switch adds extra binding only for 2 and 3. The context is cast to Activity in
     * photoPreviewWrapper, so it must be an Activity whenever photos can be tapped.
     */
    public MyMomentsListAdapter(Context context, List<MomensItem> data,String type) {
        super(data);
        addItemType(1, R.layout.item_my_moments_tv);
        addItemType(2, R.layout.item_my_moments_tv_img);
        addItemType(3, R.layout.item_my_moments_tv_video);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomensItem item) {
        // Holders are not recycled, so badge visibility and the nested label list set for one item
        // are not carried onto another item's row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_time_read,item.getCreateTime());
        // The button's click reaches the adapter's child click listener whichever caption it
        // shows.
        helper.addOnClickListener(R.id.tv_cancle);
        // type must not be null; "1" selects the unfollow caption, and any other value selects
        // delete plus the review badge.
        if (type.equals("1")){
            helper.setText(R.id.tv_cancle,"取消关注");
        }else {
            helper.setText(R.id.tv_cancle,"删除");

            ImageView imageStatus = helper.getView(R.id.iv_status);
            // Examine "0" and "2" show the badge with a red or yellow background, and "1" hides
            // it; any other value leaves the badge untouched. getExamine must not be null here.
            if (item.getExamine().equals("0")){
                imageStatus.setBackground(ContextCompat.getDrawable(context,R.drawable.img_status_c_red));
                helper.setGone(R.id.iv_status,true);
            }else if (item.getExamine().equals("1")){
                helper.setGone(R.id.iv_status,false);
            }else if (item.getExamine().equals("2")){
                imageStatus.setBackground(ContextCompat.getDrawable(context,R.drawable.img_status_c_yellow));
                helper.setGone(R.id.iv_status,true);
            }
        }
        // A fresh LabelSmallAdapter and horizontal layout manager are created on every bind and
        // filled with this item's labels.
        RecyclerView mRv = helper.getView(R.id.rv_label);
        LabelSmallAdapter labelSmallAdapter = new LabelSmallAdapter(context);
        mRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        mRv.setAdapter(labelSmallAdapter);
        labelSmallAdapter.setNewData(item.getLabels());
        switch (item.getItemType()) {
            case 2:
                // The Moment is built from the single picture URL field, and its photos list
                // becomes the grid's data.
                Moment moment = new Moment("",item.getPictureUrl1());
                BGANinePhotoLayout mPhotosSnpl = helper.getView(R.id.npl_item_moment_photos);
                mPhotosSnpl.setDelegate(this);
                mPhotosSnpl.setData(moment.photos);
                break;

            case 3:
                // Video rows show only a still: Glide loads the video URL center-cropped with 5 px
                // corners, a gray placeholder and full disk caching.
                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions options = new RequestOptions();
                options = options.transforms(new CenterCrop(), roundedCorners)
                        .placeholder(R.color.tv_gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(item.getVideoUrl()).apply(options).into((ImageView) helper.getView(R.id.iv_video));
                break;
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The grid must be stored before the wrapper runs, because the permission callback reads
        // the field rather than a parameter.
        mCurrentClickNpl = ninePhotoLayout;

        photoPreviewWrapper();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // An expand tap follows the same path and previews the same grid.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Does nothing until a grid has been tapped at least once.
     */
    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        XXPermissions.with((Activity)context)
                // 申请存储读写权限
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when both storage permissions were granted; otherwise
                        // the user sees a toast and no preview opens.
                        if (all) {
                            // Images saved from the preview go to this folder under the external
                            // storage root.
                            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)

                                    // 保存图片的目录
                                    .saveImgDir(downloadDir);

                            // One photo previews just the tapped item. Several photos preview the
                            // whole list, opening at the tapped index: with three photos and a tap
                            // on the second, previewPhotos gets all three and currentPosition is
                            // 1. With zero photos, neither branch runs.
                            if (mCurrentClickNpl.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
                            } else if (mCurrentClickNpl.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                                        // 当前预览图片的索引
                                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition());
                            }
                            // Starts the preview from the adapter's context, which the request
                            // above already required to be an Activity.
                            context.startActivity(photoPreviewIntentBuilder.build());
                        } else {
                            Toast.makeText(context, "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means the request was permanently denied, so after the toast the
                        // app's permission settings page opens; a plain denial only shows a toast.
                        if (never) {
                            Toast.makeText(context, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context);
                        } else {
                            Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
