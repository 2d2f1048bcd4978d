/*
 * Confirm-button handler for deleting one role: asks the RoleListActivity view model to delete by
 * the role's code, passing success and failure callbacks that each hold the dialog.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean

/**
 * 确认删除虚拟人
 */
class DeleteVPConfirmListener(
    private val activity: RoleListActivity,
    private val roleData: PelraLixInfoListBean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.mViewModel.deleteVP(roleData.code,
            ConfirmDelVpSuccessCallback(dialog),
            ConfirmDelVpFailureCallback(dialog))
    }
}
