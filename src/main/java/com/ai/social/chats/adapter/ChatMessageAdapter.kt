/*
 * Renders a chat conversation as a multi-type list whose item type comes from each message's
 * msgDisplayType. Type 1 is a reply bubble with loading, error and typewriter text, type 2 is the
 * user's own text, and type 3 is a plain text line or a TIP notice. Each type has a provider that
 * inflates a view binding in onCreate and fills it in onBind. The ViewHolder classes only keep
 * that binding for reuse.
 */
package com.ai.social.chats.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.view.BlurEffectRunnable
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.steam.ChattingPrintState
import com.chad.library.adapter.base.BaseMultiItemAdapter
import app.databinding.ConversationItemBinding
import app.databinding.ItemConversationMineBinding
import app.databinding.ItemConversationSystemBinding
import typewriter.TextTypewriter

/**
 * 聊天消息适配器，用于展示聊天消息
 */
class ChatMessageAdapter(
    val activity: BfpChatActivity?, data: MutableList<ChatParseMessage>
) : BaseMultiItemAdapter<ChatParseMessage>(data) {
    /**
     * The numbers passed to addItemType are the values msgDisplayType must return to select each
     * layout.
     */
    init {
        //文本消息
        addItemType(2, TextMessageProvider())
        //聊天消息
        addItemType(
            1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, ChatMessageViewHolder> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
                    // 初始化ViewBinding
                    val binding = ConversationItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    val holder = ChatMessageViewHolder(binding)
                    // The blur effect is deferred with post, so it runs after onCreate returns
                    // rather than while the item view is still being inflated. It uses picBlurCard
                    // and picBlur.
                    holder.binding.picBlur.post(
                        BlurEffectRunnable(
                            holder.binding.picBlurCard, holder.binding.picBlur, 20f
                        )
                    )
                    return holder
                }

                override fun onBind(holder: ChatMessageViewHolder, position: Int, item: ChatParseMessage?) {
                    val message = item
                    if (message == null) {
                        return
                    }
                    //默认隐藏URL图片
                    holder.binding.constantImageMsg.hide()
                    //提示信息展示
                    holder.binding.flContent.show()

                    // This is a safe cast: content that is not a String is treated like missing
                    // text and shows the loading view.
                    val content = message.content as? String

                    //判断状态是成功加载文字还是失败加载文字
                    if (message.textStatue == 0) {
                        // Null or empty content shows the loading indicator, so a message bound
                        // before any text arrives appears as loading until it is rebound with
                        // content.
                        if (content == null || content.isEmpty()) {
                            //显示加载动画
                            holder.binding.loading.show()
                            holder.binding.tvContent.hide()
                        } else {
                            //隐藏加载动画
                            holder.binding.loading.hide()
                            holder.binding.tvContent.show()

                            val app = AppSession.application

                            // While printerState is PRINT_GOING, printerMessage is typed instead
                            // of content. Any other state types the whole content.
                            if (message.printerState == ChattingPrintState.PRINT_GOING) {
                                TextTypewriter.typewrite(
                                    context, holder.binding.tvContent, message.printerMessage
                                )
                            } else {
                                TextTypewriter.typewrite(context, holder.binding.tvContent, content)
                            }
                        }
                    } else {
                        //错误信息加载
                        //隐藏加载动画
                        holder.binding.loading.hide()
                        holder.binding.tvContent.show()

                        TextTypewriter.typewrite(
                            context, holder.binding.tvContent, message.errorMsg
                        )
                    }
                }
            })
        addItemType(3, CommonMessageProvider())
        // Picks the view type per position from msgDisplayType. For example, a message whose value
        // is 3 is drawn by CommonMessageProvider.
        onItemViewType { position, list -> list[position].msgDisplayType }
    }

    /**
     * 文字
     */
    class TextMessageProvider() :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, TextMessageViewHolder> {

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): TextMessageViewHolder {
            val binding = ItemConversationMineBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            return TextMessageViewHolder(binding)
        }

        /**
         * Only TEXT messages set the text, and their content must then be a String because the
         * cast is unchecked.
         */
        override fun onBind(holder: TextMessageViewHolder, position: Int, item: ChatParseMessage?) {
            val message = item
            if (message?.msgType == "TEXT") {
                val text = message?.content as String
                holder.binding.tvContent.text = text
            }
        }
    }

    /**
     * 通用文字展示
     */
    class CommonMessageProvider() :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatParseMessage, CommonMessageViewHolder> {

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): CommonMessageViewHolder {
            val binding = ItemConversationSystemBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            return CommonMessageViewHolder(binding)
        }

        /**
         * TEXT and TIP swap which of tvContent and constantCommonContent is visible, so each bind
         * undoes the other mode's visibility on a recycled holder. Other msgType values change
         * nothing.
         */
        override fun onBind(holder: CommonMessageViewHolder, position: Int, item: ChatParseMessage?) {
            val message = item
            if (message?.msgType == "TEXT") {

                val text = message?.content as String

                holder.binding.tvContent.show()

                holder.binding.constantCommonContent.hide()

                holder.binding.tvContent.text = text
            } else if (message?.msgType ?: null == "TIP") {
                // A TIP message must carry a ChatSystemBean as its content. Its msg is shown with
                // the icon hidden.
                val bean = message?.content as ChatSystemBean

                holder.binding.tvContent.hide()
                holder.binding.constantCommonContent.show()

                holder.binding.ivIcon.hide()

                holder.binding.tvMsg.text = bean.msg
            }

        }

    }

    /**
     * 可复用的ViewHolders
     */
    class ChatMessageViewHolder(binding: ConversationItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        //chat message ConversationItemBinding
        val binding: ConversationItemBinding = binding
    }

    /**
     * 可复用的ViewHolders
     */
    class TextMessageViewHolder(binding: ItemConversationMineBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemConversationMineBinding

        init {
            this.binding = binding
        }
    }

    /**
     * 可复用的ViewHolders
     */
    class CommonMessageViewHolder(binding: ItemConversationSystemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemConversationSystemBinding

        init {
            this.binding = binding
        }
    }

}
