/*
 * Shows the roles the user has created, with actions to create, edit, delete and unlock them.
 * createView inflates and binds the layout, initView requests the list and attaches the adapter,
 * and createObserver wires the list observer and click handlers. Each vpBeanList response replaces
 * roleList, and the adapter shows that same list, so beans changed in place by the edit and unlock
 * callbacks appear on the next notify. A successful deletion sets the shared refreshRoleList flag,
 * which triggers a fresh request; an empty or missing result closes the screen.
 */
package com.ai.social.chats.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.g_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleBarBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.ColorRes
import analytics.EventTracker
import com.ai.lib.base.BaseActivity
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.PriceItemClickListener
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.adapter.PelraLixAdapter
import com.ai.social.chats.dialog.EditVPInfoDialog
import com.ai.social.chats.vm.RoleListViewModel
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBindings

class RoleListActivity : BaseActivity<RoleListViewModel>() {

    /**
     * Backing list for the adapter, cleared and refilled on every response; adapter click
     * positions index straight into it, so it must stay in step with what the adapter shows.
     */
    val roleList = mutableListOf<PelraLixInfoListBean>()

    /**
     * Set in initView; createObserver registers click listeners on it, so createObserver must run
     * after initView or the lateinit access throws.
     */
    lateinit var roleListAdapter: PelraLixAdapter

    /**
     * Assigned only when every required view is found in createView; otherwise createView throws
     * before setting it.
     */
    lateinit var binding: TitleBarBinding

