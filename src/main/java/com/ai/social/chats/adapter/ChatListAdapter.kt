/*
 * Binds the chat home list: each PelraLixInfoListBean becomes one card whose
 * ItemChatListVertBinding is built by hand in onCreateViewHolder. Items whose code equals
 * dreammates_h5_game get a fixed game-card look with no level or unread badge. All other items
 * load an avatar through Glide and show a heart level. When the top activity from ActivityStack is
 * an AppCompatActivity, they also ask ChatManager for the latest message and push messages,
 * passing the holder into ChatListMessagePreview and ChatListNewMsgCount. Both singletons are
 * created during a bind if they do not exist yet.
 */
package com.ai.social.chats.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ai.lib.base.ActivityStack
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.ai.social.chats.manager.ChatManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import app.databinding.ItemChatListVertBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.ViewIds

/**
 * 聊天首页列表适配器
 */
class ChatListAdapter :
    BaseQuickAdapter<PelraLixInfoListBean, ChatListAdapter.ChatListViewHolder>() {
    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int, item: PelraLixInfoListBean?) {
        if (item == null) {
            return
        }

        // The game branch sets each view it uses from fixed resources or from the item. A holder
        // recycled from a role card therefore gets its background, avatar and text replaced and
        // its level and count badges hidden.
        if (item.code == "dreammates_h5_game") {
            //游戏卡片
            holder.binding.cardChatItem.setBackgroundResource(
                DrawableRes.bg_vp_desc_msg_content
            )
            holder.binding.ivPic.setImageResource(DrawableRes.icon_blur_head)
            holder.binding.tvVpName.text = item.pelraLixName
            holder.binding.tvLastMessage.text = item.pelraLixDescription
            holder.binding.tvLevel.hide()
            holder.binding.tvNewMsgCount.hide()
        } else {
            //普通vp角色卡片
            Glide.with(context).load(item.pelraLixIconUrl)
                .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(DrawableRes.icon_alice).into(holder.binding.ivPic)

            // This background is set on every bind of a role card, so a holder recycled from a
            // game card loses the game background.
            holder.binding.cardChatItem.setBackgroundResource(
                DrawableRes.bg_chat_list_item
            )

            //查询最新消息
            if (ActivityStack.instance == null) {
                // Double-checked creation: the outer null check skips the lock once the instance
                // exists. The inner check under the class lock stops two threads from each
                // creating an ActivityStack.
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            var activity: Activity? = null
            activity = ActivityStack.instance?.topActivity

            // The queries need an AppCompatActivity and a non-null code. If the top activity is
            // missing or of another type, or code is null, no query runs and this bind sets only
            // the avatar, name and level.
            if (activity is AppCompatActivity && item.code != null) {
                val code = item.code

                //查询最后一条消息
                if (ChatManager.instance == null) {
                    // ChatManager is created here without a lock when no instance exists yet. The
                    // same check is repeated before the push query.
                    ChatManager.instance = ChatManager()
                }
                // The holder and item are passed in ChatListMessagePreview as the callback for
                // this query, together with the current user ID from AppSession.
                ChatManager.instance?.queryLatestMsg(
                    activity, code, AppSession.getUserId(),
                    ChatListMessagePreview(holder, item)
                )

                //查询push消息
                if (ChatManager.instance == null) {
                    ChatManager.instance = ChatManager()
                }
                ChatManager.instance?.getPushMsg(activity, code, ChatListNewMsgCount(holder))

            }

            holder.binding.tvVpName.text = item.pelraLixName

            //展示
            holder.binding.tvLevel.show()
            val currentHeartLevel = item.currentHeartLevel
            // A null or empty level falls back to L1. Otherwise the value is prefixed with L, so 3
            // becomes L3.
            if (currentHeartLevel == null || currentHeartLevel.isEmpty()) {
                holder.binding.tvLevel.text = "L1"
            } else {
                holder.binding.tvLevel.text =
                    StringBuilder().append("L").append(item.currentHeartLevel).toString()
            }
        }

    }

    class ChatListViewHolder(binding: ItemChatListVertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemChatListVertBinding

        init {
            this.binding = binding
        }
    }

    /**
     * Each required child is looked up in turn, and id is set to that child's ID before each
     * lookup. On the first null result, control falls through with id naming the missing view. For
     * example, if tv_level is absent, id holds ViewIds.tv_level and the exception carries its
     * resource name. The context parameter is shadowed by parent.context.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val context: Context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_chat_list_vert, parent, false)
        var id = ViewIds.card_chat_item
        val card = ViewBindings.findChildViewById(view, id) as LinearLayoutCompat?
        if (card != null) {
            id = ViewIds.iv_pic
            val ivPic = ViewBindings.findChildViewById(view, id) as AngleImageView?
            if (ivPic != null) {
                id = ViewIds.tv_last_msg
                val lastMsg = ViewBindings.findChildViewById(view, id) as TextView?
                if (lastMsg != null) {
                    id = ViewIds.tv_level
                    val level = ViewBindings.findChildViewById(view, id) as TextView?
                    if (level != null) {
                        id = ViewIds.tv_new_msg_count
                        val newMsgCount = ViewBindings.findChildViewById(view, id) as TextView?
                        if (newMsgCount != null) {
                            id = ViewIds.tv_vp_name
                            val vpName = ViewBindings.findChildViewById(view, id) as TextView?
                            if (vpName != null) {
                                // The inflated root must be a ConstraintLayout for this cast to
                                // succeed.
                                val binding = ItemChatListVertBinding(
                                    view as ConstraintLayout, card, ivPic, lastMsg, level, newMsgCount, vpName
                                )
                                return ChatListViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
