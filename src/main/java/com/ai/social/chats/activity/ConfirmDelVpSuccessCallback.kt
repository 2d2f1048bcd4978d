/*
 * Handles a successful role deletion: shows a toast, closes the confirm dialog, sets the shared
 * refreshRoleList flag that RoleListActivity observes to reload its list, then logs the success
 * event.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import analytics.EventTracker
import com.ai.lib.utils.ToastUtils
import com.ai.social.manager.SocialViewModelManager

class ConfirmDelVpSuccessCallback(private val dialog: DialogInterface) : () -> Unit {
    override fun invoke() {
        ToastUtils.showIconToast("Deleted successfully.")
        dialog.dismiss()
        //如果刪除成功，發佈更新通知
        SocialViewModelManager.shareDataViewModel.refreshRoleList.value = true
        EventTracker.shared.logEvent("DeleteMate", "state" to "Success")
    }
}
