/*
 * Shows a three-column grid of dress items for the code passed in the intent, lets the user pick
 * one, and hands the pick to a loading dialog and a shared view model. createView binds the layout
 * by hand and reads the intent extras that the later steps send with every request. createObserver
 * starts the list request and refills syviNexList on each result, and initView wires up
 * pull-to-refresh, the back button and the create button. Item clicks store selectedIndex, and the
 * create button reads it to choose a path: type 1 needs VIP, type 0 is free, and any other type
 * needs a purchase, a coin confirmation and, if the balance is short, a recharge guide.
 */
package com.ai.social.syvinex

import app.syvinex.adapter.SyviNexAdapter
import analytics.EventTracker
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.eventbus.FinishConverEvent
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.SyviNexBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.syvinex.bean.SyviNexLoadingBean
import com.ai.social.syvinex.dialog.SyviNexLoadingDialog
import com.ai.social.syvinex.vm.SyviNexViewModel
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import databinding.ActivityDressUpBinding
import com.scwang.smart.refresh.header.ClassicsHeader
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.ColorRes
import app.resources.StringResources as CommonStrings
import java.util.ServiceLoader

class SyviNexActivity : BaseActivity<SyviNexViewModel>() {
    /**
     * Assigned only in createView once every required view is found; otherwise createView throws
     * before this is set.
     */
    lateinit var binding: ActivityDressUpBinding
    var syviNexAdapter: SyviNexAdapter? = null
    /**
     * The same list object is cleared and refilled on each load, so the adapter and selectedIndex
     * always refer to this instance.
     */
    var syviNexList: MutableList<SyviNexBean> = ArrayList()
    /**
     * Sent with every list request and purchase, and copied into the loading bean.
     */
    var pelraLixCode = ""
    /**
     * A value of -1 means nothing is chosen. It changes only on an item click and is not reset
     * when the list reloads.
     */
    var selectedIndex = -1
    /**
     * createView overwrites this, and a missing extra gives "" rather than "0". Only "1" changes
     * behaviour: it hides the float view and turns the recharge path into an exit confirmation.
     */
    private var showType = "0"
    /**
     * Passed unchanged into SyviNexLoadingBean along with virtualHumanName.
     */
    private var heartUpgrade = ""
    private var virtualHumanName = ""

    // ======================================
    //  页面生命周期
    // ======================================

