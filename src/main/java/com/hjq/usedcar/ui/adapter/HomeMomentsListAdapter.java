/*
 * Renders home feed posts using one of three layouts, chosen by each PostBean's item type. Every
 * row gets its content, read count with time, a tv_cancle child click and a nested horizontal
 * label list; text-and-image posts also get a nine-photo grid, and video posts get a rounded still
 * frame. The adapter acts as delegate for each grid it binds. A grid click stores that grid in
 * mCurrentClickNpl, and photoPreviewWrapper then requests storage permissions and, if all are
 * granted, opens a preview of that grid's photos.
 */
package com.hjq.usedcar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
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
import com.hjq.usedcar.ui.bean.HomeAllBean;
import com.hjq.usedcar.ui.bean.Moment;

import java.io.File;
import java.util.List;

public class HomeMomentsListAdapter extends BaseMultiItemQuickAdapter<HomeAllBean.PostBean, BaseViewHolder> implements BGANinePhotoLayout.Delegate {
    private Context context;
    /**
     * The last nine-photo grid that was tapped. It is kept as a field because the permission
     * callback reads it later, after the request returns.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private String type;

    public HomeMomentsListAdapter(Context context, List<HomeAllBean.PostBean> data,String type) {
        super(data);
        // 1: text only, 2: text with images, 3: text with video
        addItemType(1, R.layout.item_home_moments_tv);
        addItemType(2, R.layout.item_home_moments_tv_img);
        addItemType(3, R.layout.item_home_moments_tv_video);
        this.context = context;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAllBean.PostBean item) {
        // The holder is excluded from recycling, so its views are never rebound to another post.
        // This keeps each row's nested label adapter and pending image load tied to one post,
        // while every new row inflates fresh views.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time_read, item.getReadNum() + "阅读  " + item.getCreateTime());
        helper.addOnClickListener(R.id.tv_cancle);
        RecyclerView rvLabel=helper.getView(R.id.rv_label);
        // A new label adapter and horizontal layout manager are created on each bind and given the
        // post's label list.
        LabelSmallAdapter  labelSmallAdapter=new LabelSmallAdapter(context);
        rvLabel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvLabel.setAdapter(labelSmallAdapter);
        labelSmallAdapter.setNewData(item.getLabel());
        // Type 1, and any type without a case, needs nothing beyond the shared fields bound above.
        switch (item.getItemType()) {
            case 2:
                Moment moment = new Moment("",item.getPictureUrl1());
                BGANinePhotoLayout photoLayout = helper.getView(R.id.npl_item_moment_photos);
                // Setting this adapter as the delegate sends both photo clicks and expand clicks
                // to the two callbacks below.
                photoLayout.setDelegate(this);
                photoLayout.setData(moment.photos);
                break;
            case 3:
                RequestOptions options = new RequestOptions().transform(new CenterCrop());
                // asBitmap asks Glide for a still bitmap decoded from the video URL, and that
                // still becomes the thumbnail.
                Glide.with(context).asBitmap()
                        .load(item.getVideoUrl())
                        .apply(options)
                        .into(new BitmapImageViewTarget(((ImageView) helper.getView(R.id.iv_video))) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // super.setResource first puts the plain bitmap into iv_video, and
                                // the lines below then replace it with a copy that has 8 px
                                // rounded corners.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(8);
                                ((ImageView) helper.getView(R.id.iv_video)).setImageDrawable(circularBitmapDrawable);
                            }
                        });
                break;
        }

    }


    /**
     * Both callbacks ignore the position and models they are passed; the preview reads them back
     * from the stored grid.
     */
    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    private void photoPreviewWrapper() {
        if (mCurrentClickNpl == null) {
            return;
        }

        // The context must be an Activity, because it is cast for XXPermissions; any other context
        // throws ClassCastException here.
        XXPermissions.with((Activity) context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when both storage permissions are granted. A partial
                        // grant shows a toast and opens nothing.
                        if (isAll) {
                            File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
                            BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                                    .saveImgDir(downloadDir);

                            // With one photo, only the tapped item is previewed. With more than
                            // one, the whole list opens at the tapped index; for example, tapping
                            // the third of five starts at position 2. With zero photos neither
                            // branch runs, and the builder starts with no photos set.
                            if (mCurrentClickNpl.getItemCount() == 1) {
                                // 预览单张图片
                                photoPreviewIntentBuilder.previewPhoto(mCurrentClickNpl.getCurrentClickItem());
                            } else if (mCurrentClickNpl.getItemCount() > 1) {
                                // 预览多张图片
                                photoPreviewIntentBuilder.previewPhotos(mCurrentClickNpl.getData())
                                        .currentPosition(mCurrentClickNpl.getCurrentClickItemPosition());
                            }
                            context.startActivity(photoPreviewIntentBuilder.build());
                        } else {
                            Toast.makeText(context, "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, and only in that case is the settings
                        // page opened. Any other denial just shows a failure toast.
                        if (quick) {
                            Toast.makeText(context, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(context);
                        } else {
                            Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
