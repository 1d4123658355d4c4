/*
 * Shows the user's orders in a tab strip with one MyOrderItemFragment per order status. initTab
 * builds six label/value pairs, wording two of them by the stored role, and wraps each in a
 * fragment whose type argument is that value. initFragments then hands the list to the pager
 * adapter and links the tabs to the pager, so initTab must run first. The page listener enlarges
 * and bolds the selected tab's text, and the incoming type extra picks the starting page.
 */
package com.hjq.usedcar.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.ui.adapter.MyPagerAdapterA;
import com.hjq.usedcar.ui.bean.LabelBean;
import com.hjq.usedcar.ui.bean.SmartTabInfoA;
import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;
import com.hjq.usedcar.utils.UserPreference;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 我的订单
 */
public final class MyOrderActivity extends MyActivity {


    private TextView tv_name;
    /**
     * Filled once by initTab in tab order; an entry's index here is the page index used by the
     * pager and by the listener.
     */
    protected ArrayList<SmartTabInfoA> mSmartTabInfos = new ArrayList<>();//视图集合
    private ViewPager my_viewpager;
    private SmartTabLayout my_tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.me_order_fragment;
    }

    @Override
    protected void initView() {
        my_tabLayout=findViewById(R.id.my_tabLayout);
        my_viewpager=findViewById(R.id.my_viewpager);
        initTab();
        initFragments();
        ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Walks fixed indices 0 to 8 while initTab builds six tabs. Any index that yields
                // no TextView is skipped, since instanceof is false for null and for other view
                // types.
                for(int i=0;i<9;i++){
                    View tabAt = my_tabLayout.getTabAt(i);
                    if (tabAt instanceof TextView){
                        //获取每一项
                        if(i==position){
                            //选中状态

                            ((TextView) tabAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            ((TextView) tabAt).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }else{
                            //未选中状态
                            ((TextView) tabAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                            ((TextView) tabAt).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }
        };
        my_tabLayout.setOnPageChangeListener(onPageChangeListener);
        // The type values "1" to "6" map to pages 0 to 5, so "3" opens the third tab. The listener
        // is called directly so the styling is applied even when setCurrentItem leaves the page
        // unchanged, as for page 0, which raises no selection event. Any other type leaves the
        // pager on its first page with no tab styled.
        if(getString("type").equals("1")){
            onPageChangeListener.onPageSelected(0);
            my_viewpager.setCurrentItem(0);
        }else if(getString("type").equals("2")){
            onPageChangeListener.onPageSelected(1);
            my_viewpager.setCurrentItem(1);
        }else if(getString("type").equals("3")){
            onPageChangeListener.onPageSelected(2);
            my_viewpager.setCurrentItem(2);
        }else if(getString("type").equals("4")){
            onPageChangeListener.onPageSelected(3);
            my_viewpager.setCurrentItem(3);
        }else if(getString("type").equals("5")){
            onPageChangeListener.onPageSelected(4);
            my_viewpager.setCurrentItem(4);
        }else if(getString("type").equals("6")){
            onPageChangeListener.onPageSelected(5);
            my_viewpager.setCurrentItem(5);
        }
    }
    private void initTab() {

        List<LabelBean> shopTypeBeanList=new ArrayList<>();
        // The two branches differ only in the third and fifth labels: when the stored roles value
        // is "sell" they read as money to collect, otherwise as money to pay. The values sent to
        // the fragments are the same in both, and the first tab carries an empty value under the
        // all-orders label.
        if(UserPreference.getSettingString(getContext(),"roles").equals("sell")){
            LabelBean shopTypeBean1=new LabelBean("全部订单","");
            shopTypeBeanList.add(shopTypeBean1);

            LabelBean shopTypeBean2=new LabelBean("待签合同","signContract");
            shopTypeBeanList.add(shopTypeBean2);

            LabelBean shopTypeBean3=new LabelBean("待收款","forCollection");
            shopTypeBeanList.add(shopTypeBean3);

            LabelBean shopTypeBean4=new LabelBean("待过户","generationTransfer");
            shopTypeBeanList.add(shopTypeBean4);

            LabelBean shopTypeBean5=new LabelBean("待收尾款","endingParagraph");
            shopTypeBeanList.add(shopTypeBean5);

            LabelBean shopTypeBean6=new LabelBean("已完成","havempleted");
            shopTypeBeanList.add(shopTypeBean6);
        }else{
            LabelBean shopTypeBean1=new LabelBean("全部订单","");
            shopTypeBeanList.add(shopTypeBean1);

            LabelBean shopTypeBean2=new LabelBean("待签合同","signContract");
            shopTypeBeanList.add(shopTypeBean2);

            LabelBean shopTypeBean3=new LabelBean("待付款","forCollection");
            shopTypeBeanList.add(shopTypeBean3);

            LabelBean shopTypeBean4=new LabelBean("待过户","generationTransfer");
            shopTypeBeanList.add(shopTypeBean4);

            LabelBean shopTypeBean5=new LabelBean("待付尾款","endingParagraph");
            shopTypeBeanList.add(shopTypeBean5);

            LabelBean shopTypeBean6=new LabelBean("已完成","havempleted");
            shopTypeBeanList.add(shopTypeBean6);
        }
        for (int i = 0; i < shopTypeBeanList.size(); i++) {
            MyOrderItemFragment orderFragment=new MyOrderItemFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its bean's value as the "type" argument. The same value, the
            // fragment and the bean's key then form the SmartTabInfoA entry.
            bundle.putString("type", shopTypeBeanList.get(i).getValue());
            orderFragment.setArguments(bundle);
            mSmartTabInfos.add(new SmartTabInfoA(shopTypeBeanList.get(i).getValue(), orderFragment,shopTypeBeanList.get(i).getKey()));
        }
    }
    private void initFragments() {
        // The adapter is built over mSmartTabInfos with the support fragment manager, and
        // setViewPager follows setAdapter so the strip is built from the adapter's pages.
        MyPagerAdapterA myPagerAdapter = new MyPagerAdapterA(getSupportFragmentManager(), getActivity(), mSmartTabInfos);
        //绑定ViewPager和SmartTabLayout
        my_viewpager.setAdapter(myPagerAdapter);
        my_tabLayout.setViewPager(my_viewpager);

    }


    @Override
    protected void initData() {
    }
}
