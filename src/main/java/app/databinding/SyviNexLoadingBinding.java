package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.social.view.HeaderPageView;

/**
 * Views of dialog_dress_up_loading: title bar, the waiting/failed panel and the retry row. flag
 * names the layout the fields came from; this layout is 0.
 */
public final class SyviNexLoadingBinding {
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

  public SyviNexLoadingBinding(ConstraintLayout root, HeaderPageView barTitle,
      ConstraintLayout constantWaiting, ConstraintLayout constantWaitingBottom, ImageView ivFail,
      ImageView ivLoading, LinearLayoutCompat llRetry, TextView tvBack, TextView tvBackstageChange,
      TextView tvRetry, TextView tvWaitContent, TextView tvWaitFail, TextView tvWaitIntro) {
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
  }
}
