/*
 * Holds views of the dress-up screen that the caller has already found, as final fields set once
 * by the constructor. It has no inflate or bind method of its own.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.social.view.HeaderPageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views of activity_dress_up: title bar, outfit list in its refresh layout, and the bottom bar
 * with the create button and intro text.
 */
public final class ActivityDressUpBinding {
    public final ConstraintLayout root;
    public final HeaderPageView barTitle;
    public final ConstraintLayout constantBottom;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout smartRefresh;
    public final TextView tvCreate;
    public final TextView tvIntro;

    /**
     * Arguments come in the order the fields are declared. The three ConstraintLayouts (root,
     * constantBottom, rootLayout) and the two TextViews share types, so a swapped argument
     * compiles but wires the wrong view.
     */
    public ActivityDressUpBinding(ConstraintLayout root, HeaderPageView barTitle,
            ConstraintLayout constantBottom, ConstraintLayout rootLayout, RecyclerView recyclerView,
            SmartRefreshLayout smartRefresh, TextView tvCreate, TextView tvIntro) {
        this.root = root;
        this.barTitle = barTitle;
        this.constantBottom = constantBottom;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.smartRefresh = smartRefresh;
        this.tvCreate = tvCreate;
        this.tvIntro = tvIntro;
    }
}
