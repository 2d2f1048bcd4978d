/*
 * Reacts to LiveData values for the conversation screen, and the type fixed at construction
 * decides what each value means. With type 0 it receives the character detail after loading ends.
 * If nothing came back, it closes the screen. Otherwise it stores the detail on the activity,
 * starts chat data loading, publishes the background picture data, fills the title bar and body,
 * and registers for pushed messages. Any other type treats each value as one new message for the
 * conversation list.
 */
package com.ai.social.chats.activity

import android.graphics.drawable.Drawable
import androidx.lifecycle.Observer
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.view.ChatPageTitleImageListener
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import imagetransforms.ImageTransforms
import imageoptions.ImageOptions
import app.resource2.DrawableRes

/**
 * ConversationActivity 的 LiveData 观察监听器实现类合集。
 * 通过 type 类型，区分不同的 LiveData.observe() 监听：
 * - type = 0：数字人详情加载返回
 * - 其他：消息推送响应
 */
class ConversationObserver(
    private val activity: ConversationActivity,
    private val type: Int,
) : Observer<Any?> {
    /**
     * Type 0 expects a nullable PelraLixInfoListBean; any other type casts to a non-null
     * ChatParseMessage, so a null or different value throws here.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                /**
                 * 监听数字人详情加载回调
                 */
                val info = value as PelraLixInfoListBean?
                activity.dismissLoading()
                // The loading indicator is dismissed before this check, so it is gone in both
                // outcomes. A null detail ends the activity instead of leaving an empty chat open.
                if (info == null) {
                    activity.finish()
                } else {
                    // After the detail is stored, the code below publishes a ShowPicBean. Its
                    // image falls back to pelraLixImgUrl when bgPhotoUrl is null or empty, and its
                    // thumbnail falls back to pelraLixIconUrl in the same way. For example,
                    // bgPhotoUrl "" gives pelraLixImgUrl. SwitchObserver type 0 only applies a
                    // bean whose showType is "0".
                    activity.pelraLixInfo = info
                    //绑定数字人
                    activity.mViewModel.loadChatData(activity, info, activity.pelraLixCode)

                    //更新数字人 show图相关数据
                    SocialViewModelManager.phoneWallShareViewModel.chatBackData.value =
                        ShowPicBean(
                            imgUrl = if (!info.bgPhotoUrl.isNullOrEmpty()) info.bgPhotoUrl else info.pelraLixImgUrl,
                            thumbnailUrl = if (!info.bgThumbnailUrl.isNullOrEmpty()) info.bgThumbnailUrl else info.pelraLixIconUrl,
                            fromSource = "Conversation",
                            pelraLixCode = info.code,
                            pelraLixName = info.pelraLixName,
                            dhSelfIntro = info.pelraLixDescription,
                            showType = "0"
                        )
                    // 设置标题栏内容
                    activity.titleView.binding.titleText.text = info.pelraLixName ?: ""
                    // The avatar request is bound to the title's root view. The default head shows
                    // while loading and on failure, and ChatPageTitleImageListener receives the
                    // load result.
                    val builder: RequestBuilder<Drawable> = Glide.with(
                        activity.titleView.binding.rootLayout
                    )
                        .load(info.pelraLixIconUrl)
                        .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                        .placeholder(DrawableRes.icon_default_head)
                        .error(DrawableRes.icon_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(ChatPageTitleImageListener(activity.titleView))
                    builder.into(activity.titleView.binding.avatarImage)
                    // 设置对话主体内容
                    activity.bodyView.pelraLixInfo = info
                    // ChatManager.instance is created on first use only, so later conversations
                    // reuse the existing instance.
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    // Registers for messages pushed for this pelraLixCode, handing
                    // PushedMsgCallback both the activity and the loaded detail.
                    ChatManager.instance?.getPushMsg(
                        activity,
                        activity.pelraLixCode,
                        PushedMsgCallback(activity, info)
                    )
                }
            }

            else -> {
                // Each pushed value is appended rather than replacing the list, and the view
                // scrolls down after a delay. enterCount grows by one per pushed message, so three
                // pushes raise it by 3.
                val response = value as ChatParseMessage
                activity.conversationAdapter.add(response)
                activity.bodyView.scrollToBottomDelayed()
                activity.enterCount += 1
            }
        }
    }
}
