/*
 * Inflates the main screen layout and keeps its container, tab bar views and new-message dot in
 * final fields. The constructor is private, so the static inflate method is the only way to get an
 * instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ai.lib.view.GradientTextView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * View holder of activity_main (MainActivity): the fragment container, the three bottom tabs with
 * their titles, and the new-message dot on the chats tab.
 */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final FrameLayout mainContainer;
    public final View llTabHome;
    public final View llTabChat;
    public final View llTabMine;
    public final GradientTextView tvHome;
    public final GradientTextView tvChats;
    public final GradientTextView tvMine;
    public final View tvNewMsg;

    private ActivityMainBinding(LinearLayout root, FrameLayout mainContainer, View llTabHome, View llTabChat,
                                View llTabMine, GradientTextView tvHome, GradientTextView tvChats,
                                GradientTextView tvMine, View tvNewMsg) {
        this.root = root;
        this.mainContainer = mainContainer;
        this.llTabHome = llTabHome;
        this.llTabChat = llTabChat;
        this.llTabMine = llTabMine;
        this.tvHome = tvHome;
        this.tvChats = tvChats;
        this.tvMine = tvMine;
        this.tvNewMsg = tvNewMsg;
    }

    /**
     * Uses plain findViewById, so a view absent from the layout is stored as null instead of being
     * rejected here. A view of the wrong type fails with ClassCastException, because the generic
     * call takes its type from the parameter.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.activity_main, null, false);
        // The root is cast to LinearLayout, so a layout whose outermost view has another type
        // throws ClassCastException here.
        return new ActivityMainBinding((LinearLayout) view,
                view.findViewById(ViewIds.main_container),
                view.findViewById(ViewIds.ll_tab_home),
                view.findViewById(ViewIds.ll_tab_chat),
                view.findViewById(ViewIds.ll_tab_mine),
                view.findViewById(ViewIds.tv_home),
                view.findViewById(ViewIds.tv_chats),
                view.findViewById(ViewIds.tv_mine),
                view.findViewById(ViewIds.tv_new_msg));
    }
}
