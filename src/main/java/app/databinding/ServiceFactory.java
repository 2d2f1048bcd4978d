/*
 * Plays two roles over ten shared fields. When built from ten y_2 providers, zza resolves each one
 * and passes the results, in a fixed order, into a new v1_2. When built from ten views, the same
 * fields hold a screen's views under names that do not describe them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.EmptyErrorView;
import com.google.android.play.core.assetpacks.e0_2;
import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.n0_2;
import com.google.android.play.core.assetpacks.s_2;
import com.google.android.play.core.assetpacks.u0_2;
import com.google.android.play.core.assetpacks.u_2;
import com.google.android.play.core.assetpacks.v1_2;
import com.google.android.play.core.internal.x_2;
import com.google.android.play.core.internal.y_2;

import servicedeps.ServiceDependency;
import shareddeps.SharedDependency;

public final class ServiceFactory implements y_2 {
  public final Object application;

  public final Object configLogic;

  public final Object deviceStats;

  public final Object foregroundChecker;

  public final Object gson;

  public final Object name;

  public final Object pidUtils;

  public final Object pldc;

  public final Object pushStatus;

  public final Object roleInfo;

  /**
   * Each argument is stored in the field of the same name, so the argument order also fixes which
   * value reaches each position of the v1_2 constructor.
   */
  public ServiceFactory(y_2 application, y_2 configLogic, y_2 deviceStats, y_2 foregroundChecker,
      y_2 gson, y_2 name, y_2 pidUtils, y_2 pldc, y_2 pushStatus, y_2 roleInfo) {
    this.application = application;
    this.configLogic = configLogic;
    this.deviceStats = deviceStats;
    this.foregroundChecker = foregroundChecker;
    this.gson = gson;
    this.name = name;
    this.pidUtils = pidUtils;
    this.pldc = pldc;
    this.pushStatus = pushStatus;
    this.roleInfo = roleInfo;
  }

  public ServiceFactory(FrameLayout rootView,
      TextView titleView,
      EmptyErrorView emptyErrorView,
      ImageView startIcon,
      ImageView endIcon,
      RecyclerView recyclerView,
      TextView actionView,
      TextView hintView,
      FrameLayout contentLayout,
      View bottomView) {
    // Views are spread across unrelated field names: for example, titleView goes to deviceStats,
    // emptyErrorView to name and recyclerView to pushStatus, so readers must use this mapping.
    this.application = rootView;
    this.deviceStats = titleView;
    this.name = emptyErrorView;
    this.pidUtils = startIcon;
    this.pldc = endIcon;
    this.pushStatus = recyclerView;
    this.foregroundChecker = actionView;
    this.gson = hintView;
    this.configLogic = contentLayout;
    this.roleInfo = bottomView;
  }

  @Override
  public Object zza() {
    // Every field is cast to y_2, so each must hold one, as the provider constructor ensures;
    // configLogic and pldc go through x_2.a instead of having zza called on them directly.
    return new v1_2((u_2) ((y_2) this.application).zza(), x_2.a((y_2) this.configLogic), (s_2) ((y_2) this.deviceStats).zza(), (ServiceDependency) ((y_2) this.foregroundChecker).zza(), (u0_2) ((y_2) this.gson).zza(), (n0_2) ((y_2) this.name).zza(), (e0_2) ((y_2) this.pidUtils).zza(), x_2.a((y_2) this.pldc), (SharedDependency) ((y_2) this.pushStatus).zza(), (h1_2) ((y_2) this.roleInfo).zza());
  }
}
