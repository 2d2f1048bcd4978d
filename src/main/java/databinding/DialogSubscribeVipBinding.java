/*
 * Holds the VIP subscription sheet's views, built by bind from one inflated FrameLayout root. bind
 * resolves each child id through Views.require and passes the results straight into the
 * constructor. The view types come from the constructor's parameter types.
 */
package databinding;

import app.databinding.Views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import com.ai.lib.view.CarouselView;
import com.ai.lib.view.EmptyErrorView;

/**
 * View holder of dialog_subscribe_vip (SubscribeVIPDialog, the half-screen VIP subscription sheet).
 */
public final class DialogSubscribeVipBinding {
    /**
     * The view given to bind, cast to FrameLayout. Any other root type makes bind throw
     * ClassCastException.
     */
    public final FrameLayout root;
    public final TextView btnSubscribeVip;
    public final EmptyErrorView emptyErrorView;
    public final ImageView ivClose;
    public final ImageView loading;
    public final RecyclerView recyclerChargePrices;
    public final TextView tvHintTitle;
    public final TextView tvVipIntro;
    public final TextView tvVipSubtitle;
    public final CarouselView viewVipTips;

    public DialogSubscribeVipBinding(FrameLayout root, TextView btnSubscribeVip, EmptyErrorView emptyErrorView,
                                     ImageView ivClose, ImageView loading, RecyclerView recyclerChargePrices,
                                     TextView tvHintTitle, TextView tvVipIntro, TextView tvVipSubtitle,
                                     CarouselView viewVipTips) {
        this.root = root;
        this.btnSubscribeVip = btnSubscribeVip;
        this.emptyErrorView = emptyErrorView;
        this.ivClose = ivClose;
        this.loading = loading;
        this.recyclerChargePrices = recyclerChargePrices;
        this.tvHintTitle = tvHintTitle;
        this.tvVipIntro = tvVipIntro;
        this.tvVipSubtitle = tvVipSubtitle;
        this.viewVipTips = viewVipTips;
    }

    /**
     * Java evaluates arguments left to right, so the lookups run in the listed order. Each id must
     * sit at the same position as the matching constructor parameter, because the returned type is
     * inferred from that parameter. Swapping two ids of different view types would fail with a
     * cast error.
     */
    public static DialogSubscribeVipBinding bind(View view) {
        return new DialogSubscribeVipBinding((FrameLayout) view,
                Views.require(view, IdRes.btn_subscribe_vip),
                Views.require(view, IdRes.empty_error_view),
                Views.require(view, IdRes.iv_close),
                Views.require(view, IdRes.loading),
                Views.require(view, IdRes.recycler_charge_prices),
                Views.require(view, IdRes.tv_hint_title),
                Views.require(view, IdRes.tv_vip_intro),
                Views.require(view, IdRes.tv_vip_subtitle),
                Views.require(view, IdRes.view_vip_tips));
    }
}
