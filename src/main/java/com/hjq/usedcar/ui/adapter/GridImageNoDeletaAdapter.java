/*
 * Read-only variant of the image grid. Each path or URL is loaded by Glide into fiv inside
 * gv_filter_image_no_delete, centre-cropped with 5 px rounded corners, and no child click is
 * registered.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;

public class GridImageNoDeletaAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    public GridImageNoDeletaAdapter(Context context) {
        super(R.layout.gv_filter_image_no_delete);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView=helper.getView(R.id.fiv);
        RoundedCorners roundedCorners2 = new RoundedCorners(5);
        // No placeholder or error drawable is set, so fiv shows nothing while the image loads or
        // after a load fails.
        RequestOptions options=new RequestOptions()
                .centerCrop()
                .transforms(roundedCorners2);

        Glide.with(context)
                .load(item)
                .apply(options)
                .into(imageView);
    }

}
