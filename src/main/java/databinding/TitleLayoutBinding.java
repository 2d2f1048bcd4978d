/*
 * Holds one coin package card's views through the public constructor, with no lookup of its own.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ai.lib.view.GradientTextView;

/**
 * View holder of view_recharge_list_card (one coin package in the recharge sheet). The root is
 * also the card container.
 */
public final class TitleLayoutBinding {
    public final LinearLayoutCompat root;
    public final TextView chargeCardLabel;
    public final ImageView imgCoinIcon;
    /**
     * A separate LinearLayoutCompat passed alongside root. It is its own field even if the caller
     * passes the same view as root.
     */
    public final LinearLayoutCompat llCard;
    public final GradientTextView tvCoinNums;
    public final TextView tvRechargePrice;

    public TitleLayoutBinding(LinearLayoutCompat root, TextView chargeCardLabel, ImageView imgCoinIcon,
                              LinearLayoutCompat llCard, GradientTextView tvCoinNums, TextView tvRechargePrice) {
        this.root = root;
        this.chargeCardLabel = chargeCardLabel;
        this.imgCoinIcon = imgCoinIcon;
        this.llCard = llCard;
        this.tvCoinNums = tvCoinNums;
        this.tvRechargePrice = tvRechargePrice;
    }
}
