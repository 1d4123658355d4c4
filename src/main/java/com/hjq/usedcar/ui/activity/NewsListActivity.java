/*
 * Shows a news screen: one GET request returns a bean holding a list of carousel image strings and
 * a list of news items, and on success the strings feed an XBanner and the items feed a vertical
 * RecyclerView. Tapping a list item opens a details screen chosen by the item's type and passes
 * that item's code as the "id" extra. initView must run before the request callback, because the
 * callback fills the views it finds.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetNewsListApi;
import com.hjq.usedcar.http.response.HomeNews;
import com.hjq.usedcar.http.response.NewsListBean;
import com.hjq.usedcar.ui.adapter.NewsListAdapter;
import com.hjq.usedcar.ui.bean.XBean;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public final class NewsListActivity extends MyActivity {

    private XBanner xBanner;
    private RecyclerView recyclerView;


    @Override
    protected int getLayoutId() {
        return R.layout.news_list_activity;
    }

    @Override
    protected void initView() {
        xBanner = findViewById(R.id.xbanner);
        recyclerView = findViewById(R.id.rv);

    }

    /**
     * One request per call. The banner and the list are built only inside onSucceed, and no
     * failure handler is overridden here, so a failed request leaves both empty.
     */
    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetNewsListApi())
                .request(new HttpCallback<HttpData<NewsListBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<NewsListBean> data) {
                      initBanner(data.getData().getCarouselList());
                      initHotList(data.getData().getNewsList());
                    }

                });
    }

    /**
     * Wraps each string in an XBean so the banner gets a list of models. The loader below reads
     * images from xBeanList by position instead of from the model argument, so both lists must
     * keep the same order.
     */
    private void initBanner(List<String> list) {
        List<XBean> xBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            XBean xBean = new XBean(list.get(i));
            xBeanList.add(xBean);
        }
        xBanner.setBannerData(xBeanList);
        //加载广告图片
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //数据绑定
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.img_null_data_moments)
                        .error(R.mipmap.img_null_data_moments);
                // The same resource serves as placeholder while loading and as error image on a
                // failed load.
                Glide.with(getContext()).load(xBeanList.get(position).getBannerRes())
                        .apply(options).into((ImageView) view);
            }
        });
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });

    }

    /**
     * Builds a new layout manager and adapter on every call, so a repeated load replaces the old
     * adapter instead of appending to it.
     */
    private void initHotList(List<HomeNews.HomeNewsItem> homeHotList){
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        NewsListAdapter homeHotAdapter = new NewsListAdapter(getContext());
        recyclerView.setAdapter(homeHotAdapter);

        homeHotAdapter.setNewData(homeHotList);
        homeHotAdapter.notifyDataSetChanged();
        homeHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "1" opens NewsDetailsActivity with the item's news code. Type "2" opens
                // CarDetailsActivity with the vehicle code plus this screen's getString("code")
                // value. Any other type does nothing. For example, an item of type "2" with
                // vehicle code V1 starts CarDetailsActivity with id=V1.
                if(homeHotAdapter.getData().get(position).getType().equals("1")){
                    Intent intent = new Intent(getContext(), NewsDetailsActivity.class);
                    intent.putExtra("id",homeHotAdapter.getData().get(position).getNewsCode());
                    getContext().startActivity(intent);
                }else if(homeHotAdapter.getData().get(position).getType().equals("2")){
                    Intent intent = new Intent(getContext(), CarDetailsActivity.class);
                    intent.putExtra("id",homeHotAdapter.getData().get(position).getVehicleCode());
                    intent.putExtra("code",getString("code"));
                    getContext().startActivity(intent);
                }
            }
        });

    }



}
