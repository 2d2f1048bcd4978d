/*
 * Holds the views of a layout with a RelativeLayout root as final fields filled once by the
 * constructor, plus a nested ScanViewBinding for the scanning area. The getters add no logic; each
 * returns one stored field under a second naming scheme.
 */
package app.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.BannerLayout;
import com.ai.lib.view.DrawableTextView;

public final class ListItemBinding {
  public final RelativeLayout actionRoot;

  public final BannerLayout bannerView;

  public final CheckBox checkBox;

  public final TextView dateView;

  public final LinearLayout infoLayout;

  /**
   * A nested binding rather than a view, so callers reach the scanning views through it.
   */
  public final ScanViewBinding ivRoot;

  public final TextView labelView;

  public final TextView priceView;

  public final RelativeLayout root;

  public final TextView statusView;

  public final DrawableTextView subtitleView;

  public final TextView titleView;

  /**
   * Argument order differs from field order, and titleView, dateView and labelView share the
   * TextView type, so passing them in the wrong order swaps views without any compile error.
   */
  public ListItemBinding(RelativeLayout root,
      TextView titleView,
      TextView dateView,
      TextView labelView,
      CheckBox checkBox,
      RelativeLayout actionRoot,
      ConstraintLayout contentLayout,
      RelativeLayout innerLayout,
      LinearLayout infoLayout,
      TextView statusView,
      DrawableTextView subtitleView,
      TextView priceView,
      ScanViewBinding ivRoot,
      BannerLayout bannerView) {
    this.root = root;
    this.titleView = titleView;
    this.dateView = dateView;
    this.labelView = labelView;
    this.checkBox = checkBox;
    this.actionRoot = actionRoot;
    this.infoLayout = infoLayout;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.ivRoot = ivRoot;
    this.bannerView = bannerView;
  }

  // The create-VP result screen reads the same views under its layout's names.
  public TextView getBtnChangeVp() {
    return titleView;
  }

  public TextView getBtnConfirmVp() {
    return dateView;
  }

  public TextView getBtnCreateInBg() {
    return labelView;
  }

  public CheckBox getBtnShareAgree() {
    return checkBox;
  }

  public LinearLayout getTabThree() {
    return infoLayout;
  }

  public TextView getTips() {
    return statusView;
  }

  public DrawableTextView getTvChangeVpPrice() {
    return subtitleView;
  }

  public ScanViewBinding getViewScanningVp() {
    return ivRoot;
  }

  /**
   * Last alias; root, actionRoot and priceView have none and are read through their fields.
   */
  public BannerLayout getViewVpImages() {
    return bannerView;
  }
}
