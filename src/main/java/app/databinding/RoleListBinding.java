/*
 * Stores the views of one card in the user's character list, each passed ready-made to the
 * constructor and kept as given. The class does no lookups and holds no state besides these
 * references, so the code that fills a card reads and writes the fields directly. The container
 * rows, the value texts and the three buttons are separate fields, so each can be handled on its
 * own.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.ai.lib.view.GradientTextView;

/**
 * Views of one card of the user's own characters (item_role_list): picture, name, description,
 * number, today's and total revenue, and the edit / delete / revenue-detail buttons.
 */
public final class RoleListBinding {
    public final ConstraintLayout root;
    public final TextView btnDelVp;
    public final TextView btnDetailRevenue;
    public final ImageView btnEditVp;
    public final AngleImageView ivMyVpImg;
    /**
     * The two LinearLayouts are kept apart from tvTodayRevenue and tvTotalRevenue, so a whole
     * revenue row and the number inside it can be changed independently, e.g. hiding the row
     * versus setting its text.
     */
    public final LinearLayout llTodayRevenue;
    public final LinearLayout llTotalRevenue;
    /**
     * rootLayout is stored separately from root. The constructor does not require the two to
     * differ, so code should not assume they are distinct views.
     */
    public final ConstraintLayout rootLayout;
    public final TextView tvMyVpDesc;
    public final TextView tvMyVpName;
    public final TextView tvTodayRevenue;
    public final TextView tvTotalRevenue;
    /**
     * tvVpId is the card's only GradientTextView; the other texts are plain TextViews.
     */
    public final GradientTextView tvVpId;

    public RoleListBinding(ConstraintLayout root, TextView btnDelVp, TextView btnDetailRevenue, ImageView btnEditVp,
                           AngleImageView ivMyVpImg, LinearLayout llTodayRevenue, LinearLayout llTotalRevenue,
                           ConstraintLayout rootLayout, TextView tvMyVpDesc, TextView tvMyVpName, TextView tvTodayRevenue,
                           TextView tvTotalRevenue, GradientTextView tvVpId) {
        this.root = root;
        this.btnDelVp = btnDelVp;
        this.btnDetailRevenue = btnDetailRevenue;
        this.btnEditVp = btnEditVp;
        this.ivMyVpImg = ivMyVpImg;
        this.llTodayRevenue = llTodayRevenue;
        this.llTotalRevenue = llTotalRevenue;
        this.rootLayout = rootLayout;
        this.tvMyVpDesc = tvMyVpDesc;
        this.tvMyVpName = tvMyVpName;
        this.tvTodayRevenue = tvTodayRevenue;
        this.tvTotalRevenue = tvTotalRevenue;
        this.tvVpId = tvVpId;
    }
}
