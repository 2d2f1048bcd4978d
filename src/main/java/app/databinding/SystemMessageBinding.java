package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of a system notice in a game chat (item_play_game_system).
 */
public final class SystemMessageBinding {
    public final ConstraintLayout root;
    public final TextView tvContent;

    public SystemMessageBinding(ConstraintLayout root, TextView tvContent) {
        this.root = root;
        this.tvContent = tvContent;
    }
}