    override fun createObserver() {
        // Relies on createView having already read pelraLixCode from the intent. If the extra
        // was absent, the code is "".
        mViewModel.showLoading.value = ""
        mViewModel.getDressesInfo(pelraLixCode)
        // Each emission ends the loading state and the refresh animation, even for a null result.
        // A null result keeps the previous list on screen.
        mViewModel.dressesInfo.observe(this, Observer { dresses ->
            mViewModel.dismissLoading()
            binding.smartRefresh.finishRefresh()
            if (dresses != null) {
                syviNexList.clear()
                syviNexList.addAll(dresses)
                syviNexAdapter?.submitList(this.syviNexList)
                // The same list object is submitted each time, so notifyDataSetChanged follows to
                // redraw every row.
                syviNexAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun createView(savedInstanceState: Bundle?) {
        val statusBarColor = ColorRes.navbar_color
        window.apply {
            val decorGroup = decorView as ViewGroup
            // Lay the content out behind a transparent status bar
            e_2.h(decorGroup, 1280, this, Int.MIN_VALUE, 67108864)
            setStatusBarColor(Color.TRANSPARENT)
            setNavigationBarColor(getColor(statusBarColor))
            // Setting fitsSystemWindows on the content child keeps it clear of the status bar,
            // which is now transparent.
            decorGroup.getChildAt(0)?.fitsSystemWindows = true
        }
        val view = layoutInflater.inflate(LayoutIds.activity_dress_up, null, false)
        // Bind the layout's views; the id of the first missing one is reported below
        var missingId = ViewIds.bar_title
        val barTitle = ViewBindings.findChildViewById(view, missingId) as HeaderPageView?
        if (barTitle != null) {
            missingId = ViewIds.constant_bottom
            val constantBottom = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
            if (constantBottom != null) {
                val rootLayout = view as ConstraintLayout
                missingId = ViewIds.recycler_view
                val recyclerView = ViewBindings.findChildViewById(view, missingId) as RecyclerView?
                if (recyclerView != null) {
                    missingId = ViewIds.smartRefresh
                    val smartRefresh = ViewBindings.findChildViewById(view, missingId) as SmartRefreshLayout?
                    if (smartRefresh != null) {
                        missingId = ViewIds.tv_create
                        val tvCreate = ViewBindings.findChildViewById(view, missingId) as TextView?
                        if (tvCreate != null) {
                            missingId = ViewIds.tv_intro
                            val tvIntro = ViewBindings.findChildViewById(view, missingId) as TextView?
                            if (tvIntro != null) {
                                binding = ActivityDressUpBinding(rootLayout, barTitle, constantBottom, rootLayout, recyclerView, smartRefresh, tvCreate, tvIntro)
                                setContentView(rootLayout)
                                // Each missing extra becomes "", so later string comparisons never
                                // see null.
                                pelraLixCode = intent.getStringExtra("pelraLixCode") ?: ""
                                showType = intent.getStringExtra("showType") ?: ""
                                heartUpgrade = intent.getStringExtra("heartUpgrade") ?: ""
                                virtualHumanName = intent.getStringExtra("VirtualHumanName") ?: ""

                                if (showType == "1") {
                                    // Only the first registered FinishConverEvent provider is
                                    // used. If none is registered, nothing is hidden.
                                    ServiceLoader.load(FinishConverEvent::class.java)?.firstOrNull()?.hideFloatView()
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed, and missingId still holds that id. For
        // example, a missing tv_create gives a message naming tv_create.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        HeaderPageView.configure(binding.barTitle, title = getString(StringResources.dress_up))
        syviNexAdapter = SyviNexAdapter()
        binding.recyclerView.apply {
            // Three columns, so items fill rows of three.
            layoutManager = GridLayoutManager(this@SyviNexActivity, 3)
            isNestedScrollingEnabled = false
            adapter = syviNexAdapter
        }

        binding.smartRefresh.apply {
            setRefreshHeader(ClassicsHeader(this@SyviNexActivity))
            // Only pull-to-refresh is enabled; the whole list comes in one request.
            setEnableLoadMore(false)
            setOnRefreshListener(OnRefreshListener {
                mViewModel.showLoading.value = ""
                // This repeats the request from createObserver, whose observer ends this refresh
                // animation.
                mViewModel.getDressesInfo(pelraLixCode)
            })
        }

        binding.barTitle.imageViewBack.setOnSingleClickListener {
            finish()
        }

        binding.tvCreate.setOnSingleClickListener {
            // Before any pick the value is -1 and fails here, as does an index left over from a
            // longer list after a refresh.
            if (selectedIndex !in syviNexList.indices) {
                ToastUtils.showCenterToast(getString(StringResources.please_select_clothing), true)
                return@setOnSingleClickListener
            }
            // The guard above keeps selectedIndex within the refreshed list.
            val selectSyviNex = syviNexList[selectedIndex]
            when (selectSyviNex.type) {
                1 -> {
                    // VIP users get type 1 items right away. Others are sent to subscribe instead,
                    // and nothing is applied.
                    if (AppSession.isVip()) {
                        showSyviNexLoading()
                    } else {
                        // Only these two half-screen variants get the in-place dialog. Any other
                        // subsPgType opens the Vip page with the source tag in JSON.
                        if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old" || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new") {
                            SubscribeVIPDialog.show(supportFragmentManager, "DressPg")
                        } else {
                            LaunchManager.openPage(this, "Vip", "{\"FROM\":\"DressPg\"}")
                        }
                    }
                }
                0 -> {
                    // Type 0 applies with no VIP or coin check.
                    showSyviNexLoading()
                }
                else -> {
                    // purchased == 1 skips the coin dialog. Any other value leads to the paid path
                    // below.
                    if (selectSyviNex.purchased == 1) {
                        showSyviNexLoading()
                    } else {

                        // This is defined here but runs only from the confirm button of the coin
                        // dialog below.
                        val tryCharge = {
                            if (selectSyviNex.price > AppSession.getUserInfo().balance) {
                                RechargeGuideDialog.show(supportFragmentManager, "DressPg") {
                                    listener = object : RechargeGuideDialog.RechargeGuideListener {
                                        override fun onMoreRecharge(dialog: RechargeGuideDialog) {
                                            // With showType "1", leaving for a recharge needs
                                            // confirmation. The confirm button does inline what
                                            // ExitRechargeClickListener kind 0 does.
                                            if (showType == "1") {
                                                CommonDialog.Builder(this@SyviNexActivity).apply {
                                                    title = getString(StringResources.tips_exit_heart_chat)
                                                    leftButtonText = getString(StringResources.confirm)
                                                    leftClickListener = DialogInterface.OnClickListener { dialog2, _ ->
                                                        dialog2.dismiss()
                                                        dialog.dismiss()
                                                        setResult(RESULT_CODE_FULL_RECHARGE)
                                                        finish()
                                                    }
                                                    rightButtonText = getString(CommonStrings.cancel)
                                                    rightClickListener = DialogInterface.OnClickListener { dialog3, _ ->
                                                        dialog3.dismiss()
                                                    }
                                                }.create().show()
                                            } else {
                                                // Otherwise the first MoreRechargeEvent provider, if
                                                // any, opens the recharge flow, and the guide closes
                                                // without finishing this screen.
                                                ServiceLoader.load(MoreRechargeEvent::class.java)?.firstOrNull()?.gotoMoreRecharge()
                                                dialog.dismiss()
                                            }
                                        }

                                        override fun onResult(paySuccess: Boolean) {
                                        }
                                    }
                                }

                            } else {
                                // Applying the item waits for the callback given to buySyviNex,
                                // not this call.
                                mViewModel.buySyviNex(pelraLixCode, selectSyviNex.code, "DressPg") {
                                    showSyviNexLoading()
                                }
                            }
                        }
                        CommonDialog.Builder(this).apply {
                            // The price is formatted into the confirmation text as a plain number.
                            message = getString(StringResources.confirm_consuming_gold_coins, selectSyviNex.price.toString())
                            leftButtonText = getString(CommonStrings.cancel)
                            // Here cancel is on the left and confirm on the right, the reverse of
                            // the exit confirmation above.
                            leftClickListener = DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                            }
                            rightButtonText = getString(StringResources.confirm)
                            rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                                tryCharge()
                                dialog?.dismiss()
                            }
                        }.create().show()
                    }
                }
            }
        }
        syviNexAdapter?.setOnItemClickListener { _, _, position ->
            selectedIndex = position
        }
        // Logged once each time initView runs.
        EventTracker.shared.logEvent("DressPgShow")
    }

    /**
     * Precondition: selectedIndex is a valid index into syviNexList. Callers pass the range guard
     * first.
     */
    private fun showSyviNexLoading() {
        val code = syviNexList[selectedIndex].code
        val name = syviNexList[selectedIndex].name
        // The bean joins the selected item's name and code with the four intent values.
        val syviNexLoadingBean = SyviNexLoadingBean(name, pelraLixCode, code, showType, heartUpgrade, virtualHumanName)
        // The dialog and the shared view model get the same bean, so both work on one request.
        SyviNexLoadingDialog(syviNexLoadingBean).show(supportFragmentManager, "SyviNexLoadingDialog")
        // This uses the shared view model from SocialViewModelManager rather than mViewModel,
        // tagged with the "DressPg" source.
        SocialViewModelManager.commonSyviNexViewModel.syviNex(syviNexLoadingBean, "DressPg")
    }

    companion object {
        const val defaultFlag = 0
    }
}
