/*
 * Holds a feedback-item binding for a `RecyclerView` row, giving its root `ConstraintLayout` to
 * the `ViewHolder` as the item view.
 */
package com.ai.social.settings.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemFeedBackBinding;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder {
    public ItemFeedBackBinding binding;

    public ConstraintViewHolder(ItemFeedBackBinding binding2) {
        // `super` must be the first statement, so the root view comes from a static helper before
        // the binding field can be stored.
        super(getRootLayout(binding2));
        this.binding = binding2;
    }

    // Every binding variant has a ConstraintLayout as its root view.
    private static ConstraintLayout getRootLayout(ItemFeedBackBinding binding2) {
        switch (binding2.type) {
            case 1:
                return (ConstraintLayout) binding2.root;
            default:
                return (ConstraintLayout) binding2.root;
        }
    }
}
