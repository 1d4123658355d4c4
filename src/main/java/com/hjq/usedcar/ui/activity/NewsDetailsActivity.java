/*
 * Loads one news item with a GET request, using the id that getString("id") returns, and shows its
 * title and content in two TextViews.
 */
package com.hjq.usedcar.ui.activity;

import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetNewsDetailsApi;
import com.hjq.usedcar.http.request.NewsDetailsBean;

/**
 *    desc   : 新闻详情
 */
public final class NewsDetailsActivity extends MyActivity {

    private TextView tv_title;
    private TextView tv_content;

    @Override
    protected int getLayoutId() {
        return R.layout.news_details_activity;
    }

    @Override
    protected void initView() {
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {

        // The response's title and content are set as plain text, so any markup appears as-is. On
        // failure the default handler runs and both views keep their layout text.
        EasyHttp.get(this)
                .api(new GetNewsDetailsApi().setCodeId(getString("id")))
                .request(new HttpCallback<HttpData<NewsDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<NewsDetailsBean> data) {
                        tv_title.setText(data.getData().getTitle());
                        tv_content.setText(data.getData().getContent());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

}
