/*
 * Dialog button handler that unlocks a role, keyed by actionType. Type 0 goes through the
 * RoleListActivity view model with callbacks. Any other type delegates to HomeVPCategoryFragment
 * with the list position. Both paths dismiss the dialog.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.home.HomeVPCategoryFragment

/**
 * 按 actionType 分发的对话框点击监听器
 */
class VPActionClickListener(
    private val target: Any,
    private val roleData: PelraLixInfoListBean,
    private val position: Int,
    private val actionType: Int
) : DialogInterface.OnClickListener {

    companion object {
        const val ROLE_LIST_LOCK            = 0
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            ROLE_LIST_LOCK -> {
                val activity = target as RoleListActivity
                val code = roleData.code
                // Both callbacks receive the role, and the success one also gets its code, so the
                // result can update the list later.
                activity.mViewModel.unlockVirtualPerson(code,
                    UnlockVpCallback(roleData, activity, code),
                    UnlockVpFailureCallback(activity, roleData))
                // Dismissed right after the request is issued, without waiting for its result.
                dialog.dismiss()
            }

            else -> {
                (target as HomeVPCategoryFragment).unlockVP(roleData, position)
                dialog.dismiss()
            }
        }
    }
}
