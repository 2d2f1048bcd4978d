/*
 * Plain holder for a list page: a root, a header, a container, a RecyclerView, an empty-state view
 * and a caller-chosen viewType. Nothing here inflates or finds views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.social.view.HeaderPageView;

public final class ListPageBinding {
    public final int viewType;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HeaderPageView headerView;
    /**
     * This slot is typed Object although a FrameLayout is passed in. emptyView likewise accepts
     * any View. Both must be cast before use.
     */
    @NonNull
    public final Object containerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Object emptyView;


    public ListPageBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull HeaderPageView headerView,
                           @NonNull FrameLayout containerLayout,
                           @NonNull RecyclerView recyclerView,
                           @NonNull View emptyView,
                           int viewType) {

        this.viewType = viewType;
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
