/*
 * Shows one payment option per CardBean row and keeps at most one of them selected. The bank card
 * number string picks the row's icon, and the bank name fills the text. Tapping a row clears the
 * check flag on every item in the adapter's data, sets it on the tapped item and redraws the whole
 * list. Each row then reloads its checked or unchecked image from its own flag.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.CardBean;

public class SelectPayWayDialogAdapter extends BaseQuickAdapter<CardBean,BaseViewHolder> {
    private Context context;

    public SelectPayWayDialogAdapter(Context context) {
        super(R.layout.item_select_payway);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // Only the strings "1", "2" and "3" load an icon; any other value leaves the icon view as
        // it was.
        if (item.getBankCardNo().equals("1")) {
            Glide.with(context).load(R.drawable.img_pay1).into((ImageView) helper.getView(R.id.iv_icon));
        }else if (item.getBankCardNo().equals("2")) {
            Glide.with(context).load(R.drawable.img_pay2).into((ImageView) helper.getView(R.id.iv_icon));
        }else if (item.getBankCardNo().equals("3")) {
            Glide.with(context).load(R.drawable.img_pay3).into((ImageView) helper.getView(R.id.iv_icon));
        }
        helper.setText(R.id.tv_name,item.getBankName()).setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every item before checking this one means at most one item is checked.
                // notifyDataSetChanged then rebinds all rows, so the old choice loses its check
                // image.
                for (CardBean bean : getData()) {
                    bean.setCheck(false);
                }
                item.setCheck(true);
                notifyDataSetChanged();
            }
        });
        if (item.getCheck()) {
            Glide.with(context).load(R.drawable.img_pay_check).into((ImageView) helper.getView(R.id.iv_check));
        }else {
            Glide.with(context).load(R.drawable.img_pay_no_check_).into((ImageView) helper.getView(R.id.iv_check));
        }
    }
}
