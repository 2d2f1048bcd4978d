/*
 * Wires the conversation title bar: initNameViews sets the partner's name, and initEvents attaches
 * back, report, share and chat-detail toggle handlers that read from the activity and view model.
 * The share handler needs the activity's picture and optionally fills a share link from config and
 * partner info. The toggle flips a view-model flag and posts a local tip message.
 */
package com.ai.social.chats.view

import app.databinding.MediaItemBinding
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.toPelraLixMateBean
import com.ai.social.chats.vm.ConversationViewModel
import com.ai.social.photowall.dialog.SharePictureDialog
import com.ai.social.utils.SocialUtils
import analytics.EventTracker

class ChatPageTitleView(
    val activity: ConversationActivity,
    val viewModel: ConversationViewModel,
    val binding: MediaItemBinding,
) {
    /** Shows the partner's name in the title bar. */
    fun initNameViews(name: String?) {
        // A null name shows an empty title.
        binding.titleText.text = name ?: ""
    }

    fun initEvents(pelraLixCode: String) {
        binding.ivBack.setOnSingleClickListener {
            activity.finish()
        }

        // Loading is shown before the report fetch starts; nothing here hides it.
        binding.btnReportVp.setOnSingleClickListener {
            viewModel.showLoading("")
            viewModel.fetchReportContent()
        }

        binding.btnShare.setOnSingleClickListener {
            // Sharing needs the activity's picture and does nothing without it.
            val bitmap = activity.showPicData ?: return@setOnSingleClickListener
            var shareUrl = AppSession.getConfigInfo()?.shareRobotUrl ?: ""
            // Placeholders are filled only when the configured URL is non-empty and partner info
            // is loaded; otherwise the URL goes out unchanged, possibly empty.
            if (shareUrl.isNotEmpty() && activity.mViewModel.pelraLixInfo.value != null) {
                shareUrl = SocialUtils.replaceUrlPlaceholders(
                    "$shareUrl?pelraLixIndex={DIGITAL_HUMAN_INDEX}&channel={CHANNEL}",
                    pelraLixIndex = activity.mViewModel.pelraLixInfo.value?.pelraLixIndex ?: "",
                )
            }
            SharePictureDialog.newInstance(bitmap, shareUrl, "SharePelraLix").show(activity.supportFragmentManager, "SharePictureDialog")
            // The tracking event is skipped when partner info is missing, but the dialog is still
            // shown.
            val dhInfo = activity.mViewModel.pelraLixInfo.value?.toPelraLixMateBean() ?: return@setOnSingleClickListener
            EventTracker.shared.track("MateShareClk",
                Pair("mateId", dhInfo.mateId),
                Pair("mateLevel", dhInfo.mateLevel),
                Pair("mateStyle", dhInfo.mateStyle),
                Pair("mateGender", dhInfo.mateGender))
        }

        binding.ivSwitchChat.setOnSingleClickListener {
            // A null switch counts as on, so the first tap turns it off.
            val chatExpressionSwitch = viewModel.chatExpressionSwitch.value ?: true
            viewModel.chatExpressionSwitch.value = chatExpressionSwitch.not()
            val tips = if (viewModel.chatExpressionSwitch.value ?: true) {
                activity.getString(StringResources.more_chat_detail_enable)
            } else {
                activity.getString(StringResources.more_chat_detail_disable)
            }
            // The tip uses the current time and the user id, or an empty string without one.
            viewModel.tipMessage.value = ChatParseMessage("TEXT", System.currentTimeMillis(), pelraLixCode, AppSession.getUserId() ?: "", 0L, tips, 3)
        }
    }

}
