/*
 * Stores the views of the score-card share dialog: the animation, avatar, name, score, rank and
 * description, the share area and the list of share targets. Each view is passed ready-made to the
 * constructor and kept as given. No lookups happen here, so whatever the caller supplies, null
 * included, is what the dialog code later reads.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the score-card share dialog (dialog_share_bfp); every field is final and
 * assigned once in the constructor.
 */
public final class ShareBfpBinding {

    public final ConstraintLayout root;

    public final LottieAnimationView animationView;

    public final AngleImageView ivBfpAvatar;

    /**
     * layoutShareView and llShare are two ConstraintLayouts besides root; the constructor stores
     * each as passed and does not tie them to each other.
     */
    public final ConstraintLayout layoutShareView;

    public final ConstraintLayout llShare;

    /**
     * A RecyclerView, so its entries come from an adapter set on it elsewhere, not from this
     * class.
     */
    public final RecyclerView shareList;

    public final TextView tvBfpDesc;

    public final TextView tvBfpRank;

    public final TextView tvBfpValue;

    public final TextView tvShare;

    public final TextView tvUserName;

    public ShareBfpBinding(ConstraintLayout root, LottieAnimationView animationView, AngleImageView ivBfpAvatar,
            ConstraintLayout layoutShareView, ConstraintLayout llShare, RecyclerView shareList, TextView tvBfpDesc,
            TextView tvBfpRank, TextView tvBfpValue, TextView tvShare, TextView tvUserName) {
        this.root = root;
        this.animationView = animationView;
        this.ivBfpAvatar = ivBfpAvatar;
        this.layoutShareView = layoutShareView;
        this.llShare = llShare;
        this.shareList = shareList;
        this.tvBfpDesc = tvBfpDesc;
        this.tvBfpRank = tvBfpRank;
        this.tvBfpValue = tvBfpValue;
        this.tvShare = tvShare;
        this.tvUserName = tvUserName;
    }
}
