package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the player's own message in a game chat (item_play_game_mine).
 */
public final class ItemPlayGameMineBinding {
    public final ConstraintLayout root;
    public final TextView tvContent;

    public ItemPlayGameMineBinding(ConstraintLayout root, TextView tvContent) {
        this.root = root;
        this.tvContent = tvContent;
    }
}
