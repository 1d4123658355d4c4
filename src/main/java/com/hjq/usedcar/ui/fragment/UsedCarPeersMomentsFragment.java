/*
 * Hosts the moments tabs and gets their labels from the server with the code "label". On success
 * initTabs builds a "全部" tab and then one tab per label, each a UsedCarMomentsItemFragment with
 * its own "type" argument, and initFragments binds them to the ViewPager and tab strip. The labels
 * load again from the retry view and on each UpDataEvent, and every success builds a new tab list
 * and pager adapter. The selected tab title is drawn larger and bold. The right title opens a menu
 * for posting a photo or a video.
 */
package com.hjq.usedcar.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.GetLabelListApi;
import com.hjq.usedcar.http.response.DictBean;
import com.hjq.usedcar.ui.activity.MainActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpImgActivity;
import com.hjq.usedcar.ui.activity.MonmentsUpVedioActivity;
import com.hjq.usedcar.ui.adapter.MyPagerAdapter;
import com.hjq.usedcar.ui.bean.LabelBean;
import com.hjq.usedcar.ui.bean.SmartTabInfo;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.dialog.MenuDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UsedCarPeersMomentsFragment extends MyFragment<MainActivity> {

    private SmartTabLayout peers_tabLayout;
    protected ArrayList<SmartTabInfo> mSmartTabInfos = new ArrayList<>();
    private ViewPager peers_viewpager;
    private TextView tv_reget;

    public static UsedCarPeersMomentsFragment newInstance() {
        return new UsedCarPeersMomentsFragment();
    }

    /**
     * An instance method that builds a new fragment with the given arguments; the receiver itself
     * is not used.
     */
    public UsedCarPeersMomentsFragment instantiate(Bundle bundle) {
        UsedCarPeersMomentsFragment fragment = new UsedCarPeersMomentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_peers_moments_fragment;
    }


    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        setRightTitle("发布帖子");
        peers_tabLayout = findViewById(R.id.peers_tabLayout);
        peers_viewpager = findViewById(R.id.peers_viewpager);
        tv_reget = findViewById(R.id.tv_reget);
        tv_reget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the labels and hides the retry view; a failure shows it again.
                initData();
                // The retry view is hidden at once; the failure callback shows it again if the
                // reload fails.
                tv_reget.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent event) {
        // Every update event reloads the labels, and on success this builds a new tab list and
        // pager adapter.
        initData();
    }
    @Override
    public void onRightClick(View v) {
        List<DictBean> dictBeans = new ArrayList<>();
        dictBeans.add(new DictBean("1", "发布照片"));
        dictBeans.add(new DictBean("2", "发布视频"));
        new MenuDialog.Builder(getContext())
                .setList(dictBeans)
                .setListener(new MenuDialog.OnListener<DictBean>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, DictBean bean) {
                           // Menu position 0 posts a photo, and any other position posts a video.
                           if (position==0){
                               startActivity(MonmentsUpImgActivity.class);
                           }else{
                               startActivity(MonmentsUpVedioActivity.class);
                           }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    @Override
    protected void initData() {

        GetRequest getRequest = EasyHttp.get(this)
                .api(new GetLabelListApi().setCode("label"));
        getRequest.request(new HttpCallback<HttpData<List<LabelBean>>>(this) {

            @Override
            public void onSucceed(HttpData<List<LabelBean>> data) {
                tv_reget.setVisibility(View.GONE);
                initTabs(data.getData());
                initFragments();
                ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Only tab indexes 0 to 8 are restyled: the selected one is set to 18sp
                        // bold and the others to 15sp normal.
                        for (int i = 0; i < 9; i++) {
                            View view = peers_tabLayout.getTabAt(i);
                            if (view instanceof TextView) {
                                if (i == position) {
                                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                    ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                    ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                            }
                        }
                    }
                };
                peers_tabLayout.setOnPageChangeListener(onPageChangeListener);
                // Called once directly because the listener runs only when the page changes, and
                // the first tab would otherwise keep the default style.
                onPageChangeListener.onPageSelected(0);
                peers_viewpager.setCurrentItem(0);
            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                tv_reget.setVisibility(View.VISIBLE);
            }
        });

    }
    private void initTabs(List<LabelBean> list) {
        // A fresh list on each load keeps a reload from adding tabs after the old ones.
        mSmartTabInfos = new ArrayList<>();
        UsedCarMomentsItemFragment allFragment = new UsedCarMomentsItemFragment();
        Bundle bundle = new Bundle();
        // The "全部" tab sends an empty label to the list request.
        bundle.putString("type", "");
        allFragment.setArguments(bundle);
        mSmartTabInfos.add(new SmartTabInfo("全部", allFragment,""));

        for (int i = 0; i < list.size(); i++) {
            UsedCarMomentsItemFragment itemFragment = new UsedCarMomentsItemFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", list.get(i).getValue());
            itemFragment.setArguments(bundle1);
            // The label value is both the tab title and the filter type, and the label key is
            // stored as the third field.
            mSmartTabInfos.add(new SmartTabInfo(list.get(i).getValue(), itemFragment,list.get(i).getKey()));
        }
    }

    private void initFragments() {
        Context context = getActivity();
        MyPagerAdapter mViewPagerAdapter = new MyPagerAdapter(this.getChildFragmentManager(), context, mSmartTabInfos);
        peers_viewpager.setAdapter(mViewPagerAdapter);
        // The tab strip takes its tabs from the pager's adapter, so the adapter has to be set
        // first.
        peers_tabLayout.setViewPager(peers_viewpager);
    }
}
