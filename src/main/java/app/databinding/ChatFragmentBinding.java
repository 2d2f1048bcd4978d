/*
 * Plain holder of the chats tab's views, made once in onCreateView and read by the fragment
 * afterwards. Three RecyclerViews share the screen: recyclerChat, recyclerRole and
 * viewFuncEntrance. The refresh layout, the empty/error view and the loading frame stand for the
 * list's states.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.DrawableTextView;
import com.ai.lib.view.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of fragment_chat (the chats tab), built by ChatFragment.onCreateView.
 */
public final class ChatFragmentBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final DrawableTextView btnRoleList;
    @NonNull
    public final ImageView btnSearch;
    @NonNull
    public final EmptyErrorView emptyErrorView;
    @NonNull
    public final LinearLayoutCompat ivCreateBanner;
    @NonNull
    public final ConstraintLayout llCreate;
    /**
     * A FrameLayout, so a loading indicator can be placed over the content without affecting the
     * layout of its siblings.
     */
    @NonNull
    public final FrameLayout loadingContent;
    @NonNull
    public final RecyclerView recyclerChat;
    @NonNull
    public final RecyclerView recyclerRole;
    /**
     * The SmartRefreshLayout that gives the list pull-to-refresh. Its refresh callbacks are set up
     * by the fragment.
     */
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final RecyclerView viewFuncEntrance;

    /**
     * Fifteen arguments in the layout's alphabetical view order. Only the views that have fields
     * are stored, and those fields are final. Arguments of the same type (three RecyclerViews,
     * three ConstraintLayouts) can be swapped without a compile error.
     */
    public ChatFragmentBinding(@NonNull ConstraintLayout root, @NonNull DrawableTextView btnRoleList,
                               @NonNull ImageView btnSearch, @NonNull ConstraintLayout constraintCreate,
                               @NonNull EmptyErrorView emptyErrorView, @NonNull AngleImageView ivCreate,
                               @NonNull LinearLayoutCompat ivCreateBanner, @NonNull ConstraintLayout llCreate,
                               @NonNull FrameLayout loadingContent, @NonNull RecyclerView recyclerChat,
                               @NonNull RecyclerView recyclerRole, @NonNull SmartRefreshLayout smartRefresh,
                               @NonNull TextView tvChatTitle, @NonNull View viewBottomLine,
                               @NonNull RecyclerView viewFuncEntrance) {
        this.root = root;
        this.btnRoleList = btnRoleList;
        this.btnSearch = btnSearch;
        this.emptyErrorView = emptyErrorView;
        this.ivCreateBanner = ivCreateBanner;
        this.llCreate = llCreate;
        this.loadingContent = loadingContent;
        this.recyclerChat = recyclerChat;
        this.recyclerRole = recyclerRole;
        this.smartRefresh = smartRefresh;
        this.viewFuncEntrance = viewFuncEntrance;
    }
}
