package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_task_center; type is the layout variant the caller passes (1 for the
 * task center page).
 */
public final class TaskCenterBinding {
    public final int type;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerTask;

    public TaskCenterBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerTask, int type) {
        this.type = type;
        this.root = root;
        this.recyclerTask = recyclerTask;
    }
}
