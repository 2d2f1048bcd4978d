/*
 * Holds the chat state for one game conversation and drives its streamed replies.
 * initConversationData fetches the pelraLix info by code, clears the message list and shows the
 * game's intro as a typed message. streamRequest publishes a placeholder reply and then streams
 * into it. Each chunk goes through updateStreamMessage, completion sets the final text, and
 * failures post limit codes to errorCode. shouldPublish decides whether updates also go to the
 * chatEventBus typing queue, while messageLiveData always receives them.
 */
package com.ai.social.game.viewmodel

import ai.spark.net.login.google.buildRequestBody
import android.support.v4.media.b_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.event.ChatTypingPrinter
import com.ai.social.chats.steam.ChattingMessageStream
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState
import java.util.UUID

class PlayGameViewModel : UiStateViewModel() {

    val pelraLixInfo = MutableLiveData<PelraLixInfoListBean>()
    val messageList = MutableLiveData<List<ChatParseMessage>>()
    val currentMessage = MutableLiveData<ChatParseMessage>()
    val messageLiveData: MutableLiveData<ChatParseMessage> = MutableLiveData()
    val errorCode = MutableLiveData<Int>()

    /**
     * A random UUID for each view model instance, which ChatRequestRunnable sends with each
     * request.
     */
    var sessionId: String = UUID.randomUUID().toString()
    var pelraLixName = ""
    /**
     * When false, messages still reach messageLiveData but are not queued to chatEventBus.
     */
    var shouldPublish: Boolean = true
    /**
     * Set back to true when a stream finishes or fails.
     */
    var canSend = true

    var chatEventBus: ChatTypingPrinter? = ChatTypingPrinter()

    var torreNorBean: TorreNorBean? = null


    fun initConversationData(pelraLixCode: String, torreNorBean: TorreNorBean?) {
        // Stored so the success callback can pass it on to the intro message.
        this.torreNorBean = torreNorBean
        // On failure pelraLixInfo is set to null and no intro is shown.
        launchRequestForViewModel(
            request = {
                val requestBody = b_2.b("pelraLixCode", pelraLixCode).buildRequestBody(prop = "userId")
                RequestServerApiInterface.getInstance().queryPelraLixByCode(requestBody)
            },
            success = {
                pelraLixInfo.value = it
                messageList.value = mutableListOf()
                loadDrawableIntroMsg(it.code, this.torreNorBean)
                pelraLixName = it.pelraLixName ?: ""
            },
            error = { _, _ ->
                pelraLixInfo.value = null
            }
        )
    }

    /**
     * Does nothing if the info has no code, no game was given, or the game has no intro.
     */
    private fun loadDrawableIntroMsg(drawableCode: String?, torreNorBean: TorreNorBean?) {
        drawableCode ?: return
        torreNorBean ?: return
        torreNorBean.intro?.let {
            val introChatMessage = ChatParseMessage(
                msgType = "TEXT",
                messageId = System.currentTimeMillis(),
                targetId = drawableCode,
                senderUserId = AppSession.getUserId() ?: "",
                content = it,
                msgDisplayType = 1
            )
            // The whole intro becomes the printer text, printing starts at once, and the state is
            // marked as requesting.
            introChatMessage.printerMessage = it
            introChatMessage.printerState = ChattingPrintState.PRINT_START
            introChatMessage.msgState = ChattingMsgState.STATE_REQUESTING.state
            chatEventBus?.enqueueMessage(introChatMessage, false)

            // The intro is queued for typing right away but reaches messageLiveData only after 200
            // ms on the main handler.
            AppSession.getMainHandler().postDelayed({
                messageLiveData.value = introChatMessage
            }, 200)


        }
    }

    companion object {

        /**
         * Publishes the placeholder and streams the reply into it, using three callbacks: one per
         * chunk, one on completion and one on failure.
         */
        @JvmStatic
        fun streamRequest(viewModel: PlayGameViewModel,
                          printMessage: ChatParseMessage,
                          chattingRequest: ChattingRequest,
                          context: FragmentActivity
        ) {
            // Shows the placeholder before any streamed text arrives.
            viewModel.messageLiveData.postValue(printMessage)
            ChattingMessageStream.postStream("/social/chat/streamchat",
                chattingRequest, { _, message ->
                    printMessage.printerState = ChattingPrintState.PRINT_START
                    // Each chunk moves the message to the responding state before it is appended
                    // and republished.
                    printMessage.msgState = ChattingMsgState.STATE_RESPONDING.state
                    viewModel.updateStreamMessage(printMessage,
                        message,
                        context)
                },
                {
                    // On completion, the final text replaces the accumulated content. The message
                    // is republished and, if shouldPublish is true, queued in the success state.
                    viewModel.canSend = true
                    printMessage.content = it
                    viewModel.messageLiveData.postValue(printMessage)
                    if (viewModel.shouldPublish) {
                        printMessage.printerState = ChattingPrintState.PRINT_START
                        printMessage.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                        viewModel.chatEventBus?.enqueueMessage(printMessage, false)
                    }
                }, { code, _ ->
                    viewModel.canSend = true
                    // The three daily-limit codes are only reported through errorCode; any other
                    // code ends the current message as a success.
                    when (code) {
                        ChattingMsgCode.CHAT_REACH_DAY_MINORITY.code -> viewModel.errorCode.postValue(
                            code)

                        ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code -> viewModel.errorCode.postValue(
                            code)

                        ChattingMsgCode.CHAT_REACH_DAY_LIMIT.code -> viewModel.errorCode.postValue(
                            code)

                        else -> {
                            val content = viewModel.messageLiveData.value?.content
                            // Reports 200 through errorCode only when the latest message already
                            // holds some text.
                            if ((content as String).isNotEmpty()) {
                                viewModel.errorCode.postValue(200)
                            }
                            val lastMessage = viewModel.messageLiveData.value
                            // Marks the latest published message as a successful response even
                            // though the stream failed.
                            lastMessage?.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                            if (viewModel.shouldPublish) {
                                viewModel.chatEventBus?.enqueueMessage(lastMessage!!, false)
                            }
                            viewModel.messageLiveData.postValue(lastMessage!!)
                        }
                    }
                })
        }
    }


    /**
     * Appends a chunk only to TEXT messages with display type 1; any other message is republished
     * unchanged. For example, content "Hel" plus the chunk "lo" gives "Hello".
     */
    private fun updateStreamMessage(chattingMessage: ChatParseMessage,
                                    message: String,
                                    context: FragmentActivity) {
        if (chattingMessage.msgType == "TEXT" && chattingMessage.msgDisplayType == 1) {
            chattingMessage.content = (chattingMessage.content as String) + message
        }

        context.runOnUiThread(Runnable {
            messageLiveData.postValue(chattingMessage)
        })
        // Every chunk queues the same message object to chatEventBus again while shouldPublish is
        // true.
        if (shouldPublish) {
            chatEventBus?.enqueueMessage(chattingMessage, false)
        }
    }


}
