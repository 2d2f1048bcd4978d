/*
 * Plain holder of the chat screen's views, built by the activity after it looks them up. Two
 * fields are nested bindings of included layouts, so callers reach the title bar and the input
 * panel through their own fields.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.social.view.BfpProgressView;
import com.airbnb.lottie.LottieAnimationView;

import libbinding.TitleLayoutBinding;

/**
 * Views of activity_bfp_chat; BfpChatActivity looks them up itself and builds this holder.
 */
public final class BfpChatBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView ivChatBack;
    @NonNull
    public final TitleLayoutBinding layoutTitle;
    @NonNull
    public final ChatPanelBinding panelSwitchLayout;
    @NonNull
    public final BfpProgressView viewProgress;

    public BfpChatBinding(@NonNull ConstraintLayout root, @NonNull LottieAnimationView animationView,
                          @NonNull ImageView ivChatBack, @NonNull TitleLayoutBinding layoutTitle,
                          @NonNull ChatPanelBinding panelSwitchLayout, @NonNull BfpProgressView viewProgress) {
        this.root = root;
        this.animationView = animationView;
        this.ivChatBack = ivChatBack;
        this.layoutTitle = layoutTitle;
        this.panelSwitchLayout = panelSwitchLayout;
        this.viewProgress = viewProgress;
    }
}
