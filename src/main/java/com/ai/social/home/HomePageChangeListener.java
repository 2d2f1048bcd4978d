/*
 * Handles page changes in a category fragment's ViewPager2 by firing show tracking and keeping the
 * fragment's selected position current. Tracking runs only once a position has been recorded, so
 * the value is not -1.
 */
package com.ai.social.home;

import androidx.viewpager2.widget.ViewPager2;

import com.ai.lib.network.server.response_model.PelraLixInfoListBean;

import java.util.List;

/**
 * 首页分类 ViewPager 页面切换监听器
 */
public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final HomeVPCategoryFragment fragment;

    public HomePageChangeListener(HomeVPCategoryFragment homeVPCategoryFragment) {
        this.fragment = homeVPCategoryFragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // 页面滑动时触发埋点
        if (fragment.getSelectedPosition() != -1) {
            fragment.trackMateShow(position);
        }
        String str = fragment.getLogTag();
        List<PelraLixInfoListBean> list = fragment.getViewModel().getVpListCache().get(fragment.getTabBean().getCode());
        // 位置正好跨过整份列表时只前进一位，否则记录当前位置
        if (list != null && position - this.fragment.getSelectedPosition() == list.size()) {
            // Example: with a cached list of 5, selected 2 and new position 7, 7 − 2 = 5, so
            // selected becomes 3 rather than 7. A null list, meaning nothing is cached for this
            // tab code, always takes the else branch.
            fragment.setSelectedPosition(fragment.getSelectedPosition() + 1);
        } else {
            fragment.setSelectedPosition(position);
        }
    }
}
