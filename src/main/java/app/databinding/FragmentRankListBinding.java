/*
 * Binds the rank list page: bind finds the winners button, the empty/error view, the own-rank
 * include, the rank list and the create link under a root view. It wraps the include in its own
 * ItemRankListBinding and returns the holder. Lookups go in a fixed order, and the first missing
 * view ends in a NullPointerException that names its id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.ViewIds;

import com.ai.lib.view.EmptyErrorView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_rank_list; layoutIncluded is the own-rank row (an item_rank_list
 * include). bind throws, naming the id, when a view is missing.
 */
public final class FragmentRankListBinding {
    @NonNull
    public final View root;

    @NonNull
    public final View btnWinnersList;

    @NonNull
    public final EmptyErrorView emptyErrorView;

    /**
     * A nested binding rather than a View; the row's own views are reached through it.
     */
    @NonNull
    public final ItemRankListBinding layoutIncluded;

    @NonNull
    public final RecyclerView recyclerRank;

    @NonNull
    public final TextView tvGotoCreatevp;

    public FragmentRankListBinding(@NonNull View root, @NonNull View btnWinnersList, @NonNull EmptyErrorView emptyErrorView, @NonNull ItemRankListBinding layoutIncluded, @NonNull RecyclerView recyclerRank, @NonNull TextView tvGotoCreatevp) {
        this.root = root;
        this.btnWinnersList = btnWinnersList;
        this.emptyErrorView = emptyErrorView;
        this.layoutIncluded = layoutIncluded;
        this.recyclerRank = recyclerRank;
        this.tvGotoCreatevp = tvGotoCreatevp;
    }

    /**
     * Each cast below fails with ClassCastException, not the missing-view message, if the id
     * exists on a view of another class.
     */
    @NonNull
    public static FragmentRankListBinding bind(@NonNull View rootView) {
        int resourceId = ViewIds.btn_winners_list;
        View btnWinnersList = ViewBindings.findChildViewById(rootView, resourceId);
        if (btnWinnersList != null) {
            resourceId = ViewIds.empty_error_view;
            EmptyErrorView emptyErrorView = (EmptyErrorView) ViewBindings.findChildViewById(rootView, resourceId);
            if (emptyErrorView != null) {
                resourceId = ViewIds.layout_included;
                View layoutIncluded = ViewBindings.findChildViewById(rootView, resourceId);
                if (layoutIncluded != null) {
                    // The include is bound as soon as it is found, before recycler_rank and
                    // tv_goto_createvp are checked, so this runs even when a later view turns out
                    // to be missing.
                    ItemRankListBinding layoutIncludedBinding = ItemRankListBinding.bind(layoutIncluded);
                    resourceId = ViewIds.recycler_rank;
                    RecyclerView recyclerRank = (RecyclerView) ViewBindings.findChildViewById(rootView, resourceId);
                    if (recyclerRank != null) {
                        resourceId = ViewIds.tv_goto_createvp;
                        TextView tvGotoCreatevp = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
                        if (tvGotoCreatevp != null) {
                            return new FragmentRankListBinding(rootView, btnWinnersList, emptyErrorView, layoutIncludedBinding, recyclerRank, tvGotoCreatevp);
                        }
                    }
                }
            }
        }
        // resourceId still holds the id of the failed lookup; for example, if recycler_rank is
        // absent, its resource name is the one reported.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }
}
