package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import com.ai.lib.view.EmptyErrorView;

/**
 * View holder of activity_wallet (WalletActivity, the full-screen coin recharge page).
 */
public final class ActivityWalletBinding {

    /** The title bar at the top of the page. */
    public static final class Title {
        public final View root;
        public final ImageView ivBack;
        public final TextView tvTitle;

        public Title(View root, ImageView ivBack, TextView tvTitle) {
            this.root = root;
            this.ivBack = ivBack;
            this.tvTitle = tvTitle;
        }

        static Title bind(View view) {
            return new Title(view, require(view, ViewIds.iv_back), require(view, ViewIds.tv_title));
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

        static Divider bind(View view) {
            return new Divider(view, require(view, ViewIds.tv_divider_title));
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

    public static ActivityWalletBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(LayoutIds.activity_wallet, null, false));
    }

    public static ActivityWalletBinding bind(View view) {
        return new ActivityWalletBinding((LinearLayout) view,
                require(view, ViewIds.btn_recharge),
                require(view, ViewIds.empty_error_view),
                require(view, ViewIds.iv_first_recharge),
                Divider.bind(require(view, ViewIds.layout_divider1)),
                Divider.bind(require(view, ViewIds.layout_divider2)),
                Title.bind(require(view, ViewIds.layout_title)),
                require(view, ViewIds.ll_problem),
                require(view, ViewIds.nested_scrollview),
                require(view, ViewIds.rv_recharge_list),
                require(view, ViewIds.rv_recharge_tips),
                require(view, ViewIds.tv_balance_value),
                require(view, ViewIds.tv_detail_value),
                require(view, ViewIds.tv_privilege_title),
                require(view, ViewIds.tv_problem_solve),
                require(view, ViewIds.tv_recharge_value),
                require(view, ViewIds.tv_welfare_countdown),
                require(view, ViewIds.tv_welfare_desc),
                require(view, ViewIds.tv_welfare_price),
                require(view, ViewIds.tv_welfare_price_origin),
                require(view, ViewIds.welfare_product));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
