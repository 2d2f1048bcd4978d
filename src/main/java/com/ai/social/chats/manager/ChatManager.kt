/*
 * Moves chat messages between the message and pushed-message tables and the typed ChatParseMessage
 * form that callers work with. Each public operation starts a coroutine on Dispatchers.IO, either
 * in the activity's lifecycleScope or in GlobalScope with AppSession.context. Read operations hand
 * their result back through a callback on Dispatchers.Main. Writes go through buildMessageEntry,
 * which turns typed content into a stored string, and reads go back through toChatParseMessage,
 * which rebuilds typed content from msgType. Both sides branch on the same six type strings, so a
 * new message type has to be added to both.
 */
package com.ai.social.chats.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.support.v4.media.c_2
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.bean.ChatVoiceBean
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.bean.VPProfileBean
import com.ai.social.room.message.ChatMessageDaoImp
import com.ai.social.room.message.ChatMessageEntry
import com.ai.social.room.message.PushedMsgDaoImp
import com.ai.social.room.message.PushedMsgEntry
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; each method creates a fresh DAO object for its call.
 */
class ChatManager {

    companion object {
        /**
         * Creates the shared instance on the first call and returns that same object on later
         * calls.
         */
        fun getInstance(): ChatManager? {
            if (instance == null) {
                instance = ChatManager()
            }
            return instance
        }

        /**
         * Public and mutable, so Java code sees it as a plain static field; getInstance is the
         * code here that fills it.
         */
        @JvmField var instance: ChatManager? = null


    }

    /**
     * Reads up to one page of stored messages for this target and sender off the main thread, then
     * delivers the converted list on the main thread. Because the work runs in the activity's
     * lifecycleScope, the callback is skipped if the activity is destroyed before the query
     * finishes.
     */
    fun loadLocalData(context: FragmentActivity, targetId: String, senderUserId: String, callBack: (MutableList<ChatParseMessage>) -> Unit) {
        context.lifecycleScope.launch(Dispatchers.IO) {
            // Page 0 with a size of 100; how these numbers select rows is decided by
            // getAllListMsg.
            val loadMoreData = LoadMoreData(0, 100)
            val list = getDatabaseMessage(context, targetId, senderUserId, loadMoreData)
            withContext(Dispatchers.Main) {
                callBack(list)
            }
        }
    }

