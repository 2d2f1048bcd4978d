/*
 * Stores the views of one coin package in the wallet list, each handed ready-made to the
 * constructor. Nothing is looked up or checked here, so every field keeps exactly what the caller
 * passed, null included.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.GradientTextView;

/**
 * View holder of item_recharge_price (one coin package in the wallet list). The root is the price
 * container itself.
 */
public final class ItemRechargePriceBinding {
    public final ConstraintLayout root;
    public final ImageView ivCoinsIcon;
    public final ConstraintLayout clPriceContainer;
    public final TextView tvCoinDesc;
    /**
     * The price and the coin amount are GradientTextViews, so gradient styling can target these
     * two texts but not tvCoinDesc.
     */
    public final GradientTextView tvCoinPrice;
    public final GradientTextView tvRechargeCoins;

    public ItemRechargePriceBinding(ConstraintLayout root, ImageView ivCoinsIcon, ConstraintLayout clPriceContainer,
                                    TextView tvCoinDesc, GradientTextView tvCoinPrice,
                                    GradientTextView tvRechargeCoins) {
        this.root = root;
        this.ivCoinsIcon = ivCoinsIcon;
        this.clPriceContainer = clPriceContainer;
        this.tvCoinDesc = tvCoinDesc;
        this.tvCoinPrice = tvCoinPrice;
        this.tvRechargeCoins = tvRechargeCoins;
    }
}
