/*
 * Shows a list of plain strings, one per row: each holder inflates status_item and puts the string
 * at its position into the tv_status_text view.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyAdapter;

public final class StatusAdapter extends MyAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @Override
    public StatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusAdapter.ViewHolder();
    }

    /**
     * The text view is looked up once when the holder is built, so each rebind only replaces its
     * text.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView mTextView;

        private ViewHolder() {
            super(R.layout.status_item);
            mTextView = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position));
        }
    }
}
