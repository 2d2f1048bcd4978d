/*
 * Routes refresh, load-more, item-click and task-continuation callbacks to whichever host object
 * the listener was built with, casting the untyped host to the concrete screen each callback
 * expects. Item clicks drive a subscription dialog's selection. Refreshes go to a home category
 * fragment when type is 1 and to a photo wall otherwise. Load-more always goes to a coin statement
 * screen. Only onRefresh reads type, so the caller must register each instance only for callbacks
 * that match its host; a mismatched host fails with ClassCastException at the cast.
 */
package com.ai.lib.recharge

import android.view.View
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.recharge.wallet.CoinStatementActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ListEventListener(val activity: Any, val type:Int) : OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener<Any>, Continuation<Any?, Any?>{
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        val dialog = activity as SubscribeVIPDialog
        dialog.selectedIndex = position
        // Exactly the clicked product gets recommend = 1 and every other product gets 0; for
        // example, clicking position 2 of three gives 0, 0, 1. A product whose extJson is null is
        // skipped by the safe call and keeps no flag.
        dialog.productList.forEachIndexed { index, subscriptionProductBean ->
            if (index == position){
                subscriptionProductBean.extJson?.recommend = 1
            }else{
                subscriptionProductBean.extJson?.recommend = 0
            }
        }
        // The whole list is redrawn because every row's flag may have changed, not just the
        // clicked row.
        adapter.notifyDataSetChanged()
        dialog.refreshPrivileges()
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when(type){
            1 ->{
                val fragment = activity as HomeVPCategoryFragment
                fragment.isRefresh = true
                // Both the fragment flag and the isRefresh argument are set to true before the
                // fetch is requested.
                fragment.viewModel.fetchVPData(tabBean = fragment.tabBean, isRefresh = true)
            }
            else ->{
                val activity = activity as PhotoWallActivity
                activity.loadFirstPage = true
                activity.mViewModel.loadPhotoWall(activity.pelraLixCode,true)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val activity = activity as CoinStatementActivity
        // Clears isRefreshing before asking for statements with false, so code that reads the flag
        // sees this load as an append rather than a refresh.
        activity.isRefreshing = false
        activity.mViewModel.getCoinStatements(false)
    }

    /**
     * The coordinator's report-sent step: a report handed to the transport has its file deleted
     * and gives true; a failed send gives false.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            // The cast is unchecked, so a successful task with any other result type throws here
            // instead of returning false. The boolean from delete is ignored, so true is returned
            // even if the file remains.
            val report = task.result as CrashlyticsReportWithSessionId
            report.reportFile.delete()
            return true
        }
        return false
    }
}
