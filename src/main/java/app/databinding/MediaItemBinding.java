/*
 * Two shapes share one set of fields. The public constructor fills the ten views of a media layout
 * and nulls the seven title-bar fields. The private constructor, reached only through bind, does
 * the reverse. Only rootLayout and titleText are set on both paths, so callers must know which
 * path built an instance before reading any other field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import app.resource2.ViewIds;

/**
 * Plain holder of ten views. The fields typed Object must be cast before use.
 * As the conversation title bar (layout_chat_page_titlebar, built by bind) it holds the back,
 * report, share and expression-switch buttons with the expression label, the title and the avatar; the other views are then null.
 */
public final class MediaItemBinding {
    @NonNull
    public final ViewGroup rootLayout;
    @Nullable
    public final ImageView iconImage;
    @Nullable
    public final Object footerView;
    @Nullable
    public final Object dividerView;
    @Nullable
    public final Object overlayView;
    @Nullable
    public final Object actionContainer;
    @Nullable
    public final ImageView coverImage;
    @Nullable
    public final ImageView thumbnailImage;
    /**
     * Both constructors set this field: from the media layout's title in one case, and from
     * tv_title in bind.
     */
    @NonNull
    public final TextView titleText;
    /**
     * These title-bar fields carry no null annotation, but they are null on instances from the
     * public constructor.
     */
    public final ImageView ivBack;
    public final View btnReportVp;
    public final View btnShare;
    public final ImageView ivSwitchChat;
    public final ImageView avatarImage;
    public final View viewHeadBack;
    public final TextView expressionLabel;
    @Nullable
    public final TextView subtitleText;


    public MediaItemBinding(
            @NonNull ViewGroup rootLayout,
            @NonNull ImageView coverImage,
            @NonNull ImageView thumbnailImage,
            @NonNull ImageView iconImage,
            @NonNull View dividerView,
            @NonNull View overlayView,
            @NonNull ViewGroup actionContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View footerView) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
        // The title-bar fields are nulled explicitly because Java requires every final field to be
        // assigned on every constructor path.
        this.ivBack = null;
        this.btnReportVp = null;
        this.btnShare = null;
        this.ivSwitchChat = null;
        this.avatarImage = null;
        this.viewHeadBack = null;
        this.expressionLabel = null;

    }

    private MediaItemBinding(@NonNull ViewGroup rootLayout, @NonNull ImageView ivBack, @NonNull View btnReportVp,
                             @NonNull View btnShare, @NonNull ImageView ivSwitchChat, @NonNull TextView titleText,
                             @NonNull ImageView avatarImage, @NonNull View viewHeadBack, @NonNull TextView expressionLabel) {
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.btnReportVp = btnReportVp;
        this.btnShare = btnShare;
        this.ivSwitchChat = ivSwitchChat;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.viewHeadBack = viewHeadBack;
        this.expressionLabel = expressionLabel;
        // Here the eight media-only fields are nulled and the nine title-bar views are set.
        this.coverImage = null;
        this.thumbnailImage = null;
        this.iconImage = null;
        this.dividerView = null;
        this.overlayView = null;
        this.actionContainer = null;
        this.subtitleText = null;
        this.footerView = null;
    }

    /** Binds the title bar (layout_chat_page_titlebar); a missing view is reported by its name. */
    @NonNull
    public static MediaItemBinding bind(@NonNull View root) {
        // id tracks the lookup in progress. For example, if the first four views are found but
        // tv_title is absent, the error names tv_title.
        int id = ViewIds.iv_back;
        // findChildViewById is generic, so no cast is written. A view of the wrong type would
        // still fail with ClassCastException at this assignment.
        ImageView ivBack = ViewBindings.findChildViewById(root, id);
        if (ivBack != null) {
            id = ViewIds.btn_report_vp;
            View btnReportVp = ViewBindings.findChildViewById(root, id);
            if (btnReportVp != null) {
                id = ViewIds.btn_share;
                View btnShare = ViewBindings.findChildViewById(root, id);
                if (btnShare != null) {
                    id = ViewIds.iv_switch_chat;
                    ImageView ivSwitchChat = ViewBindings.findChildViewById(root, id);
                    if (ivSwitchChat != null) {
                        id = ViewIds.tv_title;
                        TextView titleText = ViewBindings.findChildViewById(root, id);
                        if (titleText != null) {
                            // iv_head is stored as avatarImage and tv_switch_chat as
                            // expressionLabel, so these field names differ from their ids.
                            id = ViewIds.iv_head;
                            ImageView avatarImage = ViewBindings.findChildViewById(root, id);
                            if (avatarImage != null) {
                                id = ViewIds.view_head_back;
                                View viewHeadBack = ViewBindings.findChildViewById(root, id);
                                if (viewHeadBack != null) {
                                    id = ViewIds.tv_switch_chat;
                                    TextView expressionLabel = ViewBindings.findChildViewById(root, id);
                                    if (expressionLabel != null) {
                                        // root is cast to ViewGroup, so bind must be given the
                                        // title bar's root view.
                                        return new MediaItemBinding((ViewGroup) root, ivBack, btnReportVp, btnShare, ivSwitchChat,
                                                titleText, avatarImage, viewHeadBack, expressionLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached on the first null lookup. getResourceName renders the id as
        // package:type/entry for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