    companion object {
        /**
         * The update_list extra is added only when updateList is true, so a missing extra stands
         * for false.
         */
        fun start(activity: Activity, updateList: Boolean = false) {
            val intent = Intent(activity, RoleListActivity::class.java)
            if (updateList) {
                intent.putExtra("update_list", true)
            }
            activity.startActivity(intent)
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navBarColor = ColorRes.navbar_color
        val window = window
        val decorView = window.decorView as ViewGroup
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        // A status bar colour of 0 is fully transparent; fitsSystemWindows on the first content
        // child below keeps the layout clear of the system bars.
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navBarColor)
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // Bind the layout's views, failing with the id of the first missing one
        val view = layoutInflater.inflate(LayoutIds.activity_role_list, null, false)
        // missingId is set to each id before its lookup, so when a lookup returns null it still
        // names that view; for example, if rv_role_list is absent, the exception carries that
        // resource name.
        var missingId = ViewIds.btn_add_vp
        val ivAdd = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (ivAdd != null) {
            missingId = ViewIds.fl_title_bar
            val titleBarView = ViewBindings.findChildViewById<View>(view, missingId)
            if (titleBarView != null) {
                val flTitleBar = g_2.a(titleBarView)
                missingId = ViewIds.rv_role_list
                val rvRoleList = ViewBindings.findChildViewById(view, missingId) as RecyclerView?
                if (rvRoleList != null) {
                    // The layout root must be a ConstraintLayout; any other root fails this cast
                    // with a ClassCastException.
                    val root = view as ConstraintLayout
                    binding = TitleBarBinding(root, ivAdd, flTitleBar, rvRoleList)
                    setContentView(root)
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Starts the role request; its result reaches the vpBeanList observer registered in
     * createObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.getCreatedVPInfo()

        (binding.toolbar.g as TextView).text = getString(StringResources.role_list_title)
        roleListAdapter = PelraLixAdapter()
        binding.apply {
            recyclerView.apply {
                adapter = roleListAdapter
                layoutManager = LinearLayoutManager(this@RoleListActivity, RecyclerView.VERTICAL, false)
                // With nested scrolling off, the list scrolls on its own without passing scroll
                // deltas to a scrolling parent.
                isNestedScrollingEnabled = false
            }
        }

        EventTracker.shared.logEvent("MatePgShow")
    }

    /**
     * Only the two half-screen subscription variants get the bottom dialog; any other subsPgType
     * opens the Vip page with a JSON argument naming RoleList as the source.
     */
    fun showSubscribeDialog() {
        if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old" || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new"){
            SubscribeVIPDialog.show(supportFragmentManager,"RoleList")
        }else{
            LaunchManager.openPage(this@RoleListActivity,"Vip","{\"FROM\":\"RoleList\"}")
        }
    }

    override fun createObserver() {
        // A null response or an empty list closes the screen, so deleting the last role ends with
        // finish once the refresh arrives.
        mViewModel.vpBeanList.observe(this) { response ->
            if (response == null || response.list.isEmpty()) {
                finish()
                return@observe
            }
            roleList.clear()
            val list = response.list
            roleList.addAll(list)
            if (roleList.size > 0) {
                // The add button shows only while more roles may be created: with createMaxCount
                // 3, two roles keep it visible and three hide it.
                binding.imageView.visibility = if (response.createMaxCount > roleList.size) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The same roleList object is handed over each time, and the full redraw covers
                // its refill.
                roleListAdapter.submitList(roleList)
                roleListAdapter.notifyDataSetChanged()
            } else {
                finish()
            }
        }

        // Here lockState true is treated as unlocked: the row opens chat directly, otherwise an
        // unlock is confirmed first (RoleListItemClickListener kind 0).
        @Suppress("UNCHECKED_CAST")
        roleListAdapter.addOnItemChildClickListener(ViewIds.main_root, RoleListItemClickListener(this, 0) as BaseQuickAdapter.OnItemChildClickListener<PelraLixInfoListBean>)
        // Edit and delete pass the adapter position, which editVPInfo and confirmDelVP use as an
        // index into roleList.
        roleListAdapter.addOnItemChildClickListener(ViewIds.btn_edit_vp) { _, _, position ->
            editVPInfo(position)
        }
        roleListAdapter.addOnItemChildClickListener(ViewIds.btn_del_vp) { _, _, position ->
            confirmDelVP(position)
        }
        // Each revenue area gets its own PriceItemClickListener built with the same arguments.
        roleListAdapter.addOnItemChildClickListener(ViewIds.btn_detail_revenue, PriceItemClickListener(this, 1))
        roleListAdapter.addOnItemChildClickListener(ViewIds.ll_today_revenue, PriceItemClickListener(this, 1))
        roleListAdapter.addOnItemChildClickListener(ViewIds.ll_total_revenue, PriceItemClickListener(this, 1))
        // Logs the create click, then opens CreateVPActivity with RoleList as its source.
        binding.imageView.setOnClickListener {
            EventTracker.shared.logEvent("MateBtnClick", Pair("btn_click", "Creat"))
            CreateVPActivity.start(this@RoleListActivity, "RoleList")
        }
        (binding.toolbar.f as ImageView).setOnSingleClickListener { finish() }

        // The emitted value is ignored: any update to refreshRoleList, such as the one set after a
        // successful deletion, reloads the list.
        SocialViewModelManager.shareDataViewModel.refreshRoleList.observe(this) {
            mViewModel.getCreatedVPInfo()
        }
    }

    /**
     * Prefills the dialog from the bean at position; the listener gets that same bean object, so a
     * confirmed edit changes the row's data in place before the server answers.
     */
    private fun editVPInfo(position: Int) {
        val pelraLixInfoListBean = roleList[position]
        EditVPInfoDialog().also { dialog ->
            dialog.name = pelraLixInfoListBean.pelraLixName
            dialog.introduction = pelraLixInfoListBean.pelraLixDescription
            dialog.introductionEnabled = true
            dialog.listener = EditVpInfoConfirmListener(pelraLixInfoListBean, this@RoleListActivity, position)
            dialog.show(supportFragmentManager, "EditVPInfoDialog")
        }
    }

    /**
     * The confirmation shows the role name; cancel does nothing, and OK calls deleteVP with
     * callbacks that toast, dismiss this dialog and log the outcome.
     */
    private fun confirmDelVP(position: Int) {
        val pelraLixInfoListBean = roleList[position]
        AlertDialog.Builder(this@RoleListActivity)
            .setMessage(pelraLixInfoListBean.pelraLixName)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                mViewModel.deleteVP(
                    pelraLixInfoListBean.code,
                    ConfirmDelVpSuccessCallback(dialog),
                    ConfirmDelVpFailureCallback(dialog)
                )
            }
            .show()
    }

    /**
     * Requests the unlock by role code; success marks the bean unlocked and opens chat, while
     * failure is routed by error code in UnlockVpFailureCallback.
     */
    private fun unlockVP(data: PelraLixInfoListBean) {
        val vpCode = data.code
        mViewModel.unlockVirtualPerson(vpCode, UnlockVpCallback(data, this@RoleListActivity, vpCode), UnlockVpFailureCallback(this@RoleListActivity, data))
    }
}
