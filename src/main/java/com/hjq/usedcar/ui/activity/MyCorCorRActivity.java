/*
 * Shows a user's name and avatar, read through getString, above four fragment tabs held in a
 * ViewPager. initTab builds the tab descriptors, and initFragments hands them to
 * MyPagerAdapterType and links the pager to the SmartTabLayout. A page listener enlarges the
 * selected tab's title. The "type" value "1" to "4" picks the opening tab, and any other value
 * skips that preselection.
 */
package com.hjq.usedcar.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.ui.adapter.MyPagerAdapterType;
import com.hjq.usedcar.ui.bean.SmartTabInfoType;
import com.hjq.usedcar.ui.fragment.MyMomentsCollectionItemFragment;
import com.hjq.usedcar.ui.fragment.MyMomentsFollowItemFragment;
import com.hjq.usedcar.ui.fragment.MyMomentsFootItemFragment;
import com.hjq.usedcar.ui.fragment.MyMomentsReleaseItemFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public final class MyCorCorRActivity extends MyActivity {
    private SmartTabLayout my_tabLayout;
    private ViewPager my_viewpager;
    private ImageView iv_icon;
    private TextView tv_name;

    /**
     * Tab descriptors holding the title, the fragment class and the argument bundle. Their order
     * fixes the page positions 0 to 3 that the type switch refers to.
     */
    protected ArrayList<SmartTabInfoType> mSmartTabInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.my_cocor_activity;
    }

    @Override
    protected void initView() {
        my_tabLayout = findViewById(R.id.my_tabLayout);
        my_viewpager = findViewById(R.id.my_viewpager);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(getString("name"));
        // The default avatar is used both while loading and on failure, so a missing or bad icon
        // URL still shows it.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_avator)
                .error(R.mipmap.img_avator);
        Glide.with(getActivity()).load(getString("icon")).circleCrop().apply(options).into(iv_icon);
        // initTab must run before initFragments, because the adapter is built from mSmartTabInfos.
        initTab();
        initFragments();
        /**
         * Tab滑动事件
         */
        ViewPager.OnPageChangeListener listenerL = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                View view;
                // Only tab views that are TextViews are resized: 16sp for the selected position
                // and 13sp for the rest.
                for (int i = 0; i < 9; i++) {
                    view =  my_tabLayout.getTabAt(i);
                    if (view instanceof TextView) {
                        if (i == position) { //选中后字体变大
                            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        } else { //未选中后字体大小
                            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                        }
                    }
                }
            }
        };
        // Registered on the tab layout, which was already bound to the pager in initFragments.
        my_tabLayout.setOnPageChangeListener(listenerL);
        // The listener is called directly so the chosen tab's title size is set at once, without
        // waiting for a page change.
        if (getString("type").equals("1")){
            //收藏
            listenerL.onPageSelected(0);
            my_viewpager.setCurrentItem(0);
        }else if (getString("type").equals("2")){
            //关注
            listenerL.onPageSelected(1);
            my_viewpager.setCurrentItem(1);
        }else if (getString("type").equals("3")){
            //发布
            listenerL.onPageSelected(2);
            my_viewpager.setCurrentItem(2);
        }else if (getString("type").equals("4")){
            //足迹
            listenerL.onPageSelected(3);
            my_viewpager.setCurrentItem(3);
        }

    }

    @Override
    protected void initData() {


    }

    private void initTab() {
        mSmartTabInfos = new ArrayList<>();
        // Each tab gets its own bundle with an empty "args" value, and the adapter receives it
        // along with the fragment class.
        Bundle b0 = new Bundle();
        b0.putString("args", "");
        new MyMomentsCollectionItemFragment();
        MyMomentsCollectionItemFragment.instantiate(b0);
        mSmartTabInfos.add(new SmartTabInfoType("收藏",MyMomentsCollectionItemFragment.class, b0));
        Bundle b1 = new Bundle();
        b1.putString("args", "");
        new MyMomentsFollowItemFragment();
        MyMomentsFollowItemFragment.instantiate(b1);
        mSmartTabInfos.add(new SmartTabInfoType("关注",MyMomentsFollowItemFragment.class, b1));
        Bundle b2 = new Bundle();
        b2.putString("args", "");
        new MyMomentsReleaseItemFragment();
        MyMomentsReleaseItemFragment.instantiate(b2);
        mSmartTabInfos.add(new SmartTabInfoType("发布",MyMomentsReleaseItemFragment.class, b2));
        Bundle b3 = new Bundle();
        b3.putString("args", "");
        new MyMomentsFootItemFragment();
        MyMomentsFootItemFragment.instantiate(b3);
        mSmartTabInfos.add(new SmartTabInfoType("足迹",MyMomentsFootItemFragment.class, b3));
    }

    private void initFragments() {
        // getSupportFragmentManager manages the page fragments, which the adapter builds from the
        // descriptors in list order.
        my_viewpager.setAdapter(new MyPagerAdapterType(getSupportFragmentManager(), getActivity(), mSmartTabInfos));
        /**把VP项和TabLayout项相关联*/
        my_tabLayout.setViewPager(my_viewpager);
    }
}
