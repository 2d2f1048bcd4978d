/*
 * Bundles the views of one leaderboard row and, through bind, finds them inside a row view that
 * has already been inflated. bind looks up the four children one by one and hands them to the
 * constructor, which stores them as given. The constructor also stores root a second time as
 * layout. A caller gets either a binding with all four children found or an exception; there is no
 * partial result.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.GradientTextView;
import androidx.viewbinding.ViewBindings;

import app.resource2.ViewIds;

/**
 * Views of item_rank_list, one row of a leaderboard; layout is the row's root.
 */
public final class ItemRankListBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final GradientTextView tvRank;
    @NonNull
    public final ImageView ivPelralixPic;
    @NonNull
    public final ImageView ivRealPic;
    @NonNull
    public final TextView tvMoney;

    public ItemRankListBinding(@NonNull ConstraintLayout root, @NonNull GradientTextView tvRank,
                               @NonNull ImageView ivPelralixPic, @NonNull ImageView ivRealPic,
                               @NonNull TextView tvMoney) {
        this.root = root;
        // layout is not a separate view but the same object as root, so root == layout holds for
        // every instance, and a change made through either one reaches the same ConstraintLayout.
        this.layout = root;
        this.tvRank = tvRank;
        this.ivPelralixPic = ivPelralixPic;
        this.ivRealPic = ivRealPic;
        this.tvMoney = tvMoney;
    }

    @NonNull
    public static ItemRankListBinding bind(@NonNull View root) {
        // id is reassigned before each lookup, so a failed lookup leaves its own id here for the
        // message at the end; e.g. if tv_rank and iv_pelralix_pic resolve but iv_real_pic does
        // not, the exception names iv_real_pic.
        int id = ViewIds.tv_rank;
        GradientTextView tvRank = ViewBindings.findChildViewById(root, id);
        if (tvRank != null) {
            id = ViewIds.iv_pelralix_pic;
            ImageView ivPelralixPic = ViewBindings.findChildViewById(root, id);
            if (ivPelralixPic != null) {
                id = ViewIds.iv_real_pic;
                ImageView ivRealPic = ViewBindings.findChildViewById(root, id);
                if (ivRealPic != null) {
                    id = ViewIds.tv_money;
                    TextView tvMoney = ViewBindings.findChildViewById(root, id);
                    if (tvMoney != null) {
                        // The cast requires the row's root to be a ConstraintLayout; a root of any
                        // other type fails here with ClassCastException.
                        return new ItemRankListBinding((ConstraintLayout) root, tvRank, ivPelralixPic, ivRealPic, tvMoney);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
