/*
 * Holds the views of the search screen: the input and its clear controls, the recent-search list
 * and the result list inside a refresh layout. The constructor stores each argument in the field
 * of the same name, with one exception: flSearchArea is stored as container. The root is kept
 * private and handed out only through getRoot. There are no lookups, and no state besides these
 * references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_search. container is the search-field area (flSearchArea) whose width the
 * opening animation stretches.
 */
public final class SearchActivityBinding {
    /**
     * Private, unlike the view fields, so the root can be read only through getRoot and not as a
     * field.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final ImageView btnClear;
    @NonNull
    public final TextView btnClearConfirm;
    @NonNull
    public final View btnClearMask;
    @NonNull
    public final AppCompatEditText editSearchKey;
    @NonNull
    public final EmptyErrorView emptyView;
    /**
     * Filled from the constructor's eighth argument, flSearchArea; code that creates the binding
     * must pass the search area in that position to reach this field.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayoutCompat llSearchResult;
    @NonNull
    public final ConstraintLayout rlRecentSearch;
    @NonNull
    public final RecyclerView rvRecentSearches;
    @NonNull
    public final RecyclerView rvSearchResult;
    @NonNull
    public final SmartRefreshLayout swipeRefresh;
    @NonNull
    public final TextView tvRecentSearch;
    @NonNull
    public final TextView tvSearchResult;

    public SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
                                 @NonNull ImageView btnClear, @NonNull TextView btnClearConfirm,
                                 @NonNull View btnClearMask, @NonNull AppCompatEditText editSearchKey,
                                 @NonNull EmptyErrorView emptyView, @NonNull RelativeLayout flSearchArea,
                                 @NonNull LinearLayoutCompat llSearchResult, @NonNull ConstraintLayout rlRecentSearch,
                                 @NonNull RecyclerView rvRecentSearches, @NonNull RecyclerView rvSearchResult,
                                 @NonNull SmartRefreshLayout swipeRefresh, @NonNull TextView tvRecentSearch,
                                 @NonNull TextView tvSearchResult) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClear = btnClear;
        this.btnClearConfirm = btnClearConfirm;
        this.btnClearMask = btnClearMask;
        this.editSearchKey = editSearchKey;
        this.emptyView = emptyView;
        this.container = flSearchArea;
        this.llSearchResult = llSearchResult;
        this.rlRecentSearch = rlRecentSearch;
        this.rvRecentSearches = rvRecentSearches;
        this.rvSearchResult = rvSearchResult;
        this.swipeRefresh = swipeRefresh;
        this.tvRecentSearch = tvRecentSearch;
        this.tvSearchResult = tvSearchResult;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout the constructor received first, the top of this
        // screen's view tree.
        return rootView;
    }
}
