/*
 * Item-child click handler for the chat message list that reacts only to image messages. A blurred
 * image tapped by a non-VIP user opens the subscription dialog and records the tapped position on
 * the main view. Otherwise the image's local URI is wrapped in a ShowPicBean and shown in a
 * LookPictureDialog. That dialog is kept on the shared photo-wall view model, so a new preview
 * dismisses the one it replaces.
 */
package com.ai.social.chats.view

import android.os.Bundle
import android.view.View
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.dialog.LookPictureDialog
import com.chad.library.adapter.base.BaseQuickAdapter

class ChatPageItemClickListener(val mainView: ChatPageMainView) :
    BaseQuickAdapter.OnItemChildClickListener<ChatParseMessage> {
    override fun onItemClick(adapter: BaseQuickAdapter<ChatParseMessage, *>, view: View, position: Int) {
        // Positions with no item return at once, and messages whose type is not IMAGE pass through
        // with no effect.
        val item = adapter.getItem(position) ?: return
        if (item.msgType == "IMAGE") {
            // The cast requires every IMAGE message to carry a ChatImageBean; other content would
            // throw ClassCastException here.
            val content = item.content as ChatImageBean
            if (content.showBlur && !AppSession.isVip()) {
                SubscribeVIPDialog.show(
                    mainView.activity.supportFragmentManager,
                    "BlkImgClk"
                )
                // Only this VIP-gated path sets selectedPosition; opening a preview leaves it
                // unchanged.
                mainView.selectedPosition = position
            } else {
                val imgUrl = content.localUri
                // The same local URI serves as both the full image and the thumbnail.
                val showBean = ShowPicBean(
                    imgUrl = imgUrl,
                    thumbnailUrl = imgUrl,
                    fromSource = "Conversation",
                    pelraLixCode = mainView.pelraLixCode,
                    showType = "-1",
                    gaussianType = "0"
                )
                val model = SocialViewModelManager.phoneWallShareViewModel
                val activity = mainView.activity
                // Any preview still held by the shared view model is dismissed and cleared before
                // the fresh dialog replaces it.
                model.lookPictureDialog?.dismiss()
                model.lookPictureDialog = null
                val dialog = LookPictureDialog()
                val bundle = Bundle()
                bundle.putParcelable("LookPictureDialog", showBean)
                dialog.arguments = bundle
                model.lookPictureDialog = dialog
                // A dialog created just above is not yet visible, so this check passes and show
                // runs through the model's stored reference.
                if (!dialog.isVisible) {
                    model.lookPictureDialog?.show(activity.supportFragmentManager, "LookPictureDialog")
                }
            }
        }
    }
}
