/*
 * Builds the holder for the full VIP page: inflate creates the layout and hands its top view to
 * bind, which fetches each child through Views.require and wraps the two divider includes in
 * Divider holders. Because inflate never lets LayoutInflater attach the view, root is always the
 * layout's own top view. bind can also be called alone on a view inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import com.ai.lib.view.EmptyErrorView;
import com.ai.social.view.HeaderPageView;

/**
 * View holder of fragment_vip_center_new (VipPageFragmentNew, the full VIP page).
 */
public final class FragmentVipPageBinding {

    /** A section heading between the plans and the privileges. */
    public static final class Divider {
        public final View root;
        public final TextView packageName;

        public Divider(View root, TextView packageName) {
            this.root = root;
            this.packageName = packageName;
        }

        /**
         * Reads the title from inside the given include view. Both dividers use this same id, but
         * each starts from its own include, so the two titles stay apart.
         */
        static Divider bind(View view) {
            return new Divider(view, Views.require(view, ViewIds.tv_divider_title));
        }
    }

    public final ConstraintLayout root;
    public final HeaderPageView barTitle;
    public final ConstraintLayout constantBottom;
    public final ConstraintLayout constantBtn;
    public final ConstraintLayout constantVipInfo;
    public final ConstraintLayout constraintPrivilege;
    public final LinearLayout containerVipItems;
    public final EmptyErrorView emptyErrorView;
    /**
     * Divider holders, not raw views, so each heading's title is at hand directly.
     */
    public final Divider layoutDivider1;
    public final Divider layoutDivider2;
    public final RecyclerView recyclerPrivilege;
    public final RecyclerView recyclerVip;
    public final TextView tvBtnMoney;
    public final TextView tvCollect;
    public final TextView tvHintTitle;
    public final TextView tvTip;
    public final TextView tvVipIntro;

    public FragmentVipPageBinding(ConstraintLayout root, HeaderPageView barTitle, ConstraintLayout constantBottom,
                                  ConstraintLayout constantBtn, ConstraintLayout constantVipInfo,
                                  ConstraintLayout constraintPrivilege, LinearLayout containerVipItems,
                                  EmptyErrorView emptyErrorView, Divider layoutDivider1, Divider layoutDivider2,
                                  RecyclerView recyclerPrivilege, RecyclerView recyclerVip, TextView tvBtnMoney,
                                  TextView tvCollect, TextView tvHintTitle, TextView tvTip, TextView tvVipIntro) {
        this.root = root;
        this.barTitle = barTitle;
        this.constantBottom = constantBottom;
        this.constantBtn = constantBtn;
        this.constantVipInfo = constantVipInfo;
        this.constraintPrivilege = constraintPrivilege;
        this.containerVipItems = containerVipItems;
        this.emptyErrorView = emptyErrorView;
        this.layoutDivider1 = layoutDivider1;
        this.layoutDivider2 = layoutDivider2;
        this.recyclerPrivilege = recyclerPrivilege;
        this.recyclerVip = recyclerVip;
        this.tvBtnMoney = tvBtnMoney;
        this.tvCollect = tvCollect;
        this.tvHintTitle = tvHintTitle;
        this.tvTip = tvTip;
        this.tvVipIntro = tvVipIntro;
    }

    /**
     * Inflates with attach false and then adds the view by hand, so the returned binding wraps the
     * layout itself rather than parent. When parent is given, LayoutInflater still uses it to
     * build the layout params.
     */
    public static FragmentVipPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_vip_center_new, parent, false);
        // attachToParent with a null parent does nothing here, leaving the view unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Binding after the add means the view may already sit in parent when the lookups run;
        // either way, the lookups start from root.
        return bind(root);
    }

    /**
     * The cast to ConstraintLayout throws ClassCastException if view is of another class, so this
     * bind only accepts the page's own top view.
     */
    public static FragmentVipPageBinding bind(View view) {
        // Arguments are evaluated left to right, so layout_divider1 is found and bound before
        // layout_divider2; each id is tied to a parameter only by position.
        return new FragmentVipPageBinding((ConstraintLayout) view,
                Views.require(view, ViewIds.bar_title),
                Views.require(view, ViewIds.constant_bottom),
                Views.require(view, ViewIds.constant_btn),
                Views.require(view, ViewIds.constant_vip_info),
                Views.require(view, ViewIds.constraint_privilege),
                Views.require(view, ViewIds.container_vip_items),
                Views.require(view, ViewIds.empty_error_view),
                Divider.bind(Views.require(view, ViewIds.layout_divider1)),
                Divider.bind(Views.require(view, ViewIds.layout_divider2)),
                Views.require(view, ViewIds.recycler_privilege),
                Views.require(view, ViewIds.recycler_vip),
                Views.require(view, ViewIds.tv_btn_money),
                Views.require(view, ViewIds.tv_collect),
                Views.require(view, ViewIds.tv_hint_title),
                Views.require(view, ViewIds.tv_tip),
                Views.require(view, ViewIds.tv_vip_intro));
    }
}
