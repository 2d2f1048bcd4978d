/*
 * Inflates the wallet layout and fills final fields with its views. The two section headings and
 * the title bar are included sub-layouts, so they go into the nested Divider and Title holders.
 * inflate only inflates and passes the root to bind. bind looks up each view through Views.require
 * and builds each nested holder from its included root before the outer constructor runs.
 */
package databinding;

import app.databinding.Views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import com.ai.lib.view.EmptyErrorView;

/**
 * View holder of activity_wallet (WalletActivity, the full-screen coin recharge page).
 */
public final class ActivityWalletBinding {

    /** The title bar at the top of the page. */
    public static final class Title {
        /**
         * Title.root is the included title bar's own root, not the page root.
         */
        public final View root;
        public final ImageView ivBack;
        public final TextView tvTitle;

        public Title(View root, ImageView ivBack, TextView tvTitle) {
            this.root = root;
            this.ivBack = ivBack;
            this.tvTitle = tvTitle;
        }

        /**
         * view is the included bar's root, found by bind under layout_title. The child IDs are
         * looked up from it, and view itself is kept as Title.root.
         */
        static Title bind(View view) {
            return new Title(view, Views.require(view, ViewIds.iv_back), Views.require(view, ViewIds.tv_title));
        }
    }

    /** A section heading between the parts of the page. */
    public static final class Divider {
        public final View root;
        public final TextView tvDividerTitle;

        public Divider(View root, TextView tvDividerTitle) {
            this.root = root;
            this.tvDividerTitle = tvDividerTitle;
        }

        /**
         * Called twice by bind, once per heading. Both headings use the same child ID
         * tv_divider_title, and each lookup starts from that heading's own root.
         */
        static Divider bind(View view) {
            return new Divider(view, Views.require(view, ViewIds.tv_divider_title));
        }
    }

    public final LinearLayout root;
    public final TextView btnRecharge;
    public final EmptyErrorView emptyErrorView;
    public final ImageView ivFirstRecharge;
    public final Divider layoutDivider1;
    public final Divider layoutDivider2;
    public final Title layoutTitle;
    public final LinearLayout llProblem;
    public final NestedScrollView nestedScrollview;
    public final RecyclerView rvRechargeList;
    public final RecyclerView rvRechargeTips;
    public final TextView tvBalanceValue;
    public final TextView tvDetailValue;
    public final TextView tvPrivilegeTitle;
    public final TextView tvProblemSolve;
    public final TextView tvRechargeValue;
    public final TextView tvWelfareCountdown;
    public final TextView tvWelfareDesc;
    public final TextView tvWelfarePrice;
    public final TextView tvWelfarePriceOrigin;
    public final View welfareProduct;

    /**
     * Takes arguments in the order the fields are declared, which bind follows. Many parameters
     * are TextViews, so a reordering compiles but wires the wrong view.
     */
    public ActivityWalletBinding(LinearLayout root, TextView btnRecharge, EmptyErrorView emptyErrorView,
                                 ImageView ivFirstRecharge, Divider layoutDivider1, Divider layoutDivider2,
                                 Title layoutTitle, LinearLayout llProblem, NestedScrollView nestedScrollview,
                                 RecyclerView rvRechargeList, RecyclerView rvRechargeTips, TextView tvBalanceValue,
                                 TextView tvDetailValue, TextView tvPrivilegeTitle, TextView tvProblemSolve,
                                 TextView tvRechargeValue, TextView tvWelfareCountdown, TextView tvWelfareDesc,
                                 TextView tvWelfarePrice, TextView tvWelfarePriceOrigin, View welfareProduct) {
        this.root = root;
        this.btnRecharge = btnRecharge;
        this.emptyErrorView = emptyErrorView;
        this.ivFirstRecharge = ivFirstRecharge;
        this.layoutDivider1 = layoutDivider1;
        this.layoutDivider2 = layoutDivider2;
        this.layoutTitle = layoutTitle;
        this.llProblem = llProblem;
        this.nestedScrollview = nestedScrollview;
        this.rvRechargeList = rvRechargeList;
        this.rvRechargeTips = rvRechargeTips;
        this.tvBalanceValue = tvBalanceValue;
        this.tvDetailValue = tvDetailValue;
        this.tvPrivilegeTitle = tvPrivilegeTitle;
        this.tvProblemSolve = tvProblemSolve;
        this.tvRechargeValue = tvRechargeValue;
        this.tvWelfareCountdown = tvWelfareCountdown;
        this.tvWelfareDesc = tvWelfareDesc;
        this.tvWelfarePrice = tvWelfarePrice;
        this.tvWelfarePriceOrigin = tvWelfarePriceOrigin;
        this.welfareProduct = welfareProduct;
    }

    /**
     * Inflates with no parent and no attachment, then leaves every lookup to bind, so both entry
     * points build the holder the same way.
     */
    public static ActivityWalletBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutIds.activity_wallet, null, false));
    }

    /**
     * Can also wrap a view inflated elsewhere. The root is cast to LinearLayout, so any other kind
     * of view throws ClassCastException. Arguments match the constructor order, with the divider
     * and title holders built in place from their included roots.
     */
    public static ActivityWalletBinding bind(View view) {
        return new ActivityWalletBinding((LinearLayout) view,
                Views.require(view, ViewIds.btn_recharge),
                Views.require(view, ViewIds.empty_error_view),
                Views.require(view, ViewIds.iv_first_recharge),
                Divider.bind(Views.require(view, ViewIds.layout_divider1)),
                Divider.bind(Views.require(view, ViewIds.layout_divider2)),
                Title.bind(Views.require(view, ViewIds.layout_title)),
                Views.require(view, ViewIds.ll_problem),
                Views.require(view, ViewIds.nested_scrollview),
                Views.require(view, ViewIds.rv_recharge_list),
                Views.require(view, ViewIds.rv_recharge_tips),
                Views.require(view, ViewIds.tv_balance_value),
                Views.require(view, ViewIds.tv_detail_value),
                Views.require(view, ViewIds.tv_privilege_title),
                Views.require(view, ViewIds.tv_problem_solve),
                Views.require(view, ViewIds.tv_recharge_value),
                Views.require(view, ViewIds.tv_welfare_countdown),
                Views.require(view, ViewIds.tv_welfare_desc),
                Views.require(view, ViewIds.tv_welfare_price),
                Views.require(view, ViewIds.tv_welfare_price_origin),
                Views.require(view, ViewIds.welfare_product));
    }
}
