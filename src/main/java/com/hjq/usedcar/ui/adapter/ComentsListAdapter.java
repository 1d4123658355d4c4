/*
 * Binds MonmentsCommentsItem comments to item_coment rows, each with a circle-cropped avatar, the
 * author name, the comment text and its creation time.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.MonmentsCommentsItem;

public class ComentsListAdapter extends BaseQuickAdapter<MonmentsCommentsItem, BaseViewHolder> {
    private Context context;

    public ComentsListAdapter(Context context) {
        super(R.layout.item_coment);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonmentsCommentsItem item) {
        Glide.with(context)
                .load(item.getAvatar())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getUserName());
        // An empty reply code marks a direct comment, which is shown as plain content. Otherwise
        // the text becomes "回复 <name>: <content>", naming the user being replied to. The code must
        // not be null, because equals is called on it.
        if (item.getReplyCommentCode().equals("")){
            helper.setText(R.id.tv_content,item.getContent() );
        }else {
            helper.setText(R.id.tv_content, "回复 " + item.getReplyUserName() + ": " + item.getContent());
        }
        helper.setText(R.id.tv_time, item.getCreateTime());

    }
}
