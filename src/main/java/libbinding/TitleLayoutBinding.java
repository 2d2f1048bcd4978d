/*
 * Holds the views of a title bar as final fields, each set once by the constructor. Nothing here
 * inflates the layout or looks views up, so the caller must supply every view.
 */
package libbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.DrawableTextView;

/**
 * Views of the layout_title include of activity_bfp_chat (back, avatar, reset, name).
 */
public final class TitleLayoutBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final AngleImageView ivHead;
    @NonNull
    public final DrawableTextView ivReset;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View viewHeadBack;

    public TitleLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
                              @NonNull AngleImageView ivHead, @NonNull DrawableTextView ivReset,
                              @NonNull TextView tvName, @NonNull View viewHeadBack) {
        this.root = root;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.ivReset = ivReset;
        this.tvName = tvName;
        this.viewHeadBack = viewHeadBack;
    }
}
