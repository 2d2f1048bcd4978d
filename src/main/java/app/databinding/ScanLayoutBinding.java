/*
 * Inflates the conversation layout and collects its views into one immutable object. inflate looks
 * up twelve ids in a fixed order and wraps the title_bar and panel_switch_layout subtrees in
 * MediaItemBinding and ChatPageBinding. It stops at the first id it cannot find and throws with
 * that view's resource name. The public constructor takes the same views but checks nothing, so it
 * can build a binding holding nulls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.DraggableContainer;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public final class ScanLayoutBinding {

    /**
     * Found by id lottie_heart_beat_level.
     */
    public final LottieAnimationView animationView;

    /**
     * Found by id iv_chat_bg.
     */
    public final ImageView backgroundImage;

    /**
     * Found by id iv_close.
     */
    public final ImageView closeButton;

    /**
     * Found by id fl_gift.
     */
    public final FrameLayout frame;

    /**
     * Found by id iv_level.
     */
    public final ImageView iconImage;

    public final ConstraintLayout rootView;

    /**
     * Found by id tv_level.
     */
    public final TextView titleText;

    /**
     * Found by id constraint_parent.
     */
    public final ConstraintLayout contentLayout;

    /** constraint_level: the heart-level badge, shown once a heart value arrives. */
    public final ConstraintLayout layout;

    /**
     * ChatPageBinding built from the panel_switch_layout subtree.
     */
    public final ChatPageBinding bottomSheet;

    /**
     * MediaItemBinding built from the title_bar subtree.
     */
    public final MediaItemBinding header;

    /** iv_anim_level_up: plays the level-up image when the heart level rises. */
    public final ImageView ivAnimLevelUp;

    /**
     * The argument order differs from the field order, and several arguments share ImageView or
     * ConstraintLayout types, so swapping two compiles and binds the wrong view.
     */
    public ScanLayoutBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ConstraintLayout layout, MediaItemBinding header, FrameLayout frame, DraggableContainer container, ImageView closeButton, ImageView backgroundImage, ImageView iconImage, LottieAnimationView animationView, ChatPageBinding bottomSheet, TextView titleText, ImageView ivAnimLevelUp) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.layout = layout;
        this.header = header;
        this.frame = frame;
        this.closeButton = closeButton;
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.bottomSheet = bottomSheet;
        this.titleText = titleText;
        this.ivAnimLevelUp = ivAnimLevelUp;
    }

    /** Inflates activity_conversation; a missing view is reported by its resource name. */
    public static ScanLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached and without parent
        // LayoutParams; the caller must add it to a window or parent.
        View root = inflater.inflate(LayoutIds.activity_conversation, null, false);
        // id is set before every lookup, so when one returns null it still names the view that
        // failed by the time control reaches the throw.
        int id = ViewIds.constraint_parent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout != null) {
            id = ViewIds.constraint_level;
            ConstraintLayout layout = ViewBindings.findChildViewById(root, id);
            if (layout != null) {
                id = ViewIds.title_bar;
                View header = ViewBindings.findChildViewById(root, id);
                if (header != null) {
                    // The nested binding is made as soon as title_bar is found, before later ids
                    // are checked; an exception from MediaItemBinding.bind leaves this method.
                    MediaItemBinding headerBinding = MediaItemBinding.bind(header);
                    id = ViewIds.fl_gift;
                    FrameLayout frame = ViewBindings.findChildViewById(root, id);
                    if (frame != null) {
                        id = ViewIds.constraint_container;
                        DraggableContainer container = ViewBindings.findChildViewById(root, id);
                        // The container must be present for binding to succeed.
                        if (container != null) {
                            id = ViewIds.iv_close;
                            ImageView closeButton = ViewBindings.findChildViewById(root, id);
                            if (closeButton != null) {
                                id = ViewIds.iv_chat_bg;
                                ImageView backgroundImage = ViewBindings.findChildViewById(root, id);
                                if (backgroundImage != null) {
                                    id = ViewIds.iv_level;
                                    ImageView iconImage = ViewBindings.findChildViewById(root, id);
                                    if (iconImage != null) {
                                        id = ViewIds.lottie_heart_beat_level;
                                        LottieAnimationView animationView = ViewBindings.findChildViewById(root, id);
                                        if (animationView != null) {
                                            id = ViewIds.panel_switch_layout;
                                            View bottomSheet = ViewBindings.findChildViewById(root, id);
                                            if (bottomSheet != null) {
                                                ChatPageBinding bottomSheetBinding = ChatPageBinding.bind(bottomSheet);
                                                id = ViewIds.tv_level;
                                                TextView titleText = ViewBindings.findChildViewById(root, id);
                                                if (titleText != null) {
                                                    id = ViewIds.iv_anim_level_up;
                                                    ImageView ivAnimLevelUp = ViewBindings.findChildViewById(root, id);
                                                    if (ivAnimLevelUp != null) {
                                                        // The root is cast to ConstraintLayout, so the
                                                        // layout's top view must be one.
                                                        return new ScanLayoutBinding((ConstraintLayout) root, contentLayout, layout,
                                                                headerBinding, frame, container, closeButton, backgroundImage,
                                                                iconImage, animationView, bottomSheetBinding, titleText, ivAnimLevelUp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if fl_gift is absent, id still equals
        // ViewIds.fl_gift and the message gives that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
