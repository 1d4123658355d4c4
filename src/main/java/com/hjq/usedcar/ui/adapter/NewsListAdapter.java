/*
 * Binds each news item's content and creation time into a simple two-text row.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.HomeNews;

/*****************************************************************
 *     首页信息列表适配器     *
 ****************************************************************/
public class NewsListAdapter extends BaseQuickAdapter<HomeNews.HomeNewsItem, BaseViewHolder> {
    private Context context;
    public NewsListAdapter(Context context) {
        super(R.layout.item_news_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNews.HomeNewsItem item) {
        // Both values are written straight into the row with no formatting or fallback text.
        helper.setText(R.id.tv_title,item.getContent());
        helper.setText(R.id.tv_time,item.getCreateTime());
    }
}
