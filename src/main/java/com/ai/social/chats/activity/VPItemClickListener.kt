/*
 * Item-child click listener keyed by actionType. For type 0, it builds a delete confirmation
 * dialog whose confirm button is a DeleteVPConfirmListener for the clicked role and whose cancel
 * button uses the shared ROLE_LIST_DISMISS listener. Any other type hands the adapter and position
 * to HomeVPCategoryFragment. The target must match the branch, or the cast throws.
 */
package com.ai.social.chats.activity

import android.view.View
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.home.HomeVPCategoryFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import app.resources.StringResources
import app.resource2.StringResources as SocialStrings

/**
 * 按 actionType 分发的列表 item 点击监听器
 */
class VPItemClickListener(
    private val target: Any,
    private val actionType: Int
) : BaseQuickAdapter.OnItemChildClickListener<Any> {

    companion object {
        const val ROLE_LIST_DELETE      = 0
    }

    override fun onItemClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        when (actionType) {
            ROLE_LIST_DELETE -> {
                val activity = target as RoleListActivity
                // The adapter's data must hold PelraLixInfoListBean items, or this cast
                // throws.
                val roleData = adapter.items[position] as PelraLixInfoListBean
                // 删除确认对话框
                val builder = CommonDialog.Builder(activity)
                // Title, message, and tips all come from string resources, so the dialog text
                // follows the app locale.
                builder.title = activity.getString(SocialStrings.delete)
                builder.message = activity.getString(SocialStrings.delete_dialog_title)
                builder.tips = activity.getString(SocialStrings.delete_dialog_tips)
                val confirmText = activity.getString(SocialStrings.confirm)
                // The listener is bound to this role, so confirming deletes the item that was
                // tapped even if the list changes before the tap.
                val confirmListener = DeleteVPConfirmListener(activity, roleData)
                builder.rightButtonText = confirmText
                builder.rightClickListener = confirmListener
                val cancelText = activity.getString(StringResources.cancel)
                val cancelListener = DialogDismissListener.ROLE_LIST_DISMISS
                builder.leftButtonText = cancelText
                builder.leftClickListener = cancelListener
                // The dialog is only created and shown here; the delete request starts when the
                // right button is pressed.
                builder.create().show()
            }

            else -> {
                val fragment = target as HomeVPCategoryFragment
                @Suppress("UNCHECKED_CAST")
                fragment.onItemClick(adapter as BaseQuickAdapter<PelraLixInfoListBean, *>, position)
            }
        }
    }
}
