/*
 * Builds a dialog that shows share entries in a grid RecyclerView and closes as soon as any entry
 * is tapped. The entry list is created empty in the constructor and handed to ShareAdapter.
 * ShareAdapter's view holders inflate share_item and look up an image view and a text view for
 * each row.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  分享对话框
 */
public final class ShareDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final ShareAdapter mAdapter;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.share_dialog);

            List<ShareBean> data = new ArrayList<>();

            mAdapter = new ShareAdapter(context);
            mAdapter.setData(data);
            mAdapter.setOnItemClickListener(this);

            RecyclerView recyclerView = findViewById(R.id.rv_share_list);
            // GridLayoutManager needs a span count of at least 1
            recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, data.size())));
            recyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Every position leads to the same result, and the tapped entry is not read.
            dismiss();
        }
    }

    /**
     *  分享适配器
     */
    private static class ShareAdapter extends MyAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder inflates its own item layout in its constructor, so parent and viewType
            // are not read here.
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);

                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareBean item = getItem(position);
            }
        }
    }

    private static class ShareBean {
    }
}
