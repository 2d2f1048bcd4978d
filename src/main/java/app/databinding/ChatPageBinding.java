/*
 * Binds the conversation page body: bind looks up each required child of a given root by id and
 * hands them to the constructor in one order. The object is then a fixed set of references to the
 * message list, the function row, the input with its send button, and the game web container with
 * its controls. A layout missing any of these views cannot be bound; bind throws instead of
 * returning a partly filled object.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.social.chats.view.CustomEditText;
import androidx.viewbinding.ViewBindings;

import app.resource2.ViewIds;

/**
 * Views of layout_chat_page_body, the conversation page's message list and input panel
 * (the panel_switch_layout include of activity_conversation).
 */
public final class ChatPageBinding {
    @NonNull
    public final View root;
    @NonNull
    public final CustomEditText editText;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerFunc;
    /**
     * A FrameLayout that holds the web view, so a view can be added to it or removed at run time.
     */
    @NonNull
    public final FrameLayout webViewContainer;
    /**
     * Typed only as View, so handle it only through View methods such as visibility or click
     * listeners.
     */
    @NonNull
    public final View layoutGameRetract;
    @NonNull
    public final ImageView ivShowHide;
    @NonNull
    public final ImageView ivHeartDream;
    @NonNull
    public final ImageView ivCloseGameContainer;
    @NonNull
    public final ImageView loading;

    /**
     * Parameter order is alphabetical by view name, with loading added last, and differs from the
     * field order. bind passes the arguments in this exact order, so both places must change
     * together when a view is added.
     */
    public ChatPageBinding(@NonNull View root, @NonNull CustomEditText editText, @NonNull ImageView ivCloseGameContainer,
                           @NonNull ImageView ivHeartDream, @NonNull ImageView ivSend, @NonNull ImageView ivShowHide,
                           @NonNull View layoutGameRetract, @NonNull RecyclerView recyclerFunc,
                           @NonNull RecyclerView recyclerView, @NonNull FrameLayout webViewContainer,
                           @NonNull ImageView loading) {
        this.root = root;
        this.editText = editText;
        this.ivCloseGameContainer = ivCloseGameContainer;
        this.ivHeartDream = ivHeartDream;
        this.ivSend = ivSend;
        this.ivShowHide = ivShowHide;
        this.layoutGameRetract = layoutGameRetract;
        this.recyclerFunc = recyclerFunc;
        this.recyclerView = recyclerView;
        this.webViewContainer = webViewContainer;
        this.loading = loading;
    }

    /**
     * Looks the views up in a fixed order and stops at the first that is missing, so if several
     * are missing only that first one is reported.
     */
    @NonNull
    public static ChatPageBinding bind(@NonNull View root) {
        // id always holds the id currently being looked up, so the message at the end names the
        // view whose lookup failed.
        int id = ViewIds.edit_text;
        CustomEditText editText = ViewBindings.findChildViewById(root, id);
        if (editText != null) {
            id = ViewIds.iv_close_game_container;
            ImageView ivCloseGameContainer = ViewBindings.findChildViewById(root, id);
            if (ivCloseGameContainer != null) {
                id = ViewIds.iv_heart_dream;
                ImageView ivHeartDream = ViewBindings.findChildViewById(root, id);
                if (ivHeartDream != null) {
                    id = ViewIds.iv_send;
                    ImageView ivSend = ViewBindings.findChildViewById(root, id);
                    if (ivSend != null) {
                        id = ViewIds.iv_show_hide;
                        ImageView ivShowHide = ViewBindings.findChildViewById(root, id);
                        if (ivShowHide != null) {
                            id = ViewIds.layout_game_retract;
                            View layoutGameRetract = ViewBindings.findChildViewById(root, id);
                            if (layoutGameRetract != null) {
                                id = ViewIds.recycler_func;
                                RecyclerView recyclerFunc = ViewBindings.findChildViewById(root, id);
                                if (recyclerFunc != null) {
                                    id = ViewIds.recycler_view;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
                                    if (recyclerView != null) {
                                        id = ViewIds.web_view_container;
                                        FrameLayout webViewContainer = ViewBindings.findChildViewById(root, id);
                                        if (webViewContainer != null) {
                                            id = ViewIds.loading;
                                            ImageView loading = ViewBindings.findChildViewById(root, id);
                                            if (loading != null) {
                                                // Reached only when all ten lookups found a view, so
                                                // every field is non-null as its annotation states.
                                                return new ChatPageBinding(root, editText, ivCloseGameContainer,
                                                        ivHeartDream, ivSend, ivShowHide, layoutGameRetract,
                                                        recyclerFunc, recyclerView, webViewContainer, loading);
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
        // Reached when a lookup returned null. For example, if recycler_func is missing, the first
        // six lookups succeed, id becomes recycler_func, its lookup gives null, every later step
        // is skipped and the message names a resource ending in id/recycler_func.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
