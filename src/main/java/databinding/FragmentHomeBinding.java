/*
 * Holds the home screen's views through the public constructor, with no lookup of its own. It
 * keeps the tab strip, its pager and the included video feed. The included layout arrives as a
 * nested HomePageBinding rather than as a plain view.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.ai.lib.view.DrawableTextView;
import com.ai.lib.view.pagertab.MagicIndicator;

import app.databinding.HomePageBinding;

/**
 * Views of fragment_social_home (HomeFragment): the city and hot-list buttons, the tab strip and its
 * pager, the sign-in and event icons, and the included video feed (layout_home_vp).
 */
public final class FragmentHomeBinding {
    public final FrameLayout root;
    public final DrawableTextView btnChangeCity;
    public final ImageView btnHomeHotList;
    public final MagicIndicator homeTopTabsLayout;
    public final ViewPager2 homeViewPager;
    public final ImageView imgSignIn;
    public final ImageView imgValentineEventEntrance;
    /**
     * Binding of the included layout, so its child views are reached through this object instead
     * of through root.
     */
    public final HomePageBinding layoutHomeVp;

    public FragmentHomeBinding(FrameLayout root, DrawableTextView btnChangeCity, ImageView btnHomeHotList,
                               MagicIndicator homeTopTabsLayout, ViewPager2 homeViewPager, ImageView imgSignIn,
                               ImageView imgValentineEventEntrance, HomePageBinding layoutHomeVp) {
        this.root = root;
        this.btnChangeCity = btnChangeCity;
        this.btnHomeHotList = btnHomeHotList;
        this.homeTopTabsLayout = homeTopTabsLayout;
        this.homeViewPager = homeViewPager;
        this.imgSignIn = imgSignIn;
        this.imgValentineEventEntrance = imgValentineEventEntrance;
        this.layoutHomeVp = layoutHomeVp;
    }
}
