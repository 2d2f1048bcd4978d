/*
 * Holds chat state for one scene read from the shared bfpConversationStreamViewModel. getData
 * loads the stored history, and an empty history gets the scene description and then a delayed
 * greeting. sendChatStream streams a reply from the /social/chat/streamchat endpoint. messageList
 * collects the loaded history and is published through messageListLiveData, while streamMessage
 * carries the one reply being streamed. resetScene asks the server to reset the scene, copies the
 * new score into the scene bean, deletes the stored messages and then reloads them through
 * getData.
 */
package com.ai.social.chats.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.event.ChattingPrintScheduler
import com.ai.social.chats.manager.BfpChatManager
import com.ai.social.chats.steam.ChattingMessageStream
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.ChatMessageDaoImp
import com.example.loglib.AILog
import app.resource2.StringResources
import timing.MessageTimestampStore
import app.viewmodel.UiStateViewModel
import java.util.Collections
import java.util.UUID

class BfpChatViewModel: UiStateViewModel() {

    val logTag = "logBfpChat.BfpChatViewModel"
    /**
     * Cleared when a greeting is scheduled and set back to true by the error and end callbacks of
     * sendChatStream.
     */
    var canSendMessage = true
    /**
     * A new random UUID for each view model instance.
     */
    var sessionId: String = UUID.randomUUID().toString()
    val lastMessage = MutableLiveData<ChatParseMessage>()
    val streamMessage = MutableLiveData<ChatParseMessage>()
    val messageList = mutableListOf<ChatParseMessage>()
    /**
     * Receives the messageList object itself, so observers see the same list that getData fills.
     */
    val messageListLiveData = MutableLiveData<List<ChatParseMessage>?>()
    var resetState = MutableLiveData<Boolean>()

    init {
        ChatMessageDaoImp()
    }

    /**
     * Every enqueue goes through a safe call, so setting this to null stops messages being queued
     * for printing.
     */
    var chatEventHandler: ChattingPrintScheduler? = ChattingPrintScheduler()

    fun getData(context: FragmentActivity) {
        val sceneBeanVal = SocialViewModelManager.bfpConversationStreamViewModel.sceneLiveData.value
            ?: return
        AILog.tag(logTag).d("getData sceneBean=$sceneBeanVal")
        // Clearing first keeps a reload, such as the one after resetScene, from adding the history
        // twice.
        messageList.clear()
        if (null == BfpChatManager.instance) {
            BfpChatManager.instance = BfpChatManager()
        }
        // The callback reverses chats in place before use, so the loaded order is flipped.
        BfpChatManager.instance?.loadLocalData(context,sceneBeanVal.sceneCode) { chats ->
            Collections.reverse(chats)
            // 在处理 chats list 的地方检查是否为空
            if (chats.isEmpty()) {
                insertSceneDescriptionMessage(context,sceneBeanVal.sceneCode, sceneBeanVal.sceneDescription, chats)
            }
            AILog.tag(logTag).d("getData chatList size=" + chats.size)
            messageList.let {
                it.addAll(chats)
                messageListLiveData.setValue(it)
            }
            // Example: an empty store with a non-empty description leaves chats as [description],
            // size 1, so a greeting with msgDisplayType 2 is scheduled. With an empty description
            // chats stays empty and no greeting follows.
            if (chats.size == 1) {
                val sceneCode = sceneBeanVal.sceneCode
                val message = ChatParseMessage(
                    "TEXT",
                    System.currentTimeMillis(),
                    sceneCode,
                    AppSession.getUserId() ?: "",
                    content = "",
                    msgDisplayType = 2)
                insertHelloMessage(context,sceneCode, message)
            }
        }
    }

    fun resetScene(activity: FragmentActivity?){
        AILog.tag(logTag).d("resetScene")
        // The scene code is read when the call is made, before the request, and the deletion below
        // uses that value.
        val sceneBeanVal = SocialViewModelManager.bfpConversationStreamViewModel.sceneCode
        launchRequestForViewModel( {
                val jsonParams = JsonRequestParams.Builder()
                    .putString("sceneCode", sceneBeanVal)
                    .build()

                RequestServerApiInterface.getInstance().resetBoyFriendScene(jsonParams.toRequestBody())
            },
            success = { data ->
                AILog.tag(logTag).i("resetScene data=$data")
                if (data.resetState){
                    val viewModel = SocialViewModelManager.bfpConversationStreamViewModel
                    val scoreCurrenNum = data.scoreCurrenNum
                    val sceneBean = viewModel.sceneLiveData.value
                    if (sceneBean != null) {
                        sceneBean.scoreCurrenNum = scoreCurrenNum
                        // The same bean is assigned again with its score changed, so observers of
                        // sceneLiveData are notified.
                        viewModel.sceneLiveData.value = sceneBean
                    }
                    this@BfpChatViewModel.resetState.value = true
                    if (null == BfpChatManager.instance) {
                        BfpChatManager.instance = BfpChatManager()
                    }
                    // Requires a non-null activity once a reset succeeds. The reload runs only
                    // after the deletion callback fires.
                    BfpChatManager.instance?.deleteAllMessages(activity!!,sceneBeanVal) {
                        getData(activity!!)
                    }
                }

            }, error = { errorCode, errorMessage ->
                AILog.tag(logTag).e("resetScene ${errorCode}, ${errorMessage}")
            }, true)
    }

