/*
 * Binds one of three page layouts to a single holder whose fields are typed Object and tagged by
 * layoutType, so one set of field names carries different view classes depending on the layout.
 * bind resolves seven required children in a fixed order and builds the layoutType 2 form on a
 * FrameLayout root. If a child is absent, it throws a NullPointerException naming the first
 * missing id. There is no getRoot here, so callers cast root and the other fields by layoutType
 * themselves.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.EmptyErrorView;
import com.ai.lib.view.FloatTouchContainerView;
import com.ai.social.view.HeaderPageView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.center.blurview.ShapeBlurView;

public final class HomePageBinding {
  // Tells which of the three layouts the fields below were bound from.
  public final int layoutType;

  /**
   * Holds a ConstraintLayout for layoutTypes 0 and 1 and a FrameLayout for layoutType 2.
   */
  public final Object root;

  public final Object headers;

  public final Object llContainer;

  public final Object llHeader;

  public final Object rvPage;

  public final Object refreshLayout;

  public final Object tvRefresh;

  public final Object tvRefreshing;

  public HomePageBinding(ConstraintLayout rootView, HeaderPageView headers,
      ConstraintLayout llContainer, ConstraintLayout llHeader, RecyclerView rvPage,
      SmartRefreshLayout refreshLayout, TextView tvRefresh, TextView tvRefreshing) {
    this.layoutType = 0;
    this.root = rootView;
    this.headers = headers;
    this.llContainer = llContainer;
    this.llHeader = llHeader;
    this.rvPage = rvPage;
    this.refreshLayout = refreshLayout;
    this.tvRefresh = tvRefresh;
    this.tvRefreshing = tvRefreshing;
  }

  public static HomePageBinding bind(View view) {
    int id;
    // id is set before every lookup so the failure path can name the absent view; the lookup order
    // decides which id is reported when several are missing.
    missingId: {
      id = app.resource2.ViewIds.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.empty_error_view;
      EmptyErrorView emptyErrorView = (EmptyErrorView) ViewBindings.findChildViewById(view, id);
      if (emptyErrorView == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.fl_loading;
      FrameLayout flLoading = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (flLoading == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.home_vp_view_pager;
      ViewPager2 homeVpViewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (homeVpViewPager == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.ll_op_guide;
      // A ViewStub is found only while it is still in the hierarchy, so this bind must run before
      // the stub is inflated and replaced.
      ViewStub llOpGuide = (ViewStub) ViewBindings.findChildViewById(view, id);
      if (llOpGuide == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.srl_footer;
      ClassicsFooter srlFooter = (ClassicsFooter) ViewBindings.findChildViewById(view, id);
      if (srlFooter == null) {
        break missingId;
      }
      id = app.resource2.ViewIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      return new HomePageBinding((FrameLayout) view, animationView, emptyErrorView, flLoading, homeVpViewPager, llOpGuide, srlFooter, swipeRefresh);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public HomePageBinding(FrameLayout rootView,
      LottieAnimationView animationView,
      EmptyErrorView emptyErrorView,
      FrameLayout flLoading,
      ViewPager2 homeVpViewPager,
      ViewStub llOpGuide,
      ClassicsFooter srlFooter,
      SmartRefreshLayout swipeRefresh) {
    // Field names follow layout 0, so here they hold unrelated views: llContainer the Lottie
    // animation, llHeader the empty/error view, headers the loading FrameLayout, rvPage the
    // ViewPager2, tvRefresh the ViewStub and tvRefreshing the footer.
    this.layoutType = 2;
    this.root = rootView;
    this.llContainer = animationView;
    this.llHeader = emptyErrorView;
    this.headers = flLoading;
    this.rvPage = homeVpViewPager;
    this.tvRefresh = llOpGuide;
    this.tvRefreshing = srlFooter;
    this.refreshLayout = swipeRefresh;
  }

  public HomePageBinding(ConstraintLayout rootView,
      ShapeBlurView blurView,
      FloatTouchContainerView floatTouchContainer,
      ConstraintLayout contentLayout,
      ImageView imageView,
      AngleImageView angleImageView,
      TextView primaryText,
      TextView secondaryText) {
    // Layout 1 also maps by position rather than name: llHeader holds the blur view, headers the
    // float-touch container, rvPage an ImageView and refreshLayout an AngleImageView; llContainer
    // gets the content ConstraintLayout and the two refresh fields get the text views.
    this.layoutType = 1;
    this.root = rootView;
    this.llHeader = blurView;
    this.headers = floatTouchContainer;
    this.llContainer = contentLayout;
    this.rvPage = imageView;
    this.refreshLayout = angleImageView;
    this.tvRefresh = primaryText;
    this.tvRefreshing = secondaryText;
  }
}
