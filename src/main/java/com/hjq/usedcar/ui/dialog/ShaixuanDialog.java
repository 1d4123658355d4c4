/*
 * Builds a status filter dialog that lists six fixed ShaixuanBean options, each pairing a status
 * code with a label, and reports the tapped option through OnListener. The constructor fills the
 * list but does not hand it to the adapter. setCheck marks the current status and only then calls
 * setNewData, so the rows appear only after setCheck has run. Tapping a row passes its status and
 * name to onCompleted and dismisses the dialog. The close icon dismisses when mAutoDismiss is set
 * and then calls onCancel.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.ui.adapter.ShaixuanDialogAdapter;
import com.hjq.usedcar.ui.bean.ShaixuanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态筛选对话框
 */
public final class ShaixuanDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        /**
         * Only the close icon handler reads this flag; row taps always dismiss.
         */
        private boolean mAutoDismiss = true;

        private final ImageView mCloseView;
        private RecyclerView rv;
        private ShaixuanDialogAdapter shaixuanDialogAdapter;

        private ShaixuanDialog.OnListener mListener;
        private List<ShaixuanBean> list = new ArrayList<>();

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.shaixuan_dialog);
            setCancelable(false);
            mCloseView = findViewById(R.id.iv_pay_close);
            rv = findViewById(R.id.rv);

            setOnClickListener(mCloseView);

            rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            shaixuanDialogAdapter = new ShaixuanDialogAdapter(getContext());
            rv.setAdapter(shaixuanDialogAdapter);
            // The order here is relied on by setCheck, which maps status "" to index 0 and "0"
            // through "4" to indices 1 through 5.
            list.add(new ShaixuanBean("", "全部", false));
            list.add(new ShaixuanBean("0", "待审核", false));
            list.add(new ShaixuanBean("1", "已通过", false));
            list.add(new ShaixuanBean("2", "已驳回", false));
            list.add(new ShaixuanBean("3", "已下架", false));
            list.add(new ShaixuanBean("4", "已出售", false));
            shaixuanDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the row from the adapter data at the clicked position. mListener is
                    // called without a null check, so setListener has to be called before a row
                    // can be tapped.
                    mListener.onCompleted(getDialog(), shaixuanDialogAdapter.getData().get(position).getStatus(), shaixuanDialogAdapter.getData().get(position).getName());
                    // Dismisses on every row tap, whatever mAutoDismiss holds.
                    ShaixuanDialog.Builder.this.dismiss();

                }
            });
        }

        public ShaixuanDialog.Builder setCheck(String status) {
            // Each branch only sets a flag to true and never clears the others, so one call on a
            // fresh builder checks at most one row; for example, setCheck("2") checks list.get(3).
            // A status outside these values checks nothing but still loads the list.
            if (status.equals("")) {
                list.get(0).setCheck(true);
            }
            if (status.equals("0")) {
                list.get(1).setCheck(true);
            }
            if (status.equals("1")) {
                list.get(2).setCheck(true);
            }
            if (status.equals("2")) {
                list.get(3).setCheck(true);
            }
            if (status.equals("3")) {
                list.get(4).setCheck(true);
            }
            if (status.equals("4")) {
                list.get(5).setCheck(true);
            }
            // This is the only place the list reaches the adapter.
            shaixuanDialogAdapter.setNewData(list);
            return this;
        }

        public ShaixuanDialog.Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }



        public ShaixuanDialog.Builder setListener(ShaixuanDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                // The dialog is dismissed before onCancel runs, and onCancel is skipped when no
                // listener is set.
                if (mAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }

        }
    }

    public interface OnListener {

        /**
         * 选中筛选项时回调
         */
        void onCompleted(BaseDialog dialog, String status, String name);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
