/*
 * Plain holder for a root ConstraintLayout, an image, a g_2 toolbar and a RecyclerView, filled by
 * the caller with views that have already been found. It does no lookups of its own.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.g_2;
import androidx.recyclerview.widget.RecyclerView;

public final class TitleBarBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final g_2 toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView imageView;

    public TitleBarBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ImageView imageView,
                           @NonNull g_2 toolbar,
                           @NonNull RecyclerView recyclerView) {
        // The constructor takes imageView second, ahead of toolbar, which differs from the order
        // in which the fields are declared.
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
