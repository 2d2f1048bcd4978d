/*
 * Holds the coin recharge sheet's views through the public constructor, with no lookup of its own.
 * It keeps the balance texts, the package list, the loading and error states, and a container
 * view. Each field is final and set once.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.DrawableTextView;
import com.ai.lib.view.EmptyErrorView;

/**
 * View holder of dialog_recharge_guide (RechargeGuideDialog, the half-screen coin recharge sheet).
 */
public final class RechargeGuideBinding {
    public final FrameLayout root;
    public final TextView btnRechargeMore;
    public final EmptyErrorView emptyErrorView;
    public final ImageView ivClose;
    public final ImageView loading;
    public final RecyclerView rvRechargeList;
    public final TextView tvBalance;
    /**
     * A DrawableTextView, unlike tvBalance, which is a plain TextView.
     */
    public final DrawableTextView tvBalanceValue;
    public final TextView tvRechargeSubtitle;
    public final TextView tvTitle;
    /**
     * A FrameLayout separate from root, passed in on its own.
     */
    public final FrameLayout viewContainer;

    public RechargeGuideBinding(FrameLayout root, TextView btnRechargeMore, EmptyErrorView emptyErrorView,
                                ImageView ivClose, ImageView loading, RecyclerView rvRechargeList, TextView tvBalance,
                                DrawableTextView tvBalanceValue, TextView tvRechargeSubtitle, TextView tvTitle,
                                FrameLayout viewContainer) {
        this.root = root;
        this.btnRechargeMore = btnRechargeMore;
        this.emptyErrorView = emptyErrorView;
        this.ivClose = ivClose;
        this.loading = loading;
        this.rvRechargeList = rvRechargeList;
        this.tvBalance = tvBalance;
        this.tvBalanceValue = tvBalanceValue;
        this.tvRechargeSubtitle = tvRechargeSubtitle;
        this.tvTitle = tvTitle;
        this.viewContainer = viewContainer;
    }
}
