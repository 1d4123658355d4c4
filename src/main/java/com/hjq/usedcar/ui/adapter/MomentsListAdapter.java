/*
 * Binds moments posts of three item types: text only, text with a nine-photo grid, and text with a
 * video cover. Tapping a grid image opens a photo preview. For every row, convert fills the shared
 * header, counters, tags and collect check box, then binds the media for that item's type. The
 * grid reports taps through BGANinePhotoLayout.Delegate. Both callbacks store the tapped layout in
 * mCurrentClickNpl and then call photoPreviewWrapper, which requests storage permissions before
 * starting BGAPhotoPreviewActivity.
 */
package com.hjq.usedcar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.MomensItem;
import com.hjq.usedcar.ui.bean.Moment;

import java.io.File;
import java.util.List;

public class MomentsListAdapter  extends BaseMultiItemQuickAdapter<MomensItem, BaseViewHolder> implements BGANinePhotoLayout.Delegate  {

    private Context context;
    /**
     * Only the value "1" changes rendering, by hiding ll_top; the two-argument constructor leaves
     * this null, which keeps ll_top visible.
     */
    private String type;

    public MomentsListAdapter( Context context, List<MomensItem> data) {
        super(data);
        // 1: text, 2: text with images, 3: text with video
        addItemType(1, R.layout.item_moments_tv);
        addItemType(2, R.layout.item_moments_tv_img);
        addItemType(3, R.layout.item_moments_tv_video);
        this.context=context;
    }

    public MomentsListAdapter( Context context, List<MomensItem> data, String type) {
        super(data);
        addItemType(1, R.layout.item_moments_tv);
        addItemType(2, R.layout.item_moments_tv_img);
        addItemType(3, R.layout.item_moments_tv_video);
        this.context=context;
        this.type=type;
    }
    public void freshAdapter() {
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, MomensItem item) {
        // Marks the holder as not recyclable, so RecyclerView discards it rather than reusing it
        // for another item.
        helper.setIsRecyclable(false);
        if ("1".equals(type)){
            // setGone with false sets the view to GONE; with true the view is made visible.
            helper.setGone(R.id.ll_top,false);
        }else {
            helper.setGone(R.id.ll_top,true);
        }

        //添加需要点击事件的子控件
        helper.addOnClickListener(R.id.ll_follow);
        // Taps on these ids, together with ll_follow above, reach the adapter's item-child click
        // listener rather than the row's item click listener.
        helper.addOnClickListener(R.id.tv_call);
        helper.addOnClickListener(R.id.iv_icon);
        //加载圆形图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_avator)     //加载成功之前占位图
                .error(R.mipmap.img_avator);
        Glide.with(context).load(item.getAvatar()).circleCrop().apply(options).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time_read, item.getCreateTime()+"  "+item.getReadNum()+"阅读");
        // String.valueOf turns the counts into text, so setText does not read them as resource
        // ids.
        helper.setText(R.id.tv_follow, String.valueOf(item.getCollectionNum()));
        helper.setText(R.id.tv_comment, String.valueOf(item.getCommentNum()));


        // A new LabelSmallAdapter and a horizontal LinearLayoutManager are attached on every bind,
        // then filled with the post's label strings.
        RecyclerView rv_label = helper.getView(R.id.rv_label);
        LabelSmallAdapter labelAdapter = new LabelSmallAdapter(context);
        rv_label.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        rv_label.setAdapter(labelAdapter);
        labelAdapter.setNewData(item.getLabels());

        // Only a collect flag of 1 checks bt_ck, and any other value clears it, so the check box
        // is reset on each bind.
        if(item.getCollectFlag() == 1){
            ((CheckBox)helper.getView(R.id.bt_ck)).setChecked(true);
        }else{
            ((CheckBox)helper.getView(R.id.bt_ck)).setChecked(false);
        }
        // Type 1 has no media to bind, so only types 2 and 3 have cases.
        switch (item.getItemType()){
            case  2:
                // The photos of a Moment built from pictureUrl1 become the grid's data. Setting
                // this adapter as the grid's delegate routes taps on the grid to the callbacks
                // below.
                Moment  momen = new Moment("", item.getPictureUrl1()) ;
                BGANinePhotoLayout ninePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
                ninePhotoLayout.setDelegate(this);
                ninePhotoLayout.setData(momen.photos);
                break;
            case  3:
                RequestOptions videoOptions = new RequestOptions()
                        .transform( new CenterCrop());
                // Loads the video URL as a Bitmap with CenterCrop into iv_video, through a target
                // that overrides how the result is shown.
                Glide.with(context)
                        .asBitmap()
                        .load( item.getVideoUrl())
                        .apply(videoOptions)
                        .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.iv_video)){
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The plain bitmap is set first and then replaced by a
                                // RoundedBitmapDrawable built from the same bitmap, with an
                                // 8-pixel corner radius.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(8f);
                                ((ImageView) helper.getView(R.id.iv_video)).setImageDrawable(circularBitmapDrawable);
                            }
                        });
                break;
        }

    }

    /**
     * Holds the grid tapped last, because photoPreviewWrapper reads it again inside the
     * asynchronous permission callback to know what to preview.
     */
    private BGANinePhotoLayout mCurrentClickNpl;

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // Both single taps and expand taps only record the layout; the grid itself tracks which
        // item was clicked, and photoPreviewWrapper reads that back.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }
    private void photoPreviewWrapper() {
        // There is nothing to preview until a grid tap has set mCurrentClickNpl.
        if (mCurrentClickNpl == null) {
            return;
        }
        // Casts context to Activity for XXPermissions, so this adapter must be constructed with an
        // Activity context.
        XXPermissions.with(((Activity) context))
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The preview starts only when every requested permission was granted; a
                        // partial grant only shows a toast.
                        if (isAll) {
                            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                                    .saveImgDir(downloadDir); // 保存图片的目录
                            // With one image, only the clicked item is previewed. With several,
                            // the whole list is passed and the preview starts at the clicked
                            // index, so tapping the third of five opens at position 2. With zero
                            // images neither is set, and the intent carries only the save
                            // directory.
                            if (mCurrentClickNpl.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
                            } else if (mCurrentClickNpl.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition()); // 当前预览图片的索引
                            }
                            context.startActivity(photoPreviewIntentBuilder.build());
                        } else {
                            Toast.makeText(context, "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A true value for never means the denial is permanent, so after the toast
                        // the app's permission settings page is opened; otherwise only a failure
                        // toast is shown.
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
