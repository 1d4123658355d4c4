/*
 * Shows payment options, held as CardBean entries, in a vertical RecyclerView inside a plain
 * Dialog and returns the one checked when submit is tapped. Each constructor calls init, which
 * inflates the layout and creates the adapter and the submit handler, so setData can replace the
 * list at any later point. The initial check flags come from matching each entry's card number
 * against dataId. The submit handler reads the flags only at tap time. show applies the
 * full-width, bottom-anchored window settings once the dialog is on screen.
 */
package com.hjq.usedcar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.CardBean;
import com.hjq.usedcar.ui.adapter.SelectPayWayDialogAdapter;

import java.util.List;

public class SelectPayWayDialog extends Dialog {

    private SelectPayWayDialogAdapter mSelectPayWayDialogAdapter;

    /**
     * The same CardBean objects the caller passes in are mutated in place by the seeding loop, and
     * the submit handler scans them later.
     */
    private List<CardBean> cardBeanList;
    private String dataId;
    private OnButtonClickListener mOnButtonClickListener;

    public SelectPayWayDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectPayWayDialog(@NonNull Context context, String dataId, List<CardBean> cardBeanList, OnButtonClickListener onButtonClickListener) {
        super(context);
        this.dataId = dataId;
        this.cardBeanList = cardBeanList;
        // Sets the flag only on entries whose number equals dataId and clears all others. For
        // entries X, Y and Z with dataId Z, only Z is checked; an unmatched dataId leaves none
        // checked.
        for (CardBean bank : cardBeanList) {
            if (bank.getBankCardNo().equals(dataId)) {
                bank.setCheck(true);
            } else {
                bank.setCheck(false);

            }
        }
        this.mOnButtonClickListener = onButtonClickListener;
        init();
    }

    /**
     * Resets the flags and the adapter data on a dialog that is already built. This relies on init
     * having created the adapter, which every constructor guarantees.
     */
    public void setData(String dataId, List<CardBean> cardBeanList, OnButtonClickListener onButtonClickListener) {
        this.dataId = dataId;
        this.cardBeanList = cardBeanList;
        for (CardBean bank : cardBeanList) {
            if (bank.getBankCardNo().equals(dataId)) {
                bank.setCheck(true);
            } else {
                bank.setCheck(false);

            }
        }
        mSelectPayWayDialogAdapter.setNewData(cardBeanList);
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public SelectPayWayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SelectPayWayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    public void show() {
        super.show();
        // Because this follows super.show(), the window layout is set again on each showing.
        setWindowSize(getContext());

    }

    public void setWindowSize(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.take_photo_anim);
        // A transparent background plus zero decor padding removes the space around the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View v = window.getDecorView();
        v.setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is taken in pixels from the default display, so the sheet fills the screen
        // width.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        lp.horizontalMargin = 0f;
        lp.y = 0;
        window.setAttributes(lp);
    }

    private void init() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_select_payway, null);
        RecyclerView rv = mView.findViewById(R.id.rv_data);

        TextView tv_submit = mView.findViewById(R.id.tv_submit);

        mSelectPayWayDialogAdapter = new SelectPayWayDialogAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mSelectPayWayDialogAdapter);
        // For dialogs built without a list, cardBeanList is unset at this point, and entries
        // arrive only via setData.
        mSelectPayWayDialogAdapter.setNewData(cardBeanList);

        tv_submit.setOnClickListener(view -> {
            CardBean card = null;
            // The loop does not stop at the first hit, so when more than one entry is checked, the
            // last one is returned.
            for (CardBean bank : cardBeanList) {
                if (bank.getCheck()) {
                    card = bank;
                }
            }
            // With no entry checked, a toast is shown and the dialog remains open.
            if (card == null) {
                Toast.makeText(getContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
            } else {
                // The callback is made before dismiss, while the dialog is still visible.
                mOnButtonClickListener.onButtonClick(card);
                dismiss();
            }

        });

        setContentView(mView);
    }

    public interface OnButtonClickListener {

        void onButtonClick(CardBean cardBean);
    }

}
