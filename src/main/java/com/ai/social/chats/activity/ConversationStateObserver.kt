/*
 * Updates ConversationActivity when observed values change: kind 0 handles heart-beat level
 * responses, and any other kind merges incoming chat messages into the adapter. A level response
 * fades the heart layout in if it is hidden and shows the percentage on the icon and title. It
 * plays the increase animation and runs a one-shot APNG for a level-up to 2 through 5. At level 5
 * it hides the tapped guide row's action button and saves that message through ChatManager. It
 * then stores the level on the activity and body view and sets the shared heartBeatValueBean to
 * null.
 */
package com.ai.social.chats.activity

import android.animation.ObjectAnimator
import androidx.lifecycle.Observer
import app.resource2.ViewIds
import com.ai.lib.network.server.response_model.HeartBeatLevelResponse
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.manager.SocialViewModelManager
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import android.view.View

class ConversationStateObserver(val activity: ConversationActivity, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as HeartBeatLevelResponse?
                val i2 = ConversationActivity.defaultIndex
                response?.let {
                    //心动值才显示
                    if (activity.binding.layout.visibility == View.INVISIBLE) {
                        val b1 = activity.binding.layout
                        b1.show()
                        val alphaAnimation = ObjectAnimator.ofFloat(b1, "alpha", 0f, 1f).apply {
                            duration = 2000
                        }.start()
                    }

                    // valuePercent is treated as a fraction, and toInt truncates: 0.375 becomes
                    // 37, which is set as the drawable level and shown as "37%".
                    val i3 = (it.valuePercent * 100).toInt()
                    activity.binding.iconImage.drawable.level = i3
                    activity.binding.titleText.text = "$i3%"
                    // The heart animation plays only when the response reports a non-zero
                    // increase.
                    if (it.increaseValue != 0) {
                        activity.binding.animationView.playAnimation()
                    }

                    val heartBeatLevel = it.heartBeatLevel
                    // 等级提升特效
                    if (it.levelIncreased) {
                        // Only levels 2 to 5 have a level-up asset; every other level maps to null
                        // and shows no effect.
                        val raw = when (heartBeatLevel) {
                            2 -> "up_heart_level_second.png"
                            3 -> "up_heart_level_third.png"
                            4 -> "up_heart_level_fourth.png"
                            5 -> "up_heart_level_fifth.png"
                            else -> null
                        }
                        if (raw != null) {
                            val e = activity.binding.ivAnimLevelUp
                            e.show()
                            // 等级提升图片播放特效
                            val assetSource = AssetStreamLoader(activity, raw)
                            val animatedDrawable = APNGDrawable(assetSource)
                            // With auto-play off and a loop limit of 1, the APNG plays once,
                            // starting only at the explicit start() call, which comes after the
                            // callback is registered.
                            animatedDrawable.setAutoPlay(false)
                            animatedDrawable.setLoopLimit(1)
                            activity.binding.ivAnimLevelUp.setImageDrawable(animatedDrawable)
                            val callback = LevelUpImageCallback(
                                animatedDrawable,
                                activity
                            )
                            animatedDrawable.registerAnimationCallback(callback)
                            animatedDrawable.start()
                        }
                    }
                    // 如果提升到LV5，隐藏引导按钮并保存消息
                    if (it.heartBeatLevel == 5 && activity.lastPosition != -1) {
                        val adapter = activity.conversationAdapter
                        val layoutManager = adapter.recyclerView.layoutManager
                        val view =
                            layoutManager?.findViewByPosition(activity.lastPosition)
                        view?.findViewById<View>(ViewIds.action_container)
                            ?.hide()
                        val message =
                            adapter.items[activity.lastPosition] as ChatParseMessage
                        (message.content as HrtDirectGuideBean)
                            .displayActionBtn = false
                        // ChatManager.instance is created on demand so that saveHistory always has
                        // an instance to run on.
                        if (ChatManager.instance == null) {
                            ChatManager.instance = ChatManager()
                        }
                        ChatManager.instance?.saveHistory(activity, message)
                    }
                    // 心动值UI
                    activity.heartLevelState = it.heartBeatLevel
                    activity.bodyView.cachedPosition = it.heartBeatLevel
                    SocialViewModelManager.shareDataViewModel.heartBeatValueBean.value = null
                }
            }
            else -> {
                // A gift tip posts null here; there is no message to merge then.
                val message = value as? ChatParseMessage ?: return
                val i2 = ConversationActivity.defaultIndex
                val application = AppSession.application
                // Only messages whose content is an empty String are merged; a message with any
                // other content is ignored by this branch.
                if (message.content is String
                    && (message.content as String).isEmpty()
                ) {
                    // If the id is already listed, every row with that id is replaced in place
                    // through set. Otherwise the message is appended at the end.
                    val oldMessageidList = activity.conversationAdapter
                        .items.map {
                            it.messageId
                        }
                    // 已存在则替换，否则追加
                    if (oldMessageidList.contains(message.messageId)) {
                        activity.conversationAdapter.items.forEachIndexed { index, chatParseMessage ->
                            if (chatParseMessage.messageId == message.messageId) {
                                activity.conversationAdapter.set(index, message)
                            }
                        }
                    } else {
                        activity.conversationAdapter.add(message)
                    }

                }
            }
        }
    }
}
