/*
 * Inflates the item_conversation_other row and keeps its root plus nine child views in typed
 * fields. inflate looks up ten ids in a fixed nested order and stops at the first one that returns
 * null. It then throws a NullPointerException carrying that id's resource name. The constructor is
 * called only when all ten lookups succeed. Attaching to the parent is optional and happens before
 * any lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBindings;

import eightbitlab.com.blurview.BlurView;

public final class ConversationItemBinding {
    @NonNull
    public final ConstraintLayout constantImageMsg;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * This field holds the view found by the loading id, a Lottie view separate from
     * animation_view.
     */
    @NonNull
    public final LottieAnimationView loading;
    @NonNull
    public final ConstraintLayout constantLoading;
    @NonNull
    public final TextView tvImageContent;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final BlurView picBlur;
    @NonNull
    public final CardView picBlurCard;
    /**
     * The view found by iv_pic is stored here, so the field name does not match the id.
     */
    @NonNull
    public final AngleImageView picImage;

    // The animation view is looked up during inflation but not kept.
    public ConversationItemBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull LottieAnimationView animationView,
                                   @NonNull ConstraintLayout constantImageMsg,
                                   @NonNull ConstraintLayout constantLoading,
                                   @NonNull FrameLayout flContent,
                                   @NonNull AngleImageView ivPic,
                                   @NonNull LottieAnimationView loading,
                                   @NonNull BlurView picBlur,
                                   @NonNull CardView picBlurCard,
                                   @NonNull TextView tvContent,
                                   @NonNull TextView tvImageContent) {
        // Fields are assigned in a different order from the parameters. Each assignment is matched
        // by name, so reordering the parameters would need every argument at the call site to be
        // reordered too.
        this.rootLayout = rootLayout;
        this.constantImageMsg = constantImageMsg;
        this.constantLoading = constantLoading;
        this.flContent = flContent;
        this.picImage = ivPic;
        this.loading = loading;
        this.picBlur = picBlur;
        this.picBlurCard = picBlurCard;
        this.tvContent = tvContent;
        this.tvImageContent = tvImageContent;
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, and false stops inflate from attaching the row.
        // Attaching is done only by the addView call below.
        View rootView = inflater.inflate(LayoutIds.item_conversation_other, parent, false);

        // The row is added to the parent before any lookup. If a later lookup throws, the row
        // stays attached to the parent.
        if (attachToParent) {
            parent.addView(rootView);
        }

        // resourceId always holds the id currently being looked up. For example, if every view up
        // to iv_pic is found but loading is absent, resourceId is ViewIds.loading and the error
        // names it.
        int resourceId = ViewIds.animation_view;
        LottieAnimationView animation_view = (LottieAnimationView) ViewBindings.findChildViewById(rootView, resourceId);

        // Each check wraps the next lookup, so a null at any depth skips straight to the throw
        // after the nesting.
        if (animation_view != null) {

            resourceId = ViewIds.constant_image_msg;
            ConstraintLayout constant_image_msg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (constant_image_msg != null) {

                resourceId = ViewIds.constant_loading;
                ConstraintLayout constant_loading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, resourceId);
                if (constant_loading != null) {
                    resourceId = ViewIds.fl_content;
                    FrameLayout fl_content = (FrameLayout) ViewBindings.findChildViewById(rootView, resourceId);

                    if (fl_content != null) {

                        resourceId = ViewIds.iv_pic;
                        AngleImageView iv_pic = (AngleImageView) ViewBindings.findChildViewById(rootView, resourceId);
                        if (iv_pic != null) {

                            resourceId = ViewIds.loading;
                            LottieAnimationView loading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, resourceId);

                            if (loading != null) {

                                resourceId = ViewIds.pic_blur;
                                BlurView pic_blur = (BlurView) ViewBindings.findChildViewById(rootView, resourceId);

                                if (pic_blur != null) {

                                    resourceId = ViewIds.pic_blur_card;
                                    CardView pic_blur_card = (CardView) ViewBindings.findChildViewById(rootView, resourceId);


                                    if (pic_blur_card != null) {

                                        resourceId = ViewIds.tv_content;
                                        TextView tv_content = (TextView) ViewBindings.findChildViewById(rootView, resourceId);


                                        if (tv_content != null) {

                                            resourceId = ViewIds.tv_image_content;
                                            TextView tv_image_content = (TextView) ViewBindings.findChildViewById(rootView, resourceId);

                                            if (tv_image_content != null) {
                                                // The root must be a ConstraintLayout for this cast.
                                                // The arguments follow the constructor's order, with
                                                // animation_view second even though it is not
                                                // stored.
                                                return new ConversationItemBinding((ConstraintLayout) rootView,
                                                        animation_view, constant_image_msg,
                                                        constant_loading, fl_content,
                                                        iv_pic, loading, pic_blur,
                                                        pic_blur_card, tv_content, tv_image_content);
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
        // getResourceName renders the failing int id as package:type/entry, which gives a readable
        // message naming the absent view.
        String missingId = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
