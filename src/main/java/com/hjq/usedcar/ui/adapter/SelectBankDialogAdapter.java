/*
 * Lists bank cards in a single-choice dialog: each row shows the bank icon, name, card number and
 * card kind, and tapping a row makes it the only checked card.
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

/*****************************************************************
 *     选择银行列表适配器     *
 ****************************************************************/
public class SelectBankDialogAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    private Context context;
    public SelectBankDialogAdapter(Context context) {
        super(R.layout.item_select_bank);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {

        // Card type "2" is shown as a credit card, and every other value, including unknown ones,
        // as a debit card.
        String cardType = "";
        if (item.getCardType().equals("2")){
            cardType = "信用卡";
        }else {
            cardType = "借记卡";
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_card_null)
                .error(R.drawable.img_card_null);

        // Loads the bank icon with the same placeholder and error image and a 5 dp corner radius
        // converted to pixels by density.
        Glide.with(context).load(item.getIcon()).apply(requestOptions).transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))).into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_name, item.getBankName()).setText(R.id.tv_content, item.getCardNo() + "  " + cardType)
                .setOnClickListener(R.id.ll_item, v -> {
                    // 单选：先清除所有选中状态
                    for (CardBean bean : getData()) {
                        // Clearing every item first keeps at most one card checked.
                        bean.setCheck(false);
                    }
                    // The lambda captures the item bound to this row, so the tap checks the card
                    // the user touched.
                    item.setCheck(true);

                    // A full refresh is needed because the previously checked row, possibly
                    // elsewhere in the list, must hide its check mark.
                    notifyDataSetChanged();
                }).setVisible(R.id.iv_check, item.getCheck());

    }
}
