package com.ai.lib.recharge

import android.view.View
import com.ai.social.home.HomeVPCategoryFragment
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.recharge.wallet.CoinStatementActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import g9.b_2
import g9.h_2
import sc.e_2
import sc.f_2

/**
 * One listener implements several callbacks. Each callback casts activity to its own type, so only
 * the callbacks that match the owner passed in may fire.
 */
class ListEventListener(val activity: Any, val type:Int) : f_2,e_2,BaseQuickAdapter.b_2,b_2{
    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val dialog = activity as SubscribeVIPDialog
        dialog.selectedIndex = position
        // After this loop only the clicked item has recommend 1, which is the flag
        // ResultChangeObserver reads to pick selectedIndex. Items whose extJson is null get no
        // flag.
        dialog.productList.forEachIndexed { index, subscriptionProductBean ->
            if (index == position){
                subscriptionProductBean.extJson?.recommend = 1
            }else{
                subscriptionProductBean.extJson?.recommend = 0
            }
        }
        adapter.notifyDataSetChanged()
        dialog.refreshPrivileges()
    }
    override fun d(refreshLayout: pc.f_2) {
        // type 1 refreshes the category fragment; any other value refreshes the photo wall.
        when(type){
            1 ->{
                val fragment = activity as HomeVPCategoryFragment
                fragment.isRefresh = true
                fragment.viewModel.loadCategoryData(tabBean = fragment.tabBean, isRefresh = true)
            }
            else ->{
                val activity = activity as PhotoWallActivity
                activity.loadFirstPage = true
                activity.mViewModel.loadPhotoWall(activity.pelraLixCode,true)
            }
        }
    }

    override fun h(refreshLayout: pc.f_2) {
        val activity = activity as CoinStatementActivity
        activity.isRefreshing = false
        activity.mViewModel.loadStatements(false)
    }

    override fun then(task: h_2): Any? {
        return SessionReportingCoordinator.a(activity as SessionReportingCoordinator, task)
    }
}
