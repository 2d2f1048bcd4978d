/*
 * Shows a list of cities the user can switch to, loaded through ChangeCityViewModel into a
 * RecyclerView, with an empty view when nothing comes back. createView sets up the window bars,
 * inflates the layout and looks up each required child, throwing if one is absent. initView then
 * wires the adapter, the image click and item clicks, and starts the request. createObserver
 * reacts to the view model's list by stopping the loading indicator and either filling the adapter
 * or showing the empty state.
 */
package com.ai.social.home

import com.chad.library.adapter.base.BaseQuickAdapter
import app.pelralix.CityListAdapter
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.g_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.ActionEventObserver
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.home.dialog.TripConfirmDialog
import com.ai.social.home.vm.ChangeCityViewModel
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.databinding.EmptyStateBinding
import app.listeners.EventDispatcher
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.ColorRes
import analytics.EventTracker

class ChangeCityActivity : BaseActivity<ChangeCityViewModel>() {

    /**
     * Assigned only in createView and read by every later method, so createView must run before
     * initView or the observer touch it.
     */
    private lateinit var binding: EmptyStateBinding
    private lateinit var cityAdapter: CityListAdapter

    /**
     * Shows the empty view with the no-city title and hides the list, or the reverse; exactly one
     * of the two is visible after each call.
     */
    private fun toggleEmptyState(show: Boolean) {
        if (show) {
            binding.emptyView.show()
            EmptyErrorView.updateView(binding.emptyView, emptyTitle = getString(StringResources.empty_text_no_city))
            binding.recyclerView.hide()
        } else {
            binding.emptyView.hide()
            binding.recyclerView.show()
        }
    }

    override fun createObserver() {
        (mViewModel as ChangeCityViewModel).cityDataList.observe(this, ActionEventObserver({
            // Runs on every emission, empty or not, so the loading indicator started in initView
            // always stops.
            dismissLoading()
            if (!it.isNullOrEmpty()) {
                toggleEmptyState(false)
                // trailing item of the other view type
                it.add(DHCityBean(itemType = 1))
                // The list is changed in place before submission, so 3 cities from the server
                // reach the adapter as 4 items, the last with itemType 1.
                cityAdapter.submitList(it)
                cityAdapter.notifyDataSetChanged()
            } else {
                // Both a null and an empty list land here.
                toggleEmptyState(true)
            }
        }, 10))
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navbarColor = ColorRes.navbar_color
        val window: Window = getWindow()
        val decorView = window.decorView as ViewGroup
        // 1280 = LAYOUT_FULLSCREEN | LAYOUT_STABLE; window flags 0x80000000 and 0x04000000
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        // Status bar colour 0 is fully transparent, letting the layout show beneath it.
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navbarColor)
        // Makes the first content child pad itself for the system bars, so the fullscreen layout
        // flags do not push content under them.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        val root = layoutInflater.inflate(LayoutIds.activity_change_city, null, false)
        // id is updated before each lookup, so if rv_city_list is the first one missing, the
        // exception names rv_city_list.
        var id = ViewIds.empty_error_view
        val emptyErrorView: EmptyErrorView? = ViewBindings.findChildViewById(root, id)
        if (emptyErrorView != null) {
            id = ViewIds.fl_title_bar
            val flTitleBar: View? = ViewBindings.findChildViewById(root, id)
            if (flTitleBar != null) {
                val navController = g_2.a(flTitleBar)
                id = ViewIds.rv_city_list
                val rvCityList: RecyclerView? = ViewBindings.findChildViewById(root, id)
                if (rvCityList != null) {
                    id = ViewIds.smartRefresh
                    val refresh: SmartRefreshLayout? = ViewBindings.findChildViewById(root, id)
                    if (refresh != null) {
                        val rootView = root as ConstraintLayout
                        binding = EmptyStateBinding(
                            rootView, emptyErrorView, navController, rvCityList, refresh
                        )
                        setContentView(rootView)
                        // The page-show event is logged only after every view was found and the
                        // content set.
                        EventTracker.logEvent("ChangeCityPgShow")
                        return
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(
                    id
                )
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        (binding.navController.g as TextView).text = getString(StringResources.change_city_title)
        // 显示loading
        showLoading("")
        // Pull-to-refresh is turned off, so the refresh layout only wraps the list.
        binding.refreshLayout.setEnableRefresh(false)
        cityAdapter = CityListAdapter()
        binding.recyclerView.apply {
            adapter = cityAdapter
            // Turned off so the list does not take part in nested scrolling.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ChangeCityActivity, RecyclerView.VERTICAL, false)
        }
        (binding.navController.f as ImageView).setOnSingleClickListener {
            // Only non-VIP users get the confirmation dialog; VIP users leave at once in the else
            // branch.
            if (!AppSession.isVip()) {
                val activity = this
                // A dialog commit after the fragment manager saved state would throw, so the click
                // is ignored then.
                if (!supportFragmentManager.isStateSaved) {
                    val builder = TripConfirmDialog.TripConfirmDialogBuilder()
                    builder.confirmMode = true
                    // Cost 0 and an empty destination: the dialog serves only as a prompt here.
                    builder.tripCost = 0
                    builder.destinationName = ""
                    builder.listener = object : TripConfirmDialog.TripConfirmListener {
                        override fun onCancel() {
                            // Cancelling the prompt closes the screen.
                            activity.finish()
                        }

                        // Confirming keeps the user on this screen and opens the VIP subscription
                        // dialog.
                        override fun onConfirm() {
                            activity.supportFragmentManager.run {
                                // show subscribe vip dialog
                                SubscribeVIPDialog.show(supportFragmentManager, "CityChange")
                            }

                        }

                    }
                    val dialog = builder.build()
                    dialog.show(supportFragmentManager, "TripConfirmDialog")
                }
            } else {
                finish()
            }
        }
        val itemClick = EventDispatcher(this, 4)
        // Item clicks are forwarded with the adapter cast to BaseQuickAdapter<Any, *>.
        cityAdapter.setOnItemClickListener { adapter, view, position -> itemClick.onClick(adapter as BaseQuickAdapter<Any, *>, view, position) }
        // Requested only after cityAdapter is assigned, since the observer reads that lateinit
        // field when the list arrives.
        mViewModel.requestCityList()
    }
}
