/*
 * Routes View clicks to one of several owners chosen by kind, casting owner to the type that kind
 * expects, so pairing a kind with the wrong owner throws ClassCastException. Kind 0 toggles a
 * BfpSceneActivity title between two lines and full length. Kind 1 dismisses the push-permission
 * dialog and passes false to its callback. Kind 2 opens a GiftDialog, kind 3 cancels a
 * DeviceAuthDialog, and any other kind toggles the owner's dropdown.
 */
package com.ai.social.chats.activity

import android.view.View
import com.ai.lib.dialog.GiftDialog
import com.ai.social.common.dialog.AiRequestPushPermissionDialogFragment
import com.ai.social.gift.GiftActivity
import com.facebook.login.DeviceAuthDialog

class MultiClickListener(val owner: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val d = owner as BfpSceneActivity
                val u = BfpSceneActivity.NO_FLAG
                // 切换最大行数
                if (d.isLoading) {
                    // 恢复到 2 行
                    d.binding.titleText.maxLines = 2
                } else {
                    // 完全展开
                    d.binding.titleText.maxLines = Integer.MAX_VALUE
                }
                d.isLoading = !d.isLoading
                d.binding.titleText.requestLayout()
            }
            1 -> {
                val d = owner as AiRequestPushPermissionDialogFragment
                val styleNormal = AiRequestPushPermissionDialogFragment.STYLE_NORMAL
                d.dismiss()
                d.resultCallback?.invoke(false)
            }
            2 -> {
                val d = owner as GiftActivity
                val defaultCode = GiftActivity.DEFAULT_CODE
                GiftDialog(d).show()
            }
            3 -> {
                val d = owner as DeviceAuthDialog
                val x = DeviceAuthDialog.Companion
                // onCancel is protected in the SDK.
                DeviceAuthDialog::class.java.getDeclaredMethod("onCancel").apply { isAccessible = true }.invoke(d)
            }
            else -> {
                // owner is the text field's package-private dropdown end-icon delegate; its
                // showHideDropdown is reached by reflection.
                owner.javaClass.getDeclaredMethod("showHideDropdown").apply { isAccessible = true }.invoke(owner)
            }
        }
    }
}
