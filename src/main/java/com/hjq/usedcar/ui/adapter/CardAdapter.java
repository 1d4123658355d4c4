/*
 * Lists bank cards as item_card_list rows. Each row shows a rounded bank icon, the bank name, and
 * the card number followed by a debit or credit label.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.CardBean;

public class CardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    private Context context;

    public CardAdapter(Context context) {
        super(R.layout.item_card_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_card_null)
                .error(R.drawable.img_card_null);
        Glide.with(context)
                .load(item.getIcon())
                .apply(options)
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics())))
                .into(((ImageView) helper.getView(R.id.iv_icon)));
        helper.setText(R.id.tv_name, item.getBankName());
        // Card type "1" shows 借记卡 (debit card). Every other value, including unexpected ones,
        // shows 信用卡 (credit card). A null type would throw on equals.
        String type = item.getCardType().equals("1") ? "借记卡" : "信用卡";
        helper.setText(R.id.tv_cardtype, item.getCardNo() + " " + type);
    }
}
