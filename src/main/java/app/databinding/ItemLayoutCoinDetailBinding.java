/*
 * Binds an already inflated coin-detail row. bind searches the given view for seven children in a
 * fixed order and builds the binding only when each one exists. There is no inflate here, so a
 * caller inflates the layout first and then calls bind on its root. A failed lookup ends in a
 * NullPointerException whose message names the id that was searched last.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource2.ViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of item_layout_coin_detail; bind looks each one up and throws, naming the id, when one is missing.
 */
public final class ItemLayoutCoinDetailBinding {
    /**
     * Typed as plain View because bind accepts any view as the root without casting.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ImageView ivIncomeIcon;

    @NonNull
    public final TextView tvBalanceValue;

    @NonNull
    public final TextView tvIncomeDesc;

    @NonNull
    public final TextView tvIncomeTime;

    @NonNull
    public final TextView tvIncomeTitle;

    @NonNull
    public final TextView tvIncomeValue;

    @NonNull
    public final TextView tvLabelIncome;

    public ItemLayoutCoinDetailBinding(@NonNull View root, @NonNull ImageView ivIncomeIcon, @NonNull TextView tvBalanceValue, @NonNull TextView tvIncomeDesc, @NonNull TextView tvIncomeTime, @NonNull TextView tvIncomeTitle, @NonNull TextView tvIncomeValue, @NonNull TextView tvLabelIncome) {
        this.root = root;
        this.ivIncomeIcon = ivIncomeIcon;
        this.tvBalanceValue = tvBalanceValue;
        this.tvIncomeDesc = tvIncomeDesc;
        this.tvIncomeTime = tvIncomeTime;
        this.tvIncomeTitle = tvIncomeTitle;
        this.tvIncomeValue = tvIncomeValue;
        this.tvLabelIncome = tvLabelIncome;
    }

    @NonNull
    public static ItemLayoutCoinDetailBinding bind(@NonNull View rootView) {
        // Lookup order is iv_income_icon, tv_balance_value, tv_income_desc, tv_income_time,
        // tv_income_title, tv_income_value, tv_label_income. resourceId is reassigned before each
        // search, so it always names the view being looked for.
        int resourceId = ViewIds.iv_income_icon;
        ImageView ivIncomeIcon = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
        if (ivIncomeIcon != null) {
            resourceId = ViewIds.tv_balance_value;
            TextView tvBalanceValue = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (tvBalanceValue != null) {
                resourceId = ViewIds.tv_income_desc;
                TextView tvIncomeDesc = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                if (tvIncomeDesc != null) {
                    resourceId = ViewIds.tv_income_time;
                    TextView tvIncomeTime = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                    if (tvIncomeTime != null) {
                        resourceId = ViewIds.tv_income_title;
                        // If the first four views are found but tv_income_title is not, resourceId
                        // is ViewIds.tv_income_title when the chain falls through, and the message
                        // names that id.
                        TextView tvIncomeTitle = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                        if (tvIncomeTitle != null) {
                            resourceId = ViewIds.tv_income_value;
                            TextView tvIncomeValue = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                            if (tvIncomeValue != null) {
                                resourceId = ViewIds.tv_label_income;
                                TextView tvLabelIncome = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                                if (tvLabelIncome != null) {
                                    // Reached only after all seven lookups return non-null.
                                    return new ItemLayoutCoinDetailBinding(rootView, ivIncomeIcon, tvBalanceValue, tvIncomeDesc, tvIncomeTime, tvIncomeTitle, tvIncomeValue, tvLabelIncome);
                                }
                            }
                        }
                    }
                }
            }
        }
        // findChildViewById returns null for a missing id rather than throwing, so this single
        // throw covers every failed step of the chain.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
