package app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the heart-level direct card at the top of the heart-beat intro list
 * (item_hrtlvl_direct_card): animated background, picture, level, title, description and the
 * unlock button.
 */
public final class DirectCardBinding {
    public final FrameLayout root;
    public final ConstraintLayout bgItem;
    public final TextView btnUnlockHeartLvl;
    public final LottieAnimationView ivApngBg;
    public final AngleImageView ivPic;
    public final TextView tvContent;
    public final TextView tvLevel;
    public final TextView tvTitle;

    public DirectCardBinding(FrameLayout root, ConstraintLayout bgItem, TextView btnUnlockHeartLvl,
                             LottieAnimationView ivApngBg, AngleImageView ivPic, TextView tvContent, TextView tvLevel,
                             TextView tvTitle) {
        this.root = root;
        this.bgItem = bgItem;
        this.btnUnlockHeartLvl = btnUnlockHeartLvl;
        this.ivApngBg = ivApngBg;
        this.ivPic = ivPic;
        this.tvContent = tvContent;
        this.tvLevel = tvLevel;
        this.tvTitle = tvTitle;
    }
}
