package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the other side's message in a game chat (item_play_game_other): a text bubble with its
 * loading animation and answer options, or an image card with a caption.
 */
public final class ItemPlayGameOtherBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constantImageMsg;
    public final FrameLayout flContent;
    public final AngleImageView ivPic;
    public final LottieAnimationView loading;
    public final RecyclerView recyclerView;
    public final TextView tvContent;
    public final TextView tvImageContent;

    public ItemPlayGameOtherBinding(ConstraintLayout root, ConstraintLayout constantImageMsg, FrameLayout flContent,
                                    AngleImageView ivPic, LottieAnimationView loading, RecyclerView recyclerView,
                                    TextView tvContent, TextView tvImageContent) {
        this.root = root;
        this.constantImageMsg = constantImageMsg;
        this.flContent = flContent;
        this.ivPic = ivPic;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.tvContent = tvContent;
        this.tvImageContent = tvImageContent;
    }
}
