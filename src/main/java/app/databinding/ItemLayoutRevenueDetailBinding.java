/*
 * Stores the nine views of one revenue row for an adapter to fill. The constructor copies them as
 * given, with no lookup or null check.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one income row of a character's revenue details (item_layout_revenue_detail).
 */
public final class ItemLayoutRevenueDetailBinding {
    public final ConstraintLayout root;
    /**
     * ivIconCoin and ivIncomeIcon are separate references, so the coin mark and the income icon
     * are set individually.
     */
    public final ImageView ivIconCoin;
    public final ImageView ivIncomeIcon;
    public final TextView tvIncomeDesc;
    public final TextView tvIncomeTime;
    public final TextView tvIncomeTitle;
    public final TextView tvIncomeValue;
    public final TextView tvLabelIncome;
    /**
     * Typed as plain View, so only View methods apply to it here.
     */
    public final View viewPlaceHolder;

    public ItemLayoutRevenueDetailBinding(ConstraintLayout root, ImageView ivIconCoin, ImageView ivIncomeIcon,
                                          TextView tvIncomeDesc, TextView tvIncomeTime, TextView tvIncomeTitle,
                                          TextView tvIncomeValue, TextView tvLabelIncome, View viewPlaceHolder) {
        this.root = root;
        this.ivIconCoin = ivIconCoin;
        this.ivIncomeIcon = ivIncomeIcon;
        this.tvIncomeDesc = tvIncomeDesc;
        this.tvIncomeTime = tvIncomeTime;
        this.tvIncomeTitle = tvIncomeTitle;
        this.tvIncomeValue = tvIncomeValue;
        this.tvLabelIncome = tvLabelIncome;
        this.viewPlaceHolder = viewPlaceHolder;
    }
}
