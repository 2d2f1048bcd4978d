/*
 * Stores the views of one scene card in the boyfriend-power list, each passed ready-made to the
 * constructor and kept as given. No lookups or null checks happen here, so the caller that creates
 * the binding decides what each field holds.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.GradientTextView;

/**
 * Views of one scene card of the boyfriend-power list (layout_boy_friend_power_scene): background,
 * scene name, score, result badge and the start button.
 */
public final class LayoutBoyFriendPowerSceneBinding {
    public final ConstraintLayout root;
    public final ImageView ivBfpResult;
    /**
     * ivBfpScore is typed GradientTextView despite its iv prefix: it holds the score as text, so
     * image calls do not apply to it.
     */
    public final GradientTextView ivBfpScore;
    public final ImageView ivBgBfpScene;
    public final TextView tvBfpSceneName;
    public final TextView tvStartFlirt;

    public LayoutBoyFriendPowerSceneBinding(ConstraintLayout root, ImageView ivBfpResult, GradientTextView ivBfpScore,
                                            ImageView ivBgBfpScene, TextView tvBfpSceneName, TextView tvStartFlirt) {
        this.root = root;
        this.ivBfpResult = ivBfpResult;
        this.ivBfpScore = ivBfpScore;
        this.ivBgBfpScene = ivBgBfpScene;
        this.tvBfpSceneName = tvBfpSceneName;
        this.tvStartFlirt = tvStartFlirt;
    }
}
