/*
 * Shows a list of CardBean bank cards in a vertical RecyclerView inside a plain Dialog. When the
 * submit button is tapped, it hands back the card that is marked checked. Every constructor runs
 * init, which inflates the layout and wires the adapter and the submit handler, so setData can
 * always push a new list to the adapter. The check flags are seeded by comparing each card number
 * to dataId, and the submit handler reads whatever flags hold at tap time. show applies the
 * bottom-anchored, full-width window settings each time the dialog is displayed.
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
import com.hjq.usedcar.ui.adapter.SelectBankDialogAdapter;

import java.util.List;

public class SelectBankDialog extends Dialog {

    private SelectBankDialogAdapter mSelectBankDialogAdapter;

    /**
     * The seeding loop and the submit handler share this list. The same CardBean objects are
     * changed in place, so the caller's own list also sees the new check flags.
     */
    private List<CardBean> cardBeanList;
    private String dataId;
    private OnButtonClickListener mOnButtonClickListener;

    public SelectBankDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectBankDialog(@NonNull Context context, String dataId, List<CardBean> cardBeanList, OnButtonClickListener onButtonClickListener) {
        super(context);
        this.dataId = dataId;
        this.cardBeanList = cardBeanList;
        // Checks only the cards whose number equals dataId and clears the rest. For cards A, B and
        // C with dataId B, only B ends up checked; a dataId that matches no card leaves all of
        // them unchecked.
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
     * Reseeds the check flags and swaps the adapter data on an already built dialog. The adapter
     * always exists here because every constructor calls init first.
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
        mSelectBankDialogAdapter.setNewData(cardBeanList);
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public SelectBankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected SelectBankDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the window layout is reapplied on every showing.
        setWindowSize(getContext());

    }

    public void setWindowSize(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.take_photo_anim);
        // The transparent background and zero decor padding let the content reach the screen
        // edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View v = window.getDecorView();
        v.setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the full display width in pixels, so the sheet spans the screen horizontally.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        lp.horizontalMargin = 0f;
        lp.y = 0;
        window.setAttributes(lp);
    }

    private void init() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_select_bank, null);
        RecyclerView rv = mView.findViewById(R.id.rv_data);

        TextView tv_submit = mView.findViewById(R.id.tv_submit);

        mSelectBankDialogAdapter = new SelectBankDialogAdapter(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mSelectBankDialogAdapter);
        // With the shorter constructors, cardBeanList is still unset here, and a list reaches the
        // adapter only through setData.
        mSelectBankDialogAdapter.setNewData(cardBeanList);

        tv_submit.setOnClickListener(view -> {
            CardBean card = null;
            // Keeps the last checked card, so if several flags are true, the one furthest down the
            // list wins.
            for (CardBean bank : cardBeanList) {
                if (bank.getCheck()) {
                    card = bank;
                }
            }
            // If nothing is checked, the dialog stays open and shows a toast instead of calling
            // the listener.
            if (card == null) {
                Toast.makeText(getContext(), "请选择银行卡", Toast.LENGTH_SHORT).show();
            } else {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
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
