/*
 * Holds the views of one screen, namely an EmptyErrorView, a RecyclerView and a
 * SmartRefreshLayout, alongside a ConstraintLayout root and a g_2 value. The constructor only
 * stores what it is given, with no lookups or null checks, so callers must pass views that were
 * already found.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class EmptyStateBinding {

    public final EmptyErrorView emptyView;

    public final g_2 navController;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final ConstraintLayout root;

    public EmptyStateBinding(ConstraintLayout root, EmptyErrorView emptyView, g_2 navController, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyView = emptyView;
        this.navController = navController;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
