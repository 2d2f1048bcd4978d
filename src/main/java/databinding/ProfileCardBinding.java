/*
 * Holds a profile card's views, found by bind under a view that is itself the card's root. bind
 * checks five children in order and throws on the first one missing. Only when all five exist does
 * it cast the root and build the holder.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.GradientTextView;
import androidx.viewbinding.ViewBindings;

import app.resource2.ViewIds;

/**
 * Views of a character's profile card (the layout_profile include): name, self-introduction,
 * earnings with their coin row, and the tag list.
 */
public final class ProfileCardBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat llCoins;
    public final RecyclerView tagsView;
    /**
     * Holds the view found under tv_dh_earnings, not an image.
     */
    public final GradientTextView avatarView;
    public final TextView nameView;
    public final TextView introView;

    public ProfileCardBinding(LinearLayoutCompat root, LinearLayoutCompat llCoins, RecyclerView tagsView,
                              GradientTextView avatarView, TextView nameView, TextView introView) {
        this.root = root;
        this.llCoins = llCoins;
        this.tagsView = tagsView;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.introView = introView;
    }

    /** The root must be a LinearLayoutCompat; the exception names the first view missing. */
    public static ProfileCardBinding bind(View view) {
        // Each step sets id before its lookup, so a failure message names the missing view. For
        // example, a missing tv_dh_name leaves id as ViewIds.tv_dh_name. The explicit casts throw
        // ClassCastException if a found view has another type.
        int id = ViewIds.ll_coins;
        LinearLayoutCompat llCoins = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (llCoins != null) {
            id = ViewIds.rv_dh_tags;
            RecyclerView rvDhTags = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvDhTags != null) {
                id = ViewIds.tv_dh_earnings;
                GradientTextView tvDhEarnings = (GradientTextView) ViewBindings.findChildViewById(view, id);
                if (tvDhEarnings != null) {
                    id = ViewIds.tv_dh_name;
                    TextView tvDhName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvDhName != null) {
                        id = ViewIds.tv_vp_self_intro;
                        TextView tvVpSelfIntro = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvVpSelfIntro != null) {
                            // The cast of the root happens only after all five lookups succeed. A
                            // wrong root type therefore throws ClassCastException and never the
                            // missing-view exception.
                            return new ProfileCardBinding((LinearLayoutCompat) view, llCoins, rvDhTags, tvDhEarnings,
                                    tvDhName, tvVpSelfIntro);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; any views found before it are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
