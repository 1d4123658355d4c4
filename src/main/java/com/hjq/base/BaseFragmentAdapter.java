/*
 * PagerAdapter that hands every paging callback to an inner FragmentPagerAdapter, which it creates
 * on first use. Fragments are added to a list before the pager uses the adapter. The lazy-mode
 * flag picks the inner adapter's behavior once, when the inner adapter is created. setPrimaryItem
 * records the fragment the pager currently shows, so callers can query it.
 */
package com.hjq.base;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : ViewPager 的 Fragment 适配器，懒加载模式下只有当前显示的 Fragment 会进入 resumed 状态
 */
public final class BaseFragmentAdapter<F extends Fragment> extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Page positions follow the order in which fragments are added; this adapter and the inner one
     * both count and index this same list.
     */
    private final List<F> mFragmentSet = new ArrayList<>();
    /** 懒加载模式，在第一次使用前设置 */
    private boolean mLazyMode;
    /** 实际的适配器，第一次使用时按懒加载模式创建 */
    private FragmentPagerAdapter mAdapter;
    /** 当前显示的 Fragment */
    private F mShowFragment;

    public BaseFragmentAdapter(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    /**
     * 获取当前显示的 Fragment
     */
    public F getShowFragment() {
        return mShowFragment;
    }

    @SuppressWarnings("deprecation")
    private FragmentPagerAdapter getAdapter() {
        // Created lazily so that setLazyMode still takes effect if it is called before the pager's
        // first callback; later changes are ignored because this instance is kept.
        if (mAdapter == null) {
            // In lazy mode only the current page's fragment reaches resumed; otherwise the older
            // behavior that toggles setUserVisibleHint is used, and that constant and constructor
            // are deprecated, hence the suppression.
            mAdapter = new FragmentPagerAdapter(mFragmentManager, mLazyMode ?
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

                @Override
                public Fragment getItem(int position) {
                    return mFragmentSet.get(position);
                }

                @Override
                public int getCount() {
                    return mFragmentSet.size();
                }
            };
        }
        return mAdapter;
    }

    @Override
    public int getCount() {
        // Reads the list directly rather than through getAdapter, so counting pages does not
        // create the inner adapter.
        return mFragmentSet.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return getAdapter().isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        getAdapter().startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return getAdapter().instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        getAdapter().destroyItem(container, position, object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object from instantiateItem, which the inner adapter takes
        // from mFragmentSet, so the cast to F holds.
        mShowFragment = (F) object;
        getAdapter().setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        getAdapter().finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        // Saving and restoring pager state both go through the inner adapter, which owns the
        // fragment transactions.
        return getAdapter().saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        getAdapter().restoreState(state, loader);
    }
}