    /**
     * Deletes the pushed-message row in the background and reports nothing back to the caller.
     */
    fun deletePushMsg(activity: FragmentActivity, message: PushedMsgEntry) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            pushedMsgDaoImp.deleteMsg(activity, message)
            val pelraLixId = message?.pelraLixId
            val newMsgNum = message?.newMsgNum
        }
    }

    /**
     * Looks up one pushed-message row by pelraLixCode and passes it, or null when the DAO yields
     * none, to result on the main thread.
     */
    fun getPushMsg(activity: FragmentActivity, pelraLixCode: String, result: (PushedMsgEntry?) -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            val entry = pushedMsgDaoImp.queryMsg(activity, pelraLixCode)
            withContext(Dispatchers.Main) {
                result(entry)
                entry?.toString()
            }
        }
    }

    // Same lookup without a lifecycle owner, using the application context
    fun getPushMsg(pelraLixCode: String, result: (PushedMsgEntry?) -> Unit) {
        // GlobalScope is not tied to any lifecycle, so result still runs after the caller's screen
        // has gone.
        GlobalScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            val entry = pushedMsgDaoImp.queryMsg(AppSession.context, pelraLixCode)
            withContext(Dispatchers.Main) {
                result(entry)
            }
        }
    }

    /**
     * The list is created on the calling thread but filled only inside the IO coroutine, so result
     * receives it after the query rows have been added.
     */
    fun loadAllPushMsg(activity: FragmentActivity, result: (List<PushedMsgEntry>) -> Unit) {
        val list = ArrayList<PushedMsgEntry>()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            list.addAll(pushedMsgDaoImp.queryMsg(activity))
            withContext(Dispatchers.Main) {
                result(list)
                list.size
            }
        }
    }

    /**
     * A null senderUserId reaches the DAO as an empty string. result gets null when the DAO yields
     * no row, because toChatParseMessage maps null to null.
     */
    fun queryLatestMsg(context: FragmentActivity, targetId: String, senderUserId: String?, result: (ChatParseMessage?) -> Unit) {
        val chatMessageDaoImp = ChatMessageDaoImp()
        context.lifecycleScope.launch(Dispatchers.IO) {
            val entry = chatMessageDaoImp.getLatestMsg(context, targetId, senderUserId ?: "")
            withContext(Dispatchers.Main) {
                result(toChatParseMessage(entry))
            }
        }
    }
    /**
     * Rebuilds a ChatParseMessage from a stored row and picks how to read content from msgType.
     * For example, an "IMAGE" row gets content typed as ChatImageBean, while an unknown type such
     * as "VIDEO" gets Unit as its content. Code that casts content must therefore check msgType
     * first. Returns null only for a null row.
     */
    fun toChatParseMessage(chatMessageEntry: ChatMessageEntry?): ChatParseMessage? {
        return chatMessageEntry?.let {
            // Stored content is plain text or JSON; unparsable JSON falls back to an empty string
            val typedContent = when (chatMessageEntry.msgType) {
                "TEXT" -> chatMessageEntry.content
                "IMAGE" -> {
                    val bean: ChatImageBean? = c_2.d(chatMessageEntry.content, ChatImageBean::class.java)
                    bean ?: ""
                }
                "CARD" -> {
                    val bean: VPProfileBean? = c_2.d(chatMessageEntry.content, VPProfileBean::class.java)
                    bean ?: ""
                }
                "VOICE" -> {
                    val bean: ChatVoiceBean? = c_2.d(chatMessageEntry.content, ChatVoiceBean::class.java)
                    bean ?: ""
                }
                "TIP" -> {
                    val bean: ChatSystemBean? = c_2.d(chatMessageEntry.content, ChatSystemBean::class.java)
                    bean ?: ""
                }
                "HRT_GUIDE" -> {
                    val bean: HrtDirectGuideBean? = c_2.d(chatMessageEntry.content, HrtDirectGuideBean::class.java)
                    bean ?: ""
                }
                else -> Unit
            }
            // The constructor order here puts content before msgDisplayType, while
            // ChatMessageEntry in buildMessageEntry takes msgDisplayType before content, so keep
            // each call matched to its own constructor.
            ChatParseMessage(chatMessageEntry.msgType, chatMessageEntry.messageId, chatMessageEntry.targetId, chatMessageEntry.senderUserId, chatMessageEntry.sendTime, typedContent, chatMessageEntry.msgDisplayType, chatMessageEntry.errorMsg, chatMessageEntry.textStatue)
        }
    }
    /**
     * Writes the message through upsertMsg in the background, tied to the activity's lifecycle,
     * and reports nothing back.
     */
    fun saveHistory(activity: FragmentActivity, chatParseMessage: ChatParseMessage) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val chatMessageDaoImp = ChatMessageDaoImp()
            val buildMessageEntry = buildMessageEntry(chatParseMessage)
            chatMessageDaoImp.upsertMsg(activity, buildMessageEntry)
        }
    }

    /**
     * Writes the row back only when message is non-null; a null message still launches a
     * coroutine, which then does nothing.
     */
    fun updatePushMsg(activity: FragmentActivity, message: PushedMsgEntry?) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            message?.let { pushedMsgDaoImp.updateMsg(activity, it) }
            val pelraLixId = message?.pelraLixId
            val newMsgNum = message?.newMsgNum
        }
    }

    /**
     * Same update without a lifecycle owner, using the application context and GlobalScope.
     */
    fun updatePushMsg(message: PushedMsgEntry?) {
        GlobalScope.launch(Dispatchers.IO) {
            val pushedMsgDaoImp = PushedMsgDaoImp()
            message?.let { pushedMsgDaoImp.updateMsg(AppSession.context, it) }
        }
    }

    /**
     * Unlike saveHistory, this calls updateMsg instead of upsertMsg and runs in GlobalScope, so it
     * needs no activity.
     */
    fun savePushMessage(chatParseMessage: ChatParseMessage) {
        GlobalScope.launch(Dispatchers.IO) {
            val chatMessageDaoImp = ChatMessageDaoImp()
            val buildMessageEntry = buildMessageEntry(chatParseMessage)
            chatMessageDaoImp.updateMsg(AppSession.context, buildMessageEntry)
        }
    }

    /**
     * Flattens a ChatParseMessage into a storable row. TEXT content is stored as it is, the five
     * bean types are stored as Gson JSON, and any other type stores an empty string. The content
     * must already be of the class that matches msgType: each cast sits outside the try, so a
     * mismatch throws before the save starts.
     */
    private fun buildMessageEntry(chatParseMessage: ChatParseMessage): ChatMessageEntry {
        val msgType = chatParseMessage.msgType
        val messageId = chatParseMessage.messageId
        val targetId = chatParseMessage.targetId
        val senderUserId = chatParseMessage.senderUserId
        val sendTime: Long = chatParseMessage.messageId
        val msgDisplayType = chatParseMessage.msgDisplayType
        val errorMsg = chatParseMessage.errorMsg
        val textStatue = chatParseMessage.textStatue
        val str = when(msgType) {
            "TEXT" -> chatParseMessage.content as String
            "IMAGE" -> {
                val bean = chatParseMessage.content as ChatImageBean
                // A serialization failure stores an empty string instead of stopping the save.
                try {
                    Gson().toJson(bean)
                } catch (e: Exception) {
                    ""
                }
            }
            "CARD" -> {
                val bean = chatParseMessage.content as VPProfileBean
                try {
                    Gson().toJson(bean)
                } catch (e: Exception) {
                    ""
                }
            }
            "VOICE" -> {
                val bean = chatParseMessage.content as ChatVoiceBean
                try {
                    Gson().toJson(bean)
                } catch (e: Exception) {
                    ""
                }
            }
            "TIP" -> {
                val bean = chatParseMessage.content as ChatSystemBean
                try {
                    Gson().toJson(bean)
                } catch (e: Exception) {
                    ""
                }
            }
            "HRT_GUIDE" -> {
                val bean = chatParseMessage.content as HrtDirectGuideBean
                try {
                    Gson().toJson(bean)
                } catch (e: Exception) {
                    ""
                }
            }
            else -> {
                ""
            }
        } as String
        return ChatMessageEntry(msgType, messageId, targetId, senderUserId, sendTime, msgDisplayType, str, errorMsg, textStatue)
    }

    /**
     * Converts the rows in the order the DAO returns them and skips any that convert to null. It
     * returns an empty list when the DAO returns null.
     */
    private suspend fun getDatabaseMessage(context: Context, targetId: String, userId: String, MoreData: LoadMoreData): MutableList<ChatParseMessage> {
        val result = mutableListOf<ChatParseMessage>()
        ChatMessageDaoImp().apply {
            val listMsg = getAllListMsg(context, targetId, userId, MoreData.pageIndex, MoreData.pageSize)
            listMsg?.map {
                toChatParseMessage(it)?.let { chatParseMessage -> result.add(chatParseMessage) }
            }
        }
        return result
    }

    /**
     * The paging window passed to getAllListMsg. Its fields are mutable, but loadLocalData builds
     * a new one for each call.
     */
    data class LoadMoreData(var pageIndex: Int, var pageSize: Int)
}
