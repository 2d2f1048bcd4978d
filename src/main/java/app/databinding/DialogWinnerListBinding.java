/*
 * Holds the views of the winner list dialog: a close icon, a see-more button, the winner list, a
 * gradient subtitle and the container around them.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.GradientTextView;

/**
 * Holds the views of dialog_winner_list; every field is final and assigned once in the
 * constructor.
 */
public final class DialogWinnerListBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView btnCloseDlg;

    @NonNull
    public final TextView btnSeeMore;

    @NonNull
    public final RecyclerView rvWinners;

    @NonNull
    public final GradientTextView tvWinnerDlgSubtitle;

    @NonNull
    public final LinearLayoutCompat winnerDlgContainer;

    /**
     * Assigns the six views as given; callers must pass non-null views to keep the annotated
     * contract.
     */
    public DialogWinnerListBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnCloseDlg, @NonNull TextView btnSeeMore, @NonNull RecyclerView rvWinners, @NonNull GradientTextView tvWinnerDlgSubtitle, @NonNull LinearLayoutCompat winnerDlgContainer) {
        this.root = root;
        this.btnCloseDlg = btnCloseDlg;
        this.btnSeeMore = btnSeeMore;
        this.rvWinners = rvWinners;
        this.tvWinnerDlgSubtitle = tvWinnerDlgSubtitle;
        this.winnerDlgContainer = winnerDlgContainer;
    }
}
