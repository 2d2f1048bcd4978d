/*
 * Keeps the picture and text of one rule row for an adapter. The constructor stores the three
 * views as given.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;

/**
 * Views of one heart-beat rule row (item_heart_beat_intro_value): thumbnail and description.
 */
public final class ItemHeartBeatIntroValueBinding {
    public final ConstraintLayout root;
    public final AngleImageView ivHead;
    public final TextView tvContent;

    public ItemHeartBeatIntroValueBinding(ConstraintLayout root, AngleImageView ivHead, TextView tvContent) {
        this.root = root;
        this.ivHead = ivHead;
        this.tvContent = tvContent;
    }
}
