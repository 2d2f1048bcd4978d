package com.ai.lib.base

import androidx.lifecycle.Observer
import app.resource2.StringResources
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.BooleanWrapper
import com.ai.lib.utils.ToastUtils
import com.ai.social.photowall.PhotoWallActivity
import com.ai.social.settings.PersonalInfoActivity
import com.ai.social.settings.SetUpActivity
import com.ai.social.settings.dialog.CheckVersionDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * caseId decides which activity type target is cast to. A caseId that does not match the activity
 * passed in throws ClassCastException on the first emission.
 */
class ActivityLiveDataObserver(activity: BaseActivity<*>, @JvmField val caseId: Int) :
    Observer<Any?> {

    // caseId tells which activity subclass the target is
    @JvmField
    val target: Any = activity

    override fun onChanged(t: Any?) {
        when (caseId) {
            0 -> (target as BaseActivity<*>).onNetworkStateChanged(t as BooleanWrapper)
            1 -> (target as PhotoWallActivity).run {
                @Suppress("UNCHECKED_CAST")
                val list = t as List<Nothing>?
                dismissLoading()
                // A null list still calls finishRefresh() or finishLoadMore() on the refresh layout, but leaves photoList
                // and the adapter untouched.
                if (list == null) {
                    if (loadFirstPage) (binding.guardProvider as SmartRefreshLayout).finishRefresh()
                    else (binding.guardProvider as SmartRefreshLayout).finishLoadMore()
                    return
                }
                // The first page replaces photoList, and later pages append to it.
                if (loadFirstPage) {
                    (binding.guardProvider as SmartRefreshLayout).finishRefresh()
                    photoList.clear()
                } else {
                    (binding.guardProvider as SmartRefreshLayout).finishLoadMore()
                }
                photoList.addAll(list)
                adapter?.submitList(photoList)
                adapter?.notifyDataSetChanged()
            }
            2 -> (target as PersonalInfoActivity).run {
                // Only a value of exactly 1 acts. Null or any other value does nothing.
                if (t as Int? == 1) {
                    updateFlag = "True"
                    ToastUtils.showCenterToast(getString(StringResources.update_success), false)
                    // finish() runs only after requestUserInfo() has returned.
                    ShareDataManager.userInfoViewModel.requestUserInfo().also { finish() }
                }
            }
            else -> (target as SetUpActivity).run {
                // flag is true unless t is exactly 1, so a null value also gives true; a network
                // error (-1) opens no dialog.
                if (t as Int? == -1) return@run
                val flag = ((t as Int?) == null || t != 1)
                CheckVersionDialog.showCheckVersionDialog(supportFragmentManager, flag)
            }
        }
    }

}
