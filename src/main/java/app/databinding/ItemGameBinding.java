/*
 * Lets a game-list adapter reach a card's picture, name, player count and loading views through
 * fields. The constructor only copies its seven arguments.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of a game card (item_game); every field is final and assigned once in the
 * constructor.
 */
public final class ItemGameBinding {

    public final ConstraintLayout root;

    public final LottieAnimationView animationView;

    public final ConstraintLayout cardView;

    /**
     * flLoading and animationView are separate references, so the loading frame and its animation
     * can be controlled individually.
     */
    public final FrameLayout flLoading;

    public final AngleImageView ivGame;

    public final TextView tvGameName;

    public final TextView tvGameUserAmount;

    public ItemGameBinding(ConstraintLayout root, LottieAnimationView animationView, ConstraintLayout cardView,
            FrameLayout flLoading, AngleImageView ivGame, TextView tvGameName, TextView tvGameUserAmount) {
        this.root = root;
        this.animationView = animationView;
        this.cardView = cardView;
        this.flLoading = flLoading;
        this.ivGame = ivGame;
        this.tvGameName = tvGameName;
        this.tvGameUserAmount = tvGameUserAmount;
    }
}
