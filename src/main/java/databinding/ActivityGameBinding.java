/*
 * Inflates the game screen layout and looks up its back button, title and list, failing at once if
 * any of them is absent. The back button and title are grouped into the nested TitleBar holder.
 * All fields are final and set once, so a binding holds the views of a single inflated layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_game: the title bar (back button and title) and the game grid.
 */
public final class ActivityGameBinding {
    public final LinearLayout root;
    public final TitleBar titleBar;
    public final RecyclerView rvContent;

    /** The included title bar. */
    public static final class TitleBar {
        public final ImageView ivBack;
        public final TextView tvTitle;

        public TitleBar(ImageView ivBack, TextView tvTitle) {
            this.ivBack = ivBack;
            this.tvTitle = tvTitle;
        }
    }

    public ActivityGameBinding(LinearLayout root, TitleBar titleBar, RecyclerView rvContent) {
        this.root = root;
        this.titleBar = titleBar;
        this.rvContent = rvContent;
    }

    /**
     * Inflates with no parent, so layout params declared on the XML root take effect only once the
     * caller adds the root to a container.
     */
    public static ActivityGameBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(app.resource2.LayoutIds.activity_game, null, false);
        // id always holds the view being looked up, so after a failed lookup it names the missing
        // view in the exception, e.g. an absent tv_title leaves id at tv_title when the throw
        // runs.
        int id = app.resource2.ViewIds.iv_back;
        ImageView ivBack = ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = app.resource2.ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                id = app.resource2.ViewIds.rv_content;
                RecyclerView rvContent = ViewBindings.findChildViewById(view, id);
                if (rvContent != null) {
                    return new ActivityGameBinding((LinearLayout) view, new TitleBar(ivBack, tvTitle), rvContent);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
