/*
 * Serves two dialogs with one class: two constructors, whose fourth parameters differ in type,
 * each fill one group of fields and set flag to match. Code that reads the binding must check flag
 * first and use only that group. Every field is final, so each constructor also has to assign the
 * other group, which it sets to null. No views are looked up here; all are passed in ready-made.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.social.view.HeaderPageView;

/**
 * Shares one class across two layouts; flag names the one the fields came from. 0 is
 * dialog_dress_up_loading (title bar, waiting/failed panel, retry row); 1 is dialog_show_pic
 * (picture with save, share and wallpaper actions). Fields of the other layout are null.
 */
public final class SyviNexLoadingBinding {
  /**
   * Set once by whichever constructor runs and never changed afterwards; e.g. with flag 1,
   * barTitle and ivLoading were set to null, so reading them gives null.
   */
  public final int flag;

  public final ConstraintLayout root;

  public final HeaderPageView barTitle;

  public final ConstraintLayout constantWaiting;

  public final ConstraintLayout constantWaitingBottom;

  public final ImageView ivFail;

  public final ImageView ivLoading;

  public final LinearLayoutCompat llRetry;

  public final TextView tvBack;

  public final TextView tvBackstageChange;

  public final TextView tvRetry;

  public final TextView tvWaitContent;

  public final TextView tvWaitFail;

  public final TextView tvWaitIntro;

  public final HeaderPageView header;

  public final ImageView ivPic;

  public final ImageView ivSave;

  public final ImageView ivShare;

  public final ImageView ivWallpaper;

  public final LinearLayout llSave;

  public final LinearLayout llShare;

  public final LinearLayout llWallpaper;

  public final TextView tvSave;

  public final TextView tvShare;

  public final TextView tvWallpaper;

  /** Produces flag 0, the dress-up loading dialog. */
  public SyviNexLoadingBinding(ConstraintLayout root, HeaderPageView barTitle,
      ConstraintLayout constantWaiting, ConstraintLayout constantWaitingBottom, ImageView ivFail,
      ImageView ivLoading, LinearLayoutCompat llRetry, TextView tvBack, TextView tvBackstageChange,
      TextView tvRetry, TextView tvWaitContent, TextView tvWaitFail, TextView tvWaitIntro) {
    // This constructor takes a ConstraintLayout as its fourth argument where the other takes an
    // ImageView. Both take thirteen arguments, so that argument type decides which one runs and
    // whether flag is 0 or 1.
    this.flag = 0;
    this.root = root;
    this.barTitle = barTitle;
    this.constantWaiting = constantWaiting;
    this.constantWaitingBottom = constantWaitingBottom;
    this.ivFail = ivFail;
    this.ivLoading = ivLoading;
    this.llRetry = llRetry;
    this.tvBack = tvBack;
    this.tvBackstageChange = tvBackstageChange;
    this.tvRetry = tvRetry;
    this.tvWaitContent = tvWaitContent;
    this.tvWaitFail = tvWaitFail;
    this.tvWaitIntro = tvWaitIntro;
    // Every field is final, so Java requires this constructor to assign the picture dialog's
    // eleven fields as well; they are set to null explicitly.
    this.header = null;
    this.ivPic = null;
    this.ivSave = null;
    this.ivShare = null;
    this.ivWallpaper = null;
    this.llSave = null;
    this.llShare = null;
    this.llWallpaper = null;
    this.tvSave = null;
    this.tvShare = null;
    this.tvWallpaper = null;
  }

  /** Produces flag 1, the picture dialog. The root is passed twice, as the layout does. */
  public SyviNexLoadingBinding(ConstraintLayout root, HeaderPageView header,
      ConstraintLayout rootLayout, ImageView ivPic, ImageView ivSave, ImageView ivShare,
      ImageView ivWallpaper, LinearLayout llSave, LinearLayout llShare, LinearLayout llWallpaper,
      TextView tvSave, TextView tvShare, TextView tvWallpaper) {
    // Runs when the fourth argument is an ImageView (ivPic), which sets this flag to 1.
    this.flag = 1;
    this.root = root;
    this.header = header;
    this.ivPic = ivPic;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.ivWallpaper = ivWallpaper;
    this.llSave = llSave;
    this.llShare = llShare;
    this.llWallpaper = llWallpaper;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvWallpaper = tvWallpaper;
    // The loading dialog's twelve final fields must be assigned too; null marks them as absent for
    // flag 1.
    this.barTitle = null;
    this.constantWaiting = null;
    this.constantWaitingBottom = null;
    this.ivFail = null;
    this.ivLoading = null;
    this.llRetry = null;
    this.tvBack = null;
    this.tvBackstageChange = null;
    this.tvRetry = null;
    this.tvWaitContent = null;
    this.tvWaitFail = null;
    this.tvWaitIntro = null;
  }
}
