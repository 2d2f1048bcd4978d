/*
 * Moves chat messages between the local message tables and the in-memory ChatParseMessage form
 * that callers use. Reads go through BfpChatMsgDaoImpl and then toChatParseMessage, which turns
 * the stored string content into a typed bean chosen by msgType. saveHistory does the reverse and
 * serializes the bean with Gson before writing. Work runs on Dispatchers.IO, either inside the
 * activity's lifecycleScope or in the caller's coroutine for the suspend methods, and each result
 * callback is invoked on Dispatchers.Main. Push entries are read, updated and deleted through
 * PushedMsgDaoImp, with overloads that use AppSession.application instead of an activity.
 */
package com.ai.social.chats.manager

import android.content.Context
import android.support.v4.media.c_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.bean.ChatVoiceBean
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.bean.VPProfileBean
import com.ai.social.room.message.BfpChatMsgDaoImpl
import com.ai.social.room.message.BfpChatMsgEntry
import com.ai.social.room.message.PushedMsgDaoImp
import com.ai.social.room.message.PushedMsgEntry
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BfpChatManager {
    /**
     * Returns null for a null entry. For the five bean types, content becomes the result of c_2.d
     * for the matching class, or an empty string when that result is null. TEXT keeps the raw
     * string, and any other msgType gets Unit, so readers must check the content's type before
     * casting it.
     */
    private fun toChatParseMessage(impl: BfpChatMsgEntry?): ChatParseMessage? {
        return if (impl != null) {
            var content: Any
            impl.run {
                content = when (msgType) {
                    "TEXT" -> {
                        impl.content
                    }
                    "TIP" -> {
                        c_2.d(impl.content, ChatSystemBean::class.java) ?: ""
                    }
                    "VOICE" -> {
                        c_2.d(impl.content, ChatVoiceBean::class.java) ?: ""
                    }
                    "IMAGE" -> {
                        c_2.d(impl.content, ChatImageBean::class.java) ?: ""
                    }
                    "CARD" -> {
                        c_2.d(impl.content, VPProfileBean::class.java) ?: ""
                    }
                    "HRT_GUIDE" -> {
                        c_2.d(impl.content, HrtDirectGuideBean::class.java) ?: ""
                    }
                    else -> {
                        Unit
                    }
                }

            }
            // The fourth argument is always an empty string, so that field is never restored from
            // the stored entry.
            ChatParseMessage(
                impl.msgType,
                impl.messageId,
                impl.sceneId,
                "",
                impl.sendTime,
                content,
                impl.msgFrom,
                impl.errorMsg,
                impl.textStatue
            )
        } else {
            null
        }
    }

    /**
     * Paging window handed to getAllListMsg; loadLocalData uses page 0 with a size of 100.
     */
    data class LoadMoreData(var pageIndex: Int, var pageSize: Int)

    companion object {
        var instance: BfpChatManager? = null
        /**
         * Sits in the companion but needs a manager passed as self, because toChatParseMessage is
         * an instance method. Entries that map to null are dropped, and a null list from the DAO
         * gives an empty result rather than null.
         */
        suspend fun getDatabaseMessage(
            self: BfpChatManager, context: Context,
            sceneId: String,
            loadMoreData: LoadMoreData
        ): ArrayList<ChatParseMessage> {
            val data = ArrayList<ChatParseMessage>()
            val impl = BfpChatMsgDaoImpl()
            impl.getAllListMsg(
                context,
                sceneId,
                page = loadMoreData.pageIndex,
                pageSize = loadMoreData.pageSize
            )?.map {
                val parseMessage = self.toChatParseMessage(it)
                parseMessage?.run { data += this }
            }
            return data
        }
    }


    /**
     * Deletes the stored messages for sceneId off the main thread, then runs callback on the main
     * thread. The work is tied to the activity's lifecycleScope, so if the activity is destroyed
     * first the callback may not run.
     */
    fun deleteAllMessages(
        activity: FragmentActivity,
        sceneId: String,
        callback: () -> Unit
    ) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val impl = BfpChatMsgDaoImpl()
            impl.deleteMsgByScene(activity, sceneId)
            withContext(Dispatchers.Main) {
                callback.invoke()
            }

        }
    }

    /**
     * Loads only the first page, at most 100 messages, in the order getAllListMsg returns them.
     */
    fun loadLocalData(
        context: FragmentActivity,
        sceneId: String,
        callBack: (MutableList<ChatParseMessage>) -> Unit
    ) {
        context.lifecycleScope.launch(Dispatchers.IO) {
            val data = getDatabaseMessage(
                this@BfpChatManager, context,
                sceneId,
                LoadMoreData(0, 100)
            )
            withContext(Dispatchers.Main) {
                callBack.invoke(data)
            }

        }
    }

    /**
     * Fire-and-forget: there is no callback, so callers cannot tell when the write finishes.
     * content must already hold the bean type that matches msgType, because each branch casts it
     * and a mismatch throws inside the IO coroutine. A Gson failure and an unknown msgType both
     * store an empty string.
     */
    fun saveHistory(activity: FragmentActivity, chatParseMessage: ChatParseMessage) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val impl = BfpChatMsgDaoImpl()
            val content = chatParseMessage.run {
                when (chatParseMessage.msgType) {
                    "TEXT" -> {
                        chatParseMessage.content as String
                    }
                    "TIP" -> {
                        val bean = chatParseMessage.content as ChatSystemBean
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
                    "IMAGE" -> {
                        val bean = chatParseMessage.content as ChatImageBean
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
                }
            }

            // A round trip through toChatParseMessage depends on msgType being stored unchanged,
            // because msgType alone picks the bean class on load.
            val data = BfpChatMsgEntry(
                chatParseMessage.msgType,
                chatParseMessage.messageId,
                chatParseMessage.targetId,
                chatParseMessage.messageId,
                chatParseMessage.msgDisplayType,
                content,
                chatParseMessage.errorMsg,
                chatParseMessage.textStatue
            )
            data.run {
                messageId
                sceneId
                this.content
            }
            impl.updateMsg(activity, data)


        }
    }

    /**
     * Must be called from a coroutine. The DAO read runs on the caller's dispatcher, and only the
     * callback is moved to Main. A missing message reaches result as null.
     */
    suspend fun queryLatestMsg(
        chatMessageDaoImp: BfpChatMsgDaoImpl,
        context: FragmentActivity,
        targetId: String,
        result: (ChatParseMessage?) -> Unit
    ) {
        val msgEntry = chatMessageDaoImp.getLatestMsg(context, targetId)
        withContext(Dispatchers.Main) {
            result.invoke(toChatParseMessage(msgEntry))

        }

    }

    /**
     * Looks up the push entry for pelraLixCode and hands it, or null, to result on the main
     * thread.
     */
    suspend fun getPushMsg(
        pelraLixCode: String,
        activity: FragmentActivity,
        result: (PushedMsgEntry?) -> Unit
    ) {
        val impl = PushedMsgDaoImp()
        val pushMessage = impl.queryMsg(activity, pelraLixCode)
        withContext(Dispatchers.Main) {
            result.invoke(pushMessage)
            pushMessage?.toString()

        }
    }

    /**
     * Same lookup as the other overload, but it uses the application context, so it needs no
     * activity.
     */
    suspend fun getPushMsg(pelraLixCode: String, result: (PushedMsgEntry?) -> Unit) {
        val impl = PushedMsgDaoImp()
        val pushMessage = impl.queryMsg(AppSession.application, pelraLixCode)
        withContext(Dispatchers.Main) {
            result.invoke(pushMessage)
        }
    }

    /**
     * Appends every stored push entry to the caller's list instead of replacing its contents. A
     * non-empty list therefore keeps its old items, and result receives that same list object.
     */
    suspend fun loadAllPushMsg(
        list: ArrayList<PushedMsgEntry>,
        activity: FragmentActivity,
        result: (List<PushedMsgEntry>) -> Unit
    ) {
        val impl = PushedMsgDaoImp()
        list.addAll(impl.queryMsg(activity))
        withContext(Dispatchers.Main) {
            result.invoke(list)
            list.size
        }
    }

    /**
     * A null message is ignored and no DAO call is made.
     */
    suspend fun updatePushMsg(activity: FragmentActivity, message: PushedMsgEntry?) {
        val impl = PushedMsgDaoImp()
        message?.let { impl.updateMsg(activity, it) }
        message?.pelraLixId
        message?.newMsgNum
    }

    /**
     * Non-null variant that writes through the application context.
     */
    suspend fun updatePushMsg(message: PushedMsgEntry) {
        val impl = PushedMsgDaoImp()
        impl.updateMsg(AppSession.application, message)

    }

    /**
     * Deletes the entry only when message is non-null; a null message does nothing.
     */
    suspend fun deletePushMsg(activity: FragmentActivity, message: PushedMsgEntry?) {
        val impl = PushedMsgDaoImp()
        message?.let { impl.deleteMsg(activity, it) }
        message?.pelraLixId
        message?.newMsgNum
    }
}
