/*
 * Saves an edited role with an optimistic update: the new name and introduction go into the shared
 * bean first, then editVPDesc sends the code and introduction. On success only the row at position
 * is redrawn; on failure the saved old values are written back.
 */
package com.ai.social.chats.activity

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.dialog.EditVPInfoDialog

class EditVpInfoConfirmListener(
    private val bean: PelraLixInfoListBean,
    private val activity: RoleListActivity,
    private val position: Int
) : EditVPInfoDialog.OnConfirmListener {
    override fun onConfirm(dialog: EditVPInfoDialog) {
        val oldName = bean.pelraLixName
        val oldDescription = bean.pelraLixDescription
        bean.pelraLixName = dialog.name
        // A null introduction is stored locally as an empty string but passed to editVPDesc as
        // null.
        bean.pelraLixDescription = dialog.introduction ?: ""
        activity.mViewModel.editVPDesc(
            bean.code,
            dialog.introduction,
            {
                ToastUtils.showIconToast("Edit introduction successfully.")
                dialog.dismiss()
                activity.roleListAdapter.notifyItemChanged(position)
            },
            {
                bean.pelraLixName = oldName
                bean.pelraLixDescription = oldDescription
                ToastUtils.showToastWithState("Fail to edit!", false)
                dialog.dismiss()
            }
        )
    }

}
