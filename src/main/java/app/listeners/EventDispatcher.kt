/*
 * Routes many callbacks through a single listener class: each interface method casts `target` to
 * the one type that callback expects and acts on it. Only `onClick` looks at `kind`, which picks
 * between opening a game screen, offering a trip dialog for a city, and marking a recharge price
 * as chosen. The other callbacks ignore `kind` and forward to the target: refreshing revenue
 * details, loading more items, fetching a writable database, logging an event, or copying a task
 * result.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.social.chats.activity.RevenueDetailsActivity
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.game.GameActivity
import com.ai.social.game.PlayGameActivity
import com.ai.social.home.ChangeCityActivity
import com.ai.social.home.CityConfirmListener
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.home.dialog.TripConfirmDialog
import com.ai.social.recharge.wallet.WalletActivity
import com.ai.social.settings.bean.RechargePriceBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * The caller must pair `target` with the callback it registers this object for, since a mismatch
 * throws ClassCastException at the cast.
 */
class EventDispatcher(@JvmField val target: Any, private val kind: Int) : OnRefreshListener, BaseQuickAdapter.OnItemClickListener<Any>, OnLoadMoreListener, g7.p_2.d_2, AnalyticsEventLogger, Continuation<Any?, Any?> {

    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Kind 3 means a game list, kind 4 a city list; any other value, including 0, falls to the
        // wallet branch.
        when (kind) {
            3 -> {
                val game = target as GameActivity
                val adapter = game.gameAdapter
                // A null item at the clicked position ends the click before any screen opens.
                val item = adapter.getItem(position) as TorreNorBean?
                val item1 = item ?: return
                val vh = game.virtualHumanCode
                val gameBean = item1
                // Both extras are put before `startActivity`, so they go out with the launch.
                val intent = Intent(game, PlayGameActivity::class.java)
                intent.putExtra("VirtualHumanCode", vh)
                intent.putExtra("GameItemData", gameBean)
                game.startActivity(intent)
            }
            4 -> {
                val activity = target as ChangeCityActivity
                val city = adapter.getItem(position) as DHCityBean?
                val cityBean = city ?: return
                // Entries whose `itemType` is 1 never open the dialog.
                if (cityBean.itemType == 1) return
                val fm = activity.supportFragmentManager
                // While the state is saved, no dialog is shown.
                if (fm.isStateSaved) return
                val b = TripConfirmDialog.TripConfirmDialogBuilder()
                b.tripCost = cityBean.targetPrice
                b.destinationName = cityBean.name
                b.avatarUrl = cityBean.imgUrl
                b.listener = CityConfirmListener(b, activity, cityBean)
                val d = b.build()
                d.show(fm, "TripConfirmDialog")
            }
            else -> {
                val walletActivity = target as WalletActivity
                val prices = walletActivity.rechargePriceList
                // Marks only the clicked price as selected
                prices.mapIndexed { i, bean: RechargePriceBean ->
                    bean.selected = position == i
                    walletActivity.selectedIndex = position
                }
                // The clicked position indexes the same list that was just marked, so a position
                // past its end throws here.
                val priceBean = walletActivity.rechargePriceList[position]
                walletActivity.binding.tvRechargeValue.text = priceBean.coinPrice
                // A full redraw is needed because the row selected before the click changed as
                // well as the clicked one.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        val activity = target as RevenueDetailsActivity
        // `firstPage` is set before the reload starts, and the reload is also passed `true`.
        activity.firstPage = true
        activity.mViewModel.loadVPIncomeDetails(activity.virtualPersonCode, true)
    }

    override fun onLoadMore(layout: RefreshLayout) {
        val f = target as HomeVPCategoryFragment
        // The fragment's flag and the fetch argument both say false, so the two agree before the
        // fetch begins.
        f.isRefresh = false
        f.viewModel.fetchVPData(tabBean = f.tabBean, isRefresh = false)
    }

    override fun b(): Any {
        val dbHelper = target as g7.v_2
        // Returns whatever `getWritableDatabase` gives for the target.
        return dbHelper.getWritableDatabase()
    }

    override fun logEvent(name: String, params: Bundle?) {
        val logger = target as AnalyticsDeferredProxy
        // The logger is fetched from the proxy on every call, so events go to whichever logger the
        // proxy holds at that moment.
        logger.getAnalyticsEventLogger().logEvent(name, params)
    }

    override fun then(input: Task<Any?>): Any? {
        val source = target as g9.i_2<Any?>
        // A failed task whose exception is null sets nothing on `source`; either way the
        // continuation itself returns null.
        if (input.isSuccessful) source.trySetResult(input.result) else input.exception?.let { source.trySetException(it) }
        return null
    }
}
