/*
 * Plain holder for the views of one heart-level row, built once per row and read by the list code
 * that fills in the level, title, text and lock state. Nothing is computed here; the references
 * stay fixed after construction.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.lib.view.AngleImageView;

/**
 * Views of one heart-level row of the heart-beat intro list (item_heart_beat_intro): background,
 * lock, picture, level, title and description.
 */
public final class AiRequestPushPermissionBinding {
    public final FrameLayout root;
    public final RelativeLayout bgItem;
    public final ImageView ivLock;
    public final AngleImageView ivPic;
    public final TextView tvContent;
    public final TextView tvLevel;
    public final TextView tvTitle;

    /**
     * The three TextViews come in the order tvContent, tvLevel, tvTitle, which matches neither
     * their place on screen nor any other order. Swapping them compiles but puts the title text in
     * the wrong view.
     */
    public AiRequestPushPermissionBinding(FrameLayout root, RelativeLayout bgItem, ImageView ivLock, AngleImageView ivPic,
                                          TextView tvContent, TextView tvLevel, TextView tvTitle) {
        this.root = root;
        this.bgItem = bgItem;
        this.ivLock = ivLock;
        this.ivPic = ivPic;
        this.tvContent = tvContent;
        this.tvLevel = tvLevel;
        this.tvTitle = tvTitle;
    }
}
