/*
 * Base RecyclerView adapter whose view holders inflate their own layout and bind their own row.
 * The adapter remembers the RecyclerView it is attached to. Holders use it as the parent when
 * inflating, and the item click listener receives it. Each holder makes itself the click listener
 * of its item view and forwards clicks, with the current layout position, to the single listener
 * set on the adapter.
 */
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : RecyclerView 适配器基类
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is null
     * outside that window.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is left entirely to the holder, which knows its own views.
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 条目 ViewHolder，子类在 onBindView 中绑定数据
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(int id) {
            // Inflating against the RecyclerView without attaching gives the item root layout
            // params of the parent's type; create holders while the adapter is attached, because
            // otherwise mRecyclerView is null.
            super(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // The listener is optional, so clicks are ignored until one is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mRecyclerView, view, getLayoutPosition());
            }
        }
    }

    /**
     * 条目点击监听器
     */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
