/*
 * Carries views of the in-game chat screen that the caller has already found. These are a title
 * area with back button, avatar, name and level, a message list, and a bottom input area with a
 * text field and voice and send buttons inside a panel switcher. The class only stores what its
 * constructor receives and does no inflating or lookup.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.CusContentContainer;
import com.ai.lib.view.EventRecyclerView;
import com.ai.lib.view.panel.view.PanelSwitchLayout;

/**
 * Views of activity_play_game (the in-game chat screen); every field is final and assigned once
 * in the constructor. constraintLayout is the root view itself.
 */
public final class ActivityPlayGameBinding {

    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Barrier is a layout helper that places other views along the edge of the
     * views it references; it draws nothing itself.
     */
    public final Barrier bottomBarrier;

    public final ConstraintLayout constantEdit;

    public final ConstraintLayout constrainBottom;

    public final ConstraintLayout constraintLayout;

    public final ConstraintLayout constraintTitle;

    public final CusContentContainer contentView;

    public final EditText editText;

    public final ImageView ivBack;

    public final ImageView ivChatBack;

    public final AngleImageView ivHead;

    public final ImageView ivLevel;

    public final ImageView ivSend;

    public final ImageView ivVoice;

    public final PanelSwitchLayout panelSwitchLayout;

    public final EventRecyclerView recyclerView;

    public final TextView tvLevel;

    public final TextView tvName;

    /**
     * Parameters follow the order the fields are declared in. Five are ConstraintLayouts and five
     * are ImageViews, so a swapped argument of the same type compiles but binds the wrong view.
     */
    public ActivityPlayGameBinding(ConstraintLayout root, Barrier bottomBarrier, ConstraintLayout constantEdit,
            ConstraintLayout constrainBottom, ConstraintLayout constraintLayout, ConstraintLayout constraintTitle,
            CusContentContainer contentView, EditText editText, ImageView ivBack, ImageView ivChatBack,
            AngleImageView ivHead, ImageView ivLevel, ImageView ivSend, ImageView ivVoice,
            PanelSwitchLayout panelSwitchLayout, EventRecyclerView recyclerView, TextView tvLevel, TextView tvName) {
        this.root = root;
        this.bottomBarrier = bottomBarrier;
        this.constantEdit = constantEdit;
        this.constrainBottom = constrainBottom;
        this.constraintLayout = constraintLayout;
        this.constraintTitle = constraintTitle;
        this.contentView = contentView;
        this.editText = editText;
        this.ivBack = ivBack;
        this.ivChatBack = ivChatBack;
        this.ivHead = ivHead;
        this.ivLevel = ivLevel;
        this.ivSend = ivSend;
        this.ivVoice = ivVoice;
        this.panelSwitchLayout = panelSwitchLayout;
        this.recyclerView = recyclerView;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
    }
}
