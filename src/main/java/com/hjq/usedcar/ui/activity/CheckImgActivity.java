/*
 * Shows a read-only photo grid whose source is chosen by the "type" value read with getString. For
 * "ht" it fetches the order's contract image URLs from the server. For "cy" or "zf" it shows the
 * "list" string array passed in the launching intent. Tapping a photo opens the picker library's
 * preview at that position.
 */
package com.hjq.usedcar.ui.activity;

import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetHtListApi;
import com.hjq.usedcar.http.response.HtImgBean;

import java.util.ArrayList;

public class CheckImgActivity extends MyActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Request code used when starting the preview screen.
     */
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int RC_CHOOSE_PHOTO = 1;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private ArrayList<String> list_url=new ArrayList();
    private ArrayList<String> list_url_str=new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkimg_add;
    }

    @Override
    protected void initView() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        // Editing, the add tile and drag sorting are all turned off, so the grid only displays
        // photos, up to 20 items.
        mPhotosSnpl.setEditable(false);
        mPhotosSnpl.setPlusEnable(false);
        mPhotosSnpl.setSortable(false);
        mPhotosSnpl.setDelegate(this);
        mPhotosSnpl.setMaxItemCount(20);
    }


    @Override
    protected void initData() {

    // Any type other than "ht", "cy" or "zf" leaves the grid empty.
    if (getString("type").equals("ht")){
        getHtList(getString("oorderSeri"));
    }

    if (getString("type").equals("cy") || getString("type").equals("zf")){
        // The intent's list replaces the default empty list; if it holds no entries, setData is
        // skipped and the grid stays empty.
        list_url_str=getIntent().getStringArrayListExtra("list");
        if (list_url_str.size()>0){
            mPhotosSnpl.setData(list_url_str);
        }

    }
    }

    private void getHtList(String oorderSeri) {
        EasyHttp.post(this)
                .api(new GetHtListApi()
                        .setoorderSeri(oorderSeri)
                )
                .request(new HttpCallback<HttpData<HtImgBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<HtImgBean> data) {
                        // A comma-separated contractUrl becomes several images. For example, "a,b"
                        // gives ["a","b"], and Java's split drops trailing empty parts, so "a,b,"
                        // also gives two. A value without a comma is added as one entry.
                        if (data.getData().getContractUrl().contains(",")){
                            String[] urls=data.getData().getContractUrl().split(",");
                            for (int i = 0; i <urls.length ; i++) {
                                list_url.add(urls[i]);
                            }
                        }else {
                            list_url.add(data.getData().getContractUrl());
                        }
                        // list_url is never cleared, so each successful call appends to the URLs
                        // already held before the grid is refreshed.
                        mPhotosSnpl.setData(list_url);
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the tapped item directly from the grid's own data.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The same list is passed as both the previewed and the selected photos, and the preview
        // opens at the tapped index.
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
}
