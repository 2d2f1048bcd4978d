/*
 * Holds one subscription plan card's views through the public constructor. The price, coin and
 * no-reward texts are GradientTextViews. The title, one-off and tip texts are plain TextViews.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.GradientTextView;

/**
 * View holder of item_vip_price_card (one subscription plan). The root is the price card itself.
 */
public final class SubscriptionBinding {
    /**
     * The card's root layout; clPrice is a separate inner ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final ConstraintLayout clPrice;
    public final LinearLayoutCompat llCoins;
    public final GradientTextView tvCoin;
    public final GradientTextView tvMoney;
    public final GradientTextView tvNoReward;
    public final TextView tvOneOff;
    public final TextView tvTitle;
    public final TextView tvVipTip;

    public SubscriptionBinding(ConstraintLayout root, ConstraintLayout clPrice, LinearLayoutCompat llCoins,
                               GradientTextView tvCoin, GradientTextView tvMoney, GradientTextView tvNoReward,
                               TextView tvOneOff, TextView tvTitle, TextView tvVipTip) {
        this.root = root;
        this.clPrice = clPrice;
        this.llCoins = llCoins;
        this.tvCoin = tvCoin;
        this.tvMoney = tvMoney;
        this.tvNoReward = tvNoReward;
        this.tvOneOff = tvOneOff;
        this.tvTitle = tvTitle;
        this.tvVipTip = tvVipTip;
    }
}
