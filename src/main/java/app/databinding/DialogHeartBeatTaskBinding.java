package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of the heart-beat task dialog layout (dialog_heart_beat_task); every field is
 * final and assigned once in the constructor.
 */
public final class DialogHeartBeatTaskBinding {

    public final ConstraintLayout root;

    public final ImageView ivClose;

    public final RecyclerView recyclerView;

    public final TextView tvIntro;

    public final TextView tvTip;

    public final TextView tvTitle;

    public DialogHeartBeatTaskBinding(ConstraintLayout root, ImageView ivClose, RecyclerView recyclerView,
            TextView tvIntro, TextView tvTip, TextView tvTitle) {
        this.root = root;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
        this.tvIntro = tvIntro;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }
}