    private fun insertHelloMessage(
        activity: FragmentActivity?,
        sceneCode: String,
        helloMessage: ChatParseMessage
    ) {
        AILog.tag(logTag).d("insertHelloMessage")
        // Only display type 2 acts. Any other message is ignored.
        if (helloMessage.msgDisplayType == 2) {
            canSendMessage = false

            // The task runs on the main thread after 50 ms instead of in the middle of the load
            // callback.
            val delayMillis: Long = 50
            AppSession.mainThreadHandler
                .postDelayed(ChatTaskRunnable(this@BfpChatViewModel,sceneCode, activity, helloMessage,0), delayMillis)

        }
    }

    fun sendChatStream(activity: FragmentActivity?, chatReq: ChattingRequest, message: ChatParseMessage) {
        AILog.tag(logTag).d("sendChatStream")
        val viewModel: BfpChatViewModel2 = SocialViewModelManager.bfpConversationStreamViewModel

        // Each streamed piece is queued for printing and posted. Its first timestamp is kept,
        // because record runs only while no timestamp exists for that messageId.
        val onResponse: (ChatParseMessage) -> Unit = { chatMsg ->
            chatEventHandler?.enqueue(chatMsg,false)
            streamMessage.postValue(chatMsg)
            if (!MessageTimestampStore.hasTimestamp(chatMsg.messageId)){
                MessageTimestampStore.record(chatMsg.messageId,System.currentTimeMillis())
            }
        }

        val onError: (ChatParseMessage) -> Unit = { chatMsg ->
            AILog.tag(logTag).d("sendChatStream onError:$chatMsg")
            canSendMessage = true
            chatMsg.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
            chatEventHandler?.enqueue(chatMsg,false)
            streamMessage.postValue(chatMsg)
        }

        val onEnd: (Int, String?) -> Unit = { code, msg ->
            canSendMessage = true
            AILog.tag(logTag).d("sendChatStream end:$code--${streamMessage.value}")
            val context = AppSession.application

            if (code ==  ChattingMsgCode.CHAT_GOLD_SGORTAGE_LIMIT.code){
                // For the gold shortage code the streamed text is replaced with the localized
                // no_free_times_today string.
                streamMessage.value?.content = context.getString(StringResources.no_free_times_today)
            }
            val value = streamMessage.value
            value?.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state

            chatEventHandler?.enqueue(value!!,false)

            streamMessage.postValue(value!!)
        }

        // Placeholder reply with empty content, posted as requesting and print-start before the
        // request, so the reply appears before any data arrives.
        val sentChatMsg = ChatParseMessage(
            "TEXT",
            System.currentTimeMillis(),
            message.targetId,
            AppSession.getUserId() ?: "",
            content = "",
            msgDisplayType = 1)
        sentChatMsg.printerState = ChattingPrintState.PRINT_START
        sentChatMsg.msgState = ChattingMsgState.STATE_REQUESTING.state
        streamMessage.postValue(sentChatMsg)
        // Unlike the responses, the placeholder's timestamp is always set through update.
        MessageTimestampStore.update(sentChatMsg.messageId,System.currentTimeMillis())
        // All updates change sentChatMsg: each piece is appended to it, an error replaces its text,
        // and the end refreshes the scene score and saves it (streamChatEndHandler).
        val endHandler = streamChatEndHandler({ code, msg -> onEnd(code, msg) }, viewModel, sentChatMsg, activity!!)
        ChattingMessageStream.postStream(
            "/social/chat/streamchat",
            chatReq,
            onResponse = streamChatPrinter(viewModel, sentChatMsg, onResponse),
            onError = streamChatErrorHandler(sentChatMsg, onError),
            onEnd = { code, msg -> endHandler(code, msg ?: "") }
            )
    }

    private fun insertSceneDescriptionMessage(
        context: FragmentActivity,
        sceneCode: String,
        content: String,
        chats: MutableList<ChatParseMessage>
    ) {
        AILog.tag(logTag).d("getData insertSceneDescriptionMessage")
        // An empty description adds nothing, so getData's list stays empty.
        if (content.isNotEmpty()) {
            val desMessage = ChatParseMessage(
                "TEXT",
                System.currentTimeMillis(),
                sceneCode,
                AppSession.getUserId() ?: "",
                content = content,
                msgDisplayType = 1)
            if (null == BfpChatManager.instance) {
                BfpChatManager.instance = BfpChatManager()
            }
            BfpChatManager.instance?.saveHistory(context,desMessage)
            // Appended to the caller's list, so the saved description is also part of the history
            // being loaded.
            chats.add(desMessage)
        }
    }

}
