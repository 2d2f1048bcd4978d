/*
 * Holds the state of one chat screen as LiveData for the page: the in-memory message list, the
 * reply being streamed, single appended messages (tipMessage), and several lists fetched from the
 * server. loadChatData rebuilds the list from local history. It adds a profile card and a daily
 * tip, and when the history is almost empty it starts a greeting stream. Both the greeting and
 * sendChatStream pass four callbacks (start, chunk, done, error) to
 * SocialViewModelManager.conversationStreamVM; those callbacks drive streamingMessage and the
 * canSendMessage flag. Messages are persisted through the shared ChatManager.instance, which each
 * caller creates lazily if it is still null. sendMessage reads the partner code from pelraLixInfo,
 * so it does nothing until initConversationData has succeeded.
 */
package com.ai.social.chats.vm

import ai.spark.net.login.google.LoginUtils
import analytics.EventTracker
import android.content.Context
import android.support.v4.media.b_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ai.lib.base.ActivityStack
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequestForViewModel
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.HeartBeatTaskResponse
import com.ai.lib.network.server.response_model.HeartIntroListResponse
import com.ai.lib.network.server.response_model.HeartRuleListResponse
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.network.server.social_model.ReportContentBean
import com.ai.lib.network.server.social_model.ReportContentItem
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ChatSystemBean
import com.ai.social.chats.bean.PelraLixMateBean
import com.ai.social.chats.bean.VPProfileBean
import com.ai.social.chats.event.ChattingPrintScheduler
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.steam.ChattingMsgCode
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.ChatMessageDaoImp
import com.example.loglib.AILog
import com.google.gson.JsonObject
import app.resource2.StringResources
import config.ChargeConfig
import timing.MessageTimestampStore
import app.viewmodel.UiStateViewModel
import java.util.Collections
import java.util.UUID

class ConversationViewModel : UiStateViewModel() {
    /**
     * Only read when a stream fails, to report "Game" or "Channel" as the location of the SendMsg
     * event.
     */
    var isGameScene = false

    private val TAG = "ConversationViewModel"

    /**
     * Read once when the view model is built, and empty when no user id is available; later logins
     * do not update it.
     */
    var senderUserId: String = AppSession.getUserId() ?: ""

    /**
     * Starts from the "chatExpressionSwitch" preference in "social_sp", which defaults to true
     * (see init).
     */
    val chatExpressionSwitch = MutableLiveData<Boolean>()
    // The title bar's name for the same switch: the page observes titleState, the title view writes
    // chatExpressionSwitch.
    val titleState: MutableLiveData<Boolean>
        get() = chatExpressionSwitch
    private val chatMessageDao: ChatMessageDaoImp = ChatMessageDaoImp()
    /**
     * Every enqueue in this class goes through ?., so setting this to null stops replies from
     * being queued for printing without breaking the callbacks.
     */
    var chatEventTracker: ChattingPrintScheduler? = ChattingPrintScheduler()

    // 数字人名片信息
    val pelraLixInfo = MutableLiveData<PelraLixInfoListBean>()

    // 本地聊天数据
    val messageList = MutableLiveData<List<ChatParseMessage>>()
    /**
     * messageList is given this same list object, so later changes to messages are visible through
     * messageList.value but reach observers only when a value is set again.
     */
    val messages: MutableList<ChatParseMessage> = ArrayList()

    // tip类信息
    val tipMessage = MutableLiveData<ChatParseMessage>()


    // 当前流式输出数据
    val streamingMessage = MutableLiveData<ChatParseMessage>()

    /**
     * Posted with the code of every stream error, and set directly when the message check hits the
     * daily heart-rating limit.
     */
    val errorCode = MutableLiveData<Int>()

    //人心值相关级别规则
    val heartIntroList = MutableLiveData<List<HeartIntroListResponse>>()
    val heartRuleList = MutableLiveData<List<HeartRuleListResponse>>()

    //当前聊天窗口的会话ID
    var sessionId: String = UUID.randomUUID().toString()

    //检测消息结果回调
    val checkedMessage = MutableLiveData<ChatParseMessage>()
    //Vip 解锁界面
    val vipLimitReached = MutableLiveData<Boolean>()
    val waitingResponse = MutableLiveData<Boolean>()
    val heartTaskList = MutableLiveData<List<HeartBeatTaskResponse>>()
    val reportContentList = MutableLiveData<List<ReportContentBean>>()

    // 用户选择的投诉内容列表
    val selectedReportItems = MutableLiveData<List<ReportContentItem>>()

    /**
     * Set to false while a reply is pending, by sendMessage or the greeting, and set back to true
     * by the done and error callbacks. showChatMessage also clears it for 50 ms for display type
     * 2.
     */
    var canSendMessage = true

    // Reset by the page before a game message is sent; nothing here stops a stream on it.
    var stopStream = false

    /**
     * Set by initConversationData and sent as "labelCode" when a user message is checked.
     */
    var relationLabelCode = ""
    /**
     * Set by initConversationData and passed as the last ChattingRequest argument of the greeting.
     */
    var pelraLixName = ""

    /**
     * Assigning LiveData.value must happen on the main thread, so this view model has to be built
     * there.
     */
    init {
        chatExpressionSwitch.value = AppSession.application.getSharedPreferences("social_sp",
            Context.MODE_PRIVATE).getBoolean("chatExpressionSwitch", true)
    }

    /**
     * Null mate or heart-beat fields are sent as null. The pairs used are ("False","False") for
     * the minor-age block, ("True","True") for the heart-rating limit and ("True","False") for
     * every other check result.
     */
    private fun trackDetectSendMsg(detectSendMessage:String, isReachLimit:String) {
        val mate = SocialViewModelManager.pelraLixMate
        val info = SocialViewModelManager.shareDataViewModel.heartBeatValueBean.value
        EventTracker.track("DetectSendMsg",
            "mateId" to mate?.mateId,
            "mateLevel" to mate?.mateLevel,
            "mateStyle" to mate?.mateStyle,
            "mateGender" to mate?.mateGender,
            "detectValue" to detectSendMessage,
            "isReachLimit" to isReachLimit,
            "channelLevel" to info?.heartBeatLevel,
            "location" to "Channel")

    }


    /**
     * A cached list is re-posted instead of fetched again, so observers fire once more. A failed
     * fetch leaves the value null, so the next call asks the server again.
     */
    fun fetchReportContent() {
        if (reportContentList.value != null) {
            reportContentList.postValue(reportContentList.value)
            return
        }

        launchRequestForViewModel(request = {
            RequestServerApiInterface.getInstance().queryReportConfig()
        }, success = { data ->
            reportContentList.value = data.toMutableList()
        }, error = { code, message ->
            reportContentList.value = null
        })
    }


    /**
     * Clears messages before loading, so a second call replaces the list rather than appending to
     * it.
     */
    fun loadChatData(context: FragmentActivity, bean: PelraLixInfoListBean, targetId: String) {
        messages.clear()
        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }
        ChatManager.instance?.loadLocalData(context, targetId, senderUserId) { list ->
            // 用于记录是否是第一次进来聊天
            var isFirstEnter = true

            // Reverses the loaded list in place, so the order the loader returns is flipped before
            // the card and tip are added.
            Collections.reverse(list)
            // 检查是否包含名片类型消息
            val containsCard = list.any { message ->
                if (message.msgType == "CARD") {
                    isFirstEnter = false
                    true
                } else {
                    false
                }
            }
            // 如果不包含 CARD， 第一次进来，添加名片
            if (!containsCard && isFirstEnter) {

                // The profile card is built from the partner bean and placed at index 0, so it is
                // always the first row on a first visit.
                val cardInfo = VPProfileBean(
                    dhName = bean.pelraLixName,
                    dhDescription = bean.pelraLixDescription,
                    dhEarnings = bean.totalIncomeCoins
                )

                cardInfo.dhTags = bean.vpTagBean
                val message = ChatParseMessage(
                    msgType = "CARD", // 不能修改，后续判断只认这个字段
                    targetId = targetId,
                    senderUserId = AppSession.getUserId() ?: "",
                    msgDisplayType = 4,
                    messageId = System.currentTimeMillis(),
                    content = cardInfo
                )

                // 添加到消息列表开头
                list.add(0, message)
            }



            // 添加今日提示（消息较少时放在开头，否则放在末尾）
            val tipMessage = ChatParseMessage(
                msgType = "TEXT",
                targetId = targetId,
                senderUserId = AppSession.getUserId() ?: "",
                msgDisplayType = 3,
                messageId = System.currentTimeMillis(),
                content = context.getString(StringResources.chat_tip_of_the_day)
            )


            // The size here already counts an inserted card. For example, 5 stored messages plus
            // the card make 6, so the tip goes first; 7 stored messages make 8, so the tip is
            // appended.
            if (list.size <= 6) {
                list.add(0, tipMessage)
            } else {
                list.add(tipMessage)
            }


            // 更新到主列表
            messages.addAll(list)
            messageList.value = messages

            // 第一次进来才发送打招呼
            if (list.size <= 2) {
                // The list now holds the card and the tip. A size of 2 or less therefore means the
                // history had nothing but possibly a card: an empty history gives card + tip = 2
                // and triggers the greeting, while one stored text gives 3 and does not.
                canSendMessage = false // 发送打招呼提示的时候，禁止发送消息
                //发送打招呼消息
                val sessionId = sessionId
                // An empty string is sent when no connection code has been saved.
                val connectionCode = AppSession.application.getSharedPreferences(
                    "social_sp", Context.MODE_PRIVATE).getString("chatConnectionCode", "")
                val userId = AppSession.getUserId()
                val relationCode = pelraLixName
                val chatRequest = ChattingRequest(
                    "",
                    null,
                    sessionId,
                    connectionCode,
                    targetId,
                    userId,
                    "NormalSocial",
                    true,
                    relationCode
                )

                val value = SocialViewModelManager.conversationStreamVM

                // postValue can be called from any thread, but several posts made before the main
                // thread runs may reach observers only as the last one.
                fun startResponse(messageEntity: ChatParseMessage) {
                    messageEntity.printerState = ChattingPrintState.PRINT_START
                    messageEntity.msgState = ChattingMsgState.STATE_REQUESTING.state
                    streamingMessage.postValue(messageEntity)
                }

                // Chunks are queued with autoPrint = false and also posted, so the page sees each
                // partial reply.
                fun printResponse(messageEntity: ChatParseMessage) {
                    chatEventTracker?.enqueue(messageEntity, autoPrint = false)
                    streamingMessage.postValue(messageEntity)
                }

                // 回复完成
                fun responseMessage(messageEntity: ChatParseMessage) {
                    messageEntity.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                    chatEventTracker?.enqueue(messageEntity, autoPrint = false)
                    streamingMessage.postValue(messageEntity)
                    messageEntity.toString()
                    canSendMessage = true
                }

                // 处理错误
                fun onError(code: Int, msg: String) {
                    canSendMessage = true
                    errorCode.postValue(code)

                    // When coins are short, the text of the current reply is replaced in place by
                    // the "no free times today" string.
                    if (code == ChattingMsgCode.CHAT_GOLD_SGORTAGE_LIMIT.code) {
                        val value = streamingMessage.value
                        if (value != null) {
                            value.content = AppSession.application.getString(StringResources.no_free_times_today)
                        }
                    }

                    // streamingMessage.value is the last value applied on the main thread; a post
                    // still pending is not seen here.
                    val responseValue = streamingMessage.value
                    responseValue?.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                    if (responseValue != null) {
                        chatEventTracker?.enqueue(responseValue, autoPrint = false)
                        streamingMessage.postValue(responseValue)
                    }
                    streamingMessage.value.toString()
                }

                // 调用流式请求
                value.streamHelloRequest(
                    context,
                    targetId,
                    chatRequest,
                    ::startResponse,
                    ::printResponse,
                    ::responseMessage,
                    ::onError
                )
            }
        }
    }


    /**
     * The loading indicator is dismissed on both success and error.
     */
    fun getHeartIntroList(pelraLixCode: String) {
        showLoading("")
        launchRequestForViewModel(request = {
            val params = LoginUtils.buildRequestBody(b_2.b("pelraLixCode", pelraLixCode), "userId")
            RequestServerApiInterface.getInstance().queryHeartLevelInfo(params)
        }, success = { data ->
            dismissLoading()
            heartIntroList.value = data.toMutableList()
        }, error = { code, message ->
            dismissLoading()
        })
    }


    /**
     * A failed request is ignored, so heartRuleList keeps any earlier value.
     */
    fun getHeartRuleList() {
        launchRequestForViewModel(request = {
            val params = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
            RequestServerApiInterface.getInstance().queryHeartRules(params)
        }, success = { data ->
            heartRuleList.value = data.toMutableList()
        }, error = { code, message ->

        })
    }


    /**
     * An error sets an empty list so observers still get a result. This method only dismisses
     * loading; it never shows it.
     */
    fun getHeartTaskList(pelraLixCode:String) {
        launchRequestForViewModel(
            request = {
                val builder = JsonRequestParams.Builder()
                builder.putString("userId", AppSession.getUserId())
                builder.putString("pelraLixCode", pelraLixCode)
                val params = builder.build().toRequestBody()
                RequestServerApiInterface.getInstance().queryDailyTasks(params)
            }, success = { data ->
                heartTaskList.value = data.toMutableList()
                dismissLoading()
            }, error = { code, message ->
                heartTaskList.value = ArrayList<HeartBeatTaskResponse>()
                dismissLoading()
            }
        )
    }


    /**
     * pelraLixType 1 maps to "T1", 2 to "T2" and any other value to "T0". Also sets the global
     * heartChatCost and the shared pelraLixMate that the tracking events read. On error
     * pelraLixInfo becomes null, which makes sendMessage return early.
     */
    fun initConversationData(pelraLixCode:String) {
        launchRequestForViewModel(request = {
            val params = LoginUtils.buildRequestBody(b_2.b("pelraLixCode", pelraLixCode), "userId")
            RequestServerApiInterface.getInstance().queryPelraLixByCode(params)
        }, success = { data ->
            relationLabelCode = data.relationLabelCode ?: ""
            ChargeConfig.heartChatCost = data.pelraLixDreamPrice
            pelraLixName = data.pelraLixName ?: ""
            SocialViewModelManager.pelraLixMate =
                PelraLixMateBean(
                    mateId = data.code!!,
                    mateLevel = when (data.pelraLixType) {
                        1 -> "T1"
                        2 -> "T2"
                        else -> "T0"
                    },
                    mateStyle = data.relationLabelCode ?: "",
                    mateGender = data.pelraLixGenderCode ?: ""
                )
            pelraLixInfo.value = data
        }, error = { code, message ->
            showErrorMsg(message)
            pelraLixInfo.value = null
        })
    }

    // 核销礼物
    fun requestRedemption(code: String, bagCode: String, pelraLixCode: String) {
        // Only the success or failure of the use report is exposed, through redemptionResult.
        AILog.tag(TAG).i("requestRedemption code=$code, pelraLixCode=$pelraLixCode")
        launchRequestForViewModel(
            request = {
                val builder = JsonRequestParams.Builder()
                builder.putString("userId", AppSession.getUserId())
                builder.putString("code", code)
                builder.putString("bagCode", bagCode)
                builder.putString("pelraLixCode", pelraLixCode)
                val params = builder.build().toRequestBody()
                RequestServerApiInterface.getInstance().reportPrizeBagUse(params)
            },
            success = {
                AILog.tag(TAG).i("requestRedemption success")
                redemptionResult.value = true
            },
            error = { _, _ ->
                redemptionResult.value = false
            }
        )
    }

    /**
     * true after the server accepts the gift use, false on any request error.
     */
    val redemptionResult = MutableLiveData<Boolean>()

    /**
     * 向服务器发送聊天消息并接收流式回复
     */
    fun sendChatStream(
        context: FragmentActivity,
        chatRequest: ChattingRequest,
        messageEntity: ChatParseMessage
    ) {
        val paramMapString = chatRequest.paramMap.toString()
        // The same shared stream view model that serves the greeting in loadChatData.
        val value = SocialViewModelManager.conversationStreamVM

        // Besides marking the reply as started, this runs two side requests for text sent outside
        // the "GameCar" scene, and it records the reply start time for the waiting-time metric.
        fun startResponse(responseEntity: ChatParseMessage) {
            responseEntity.printerState = ChattingPrintState.PRINT_START
            responseEntity.msgState = ChattingMsgState.STATE_REQUESTING.state
            streamingMessage.postValue(responseEntity)

            // 非游戏用户消息，发送审核信息
            if (chatRequest.scene != "GameCar" && messageEntity.content is String) {
                // The check request and the image request below run independently of each other
                // and of the stream.
                val content = messageEntity.content as String

                // 检查用户消息
                launchRequestForViewModel(request = {
                    val builder = JsonRequestParams.Builder()
                    builder.putString("userId", AppSession.getUserId())
                    builder.putString("message", content)
                    builder.putString("labelCode", relationLabelCode)
                    builder.putString("pelraLixCode", responseEntity.targetId)
                    val params = builder.build().toRequestBody()
                    RequestServerApiInterface.getInstance().inspectMessage(params)
                }, success = { data ->
                    if (data.stateCode == ChattingMsgCode.CHAT_REACH_DAY_MINORITY.code && !data.errorMsg.isNullOrEmpty()) {
                        responseEntity.messageId
                        // Minor-age block: the reply becomes a completed message carrying the
                        // server text, is shown through checkedMessage and is saved to history.
                        responseEntity.errorMsg = data.errorMsg ?: ""
                        responseEntity.msgState   = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                        responseEntity.printerState = ChattingPrintState.PRINT_COMPLETED
                        responseEntity.textStatue = 1
                        checkedMessage.setValue(responseEntity)

                        if (ChatManager.instance == null) {
                            ChatManager.instance = ChatManager()
                        }
                        ChatManager.instance?.saveHistory(context, responseEntity)

                        trackDetectSendMsg("False", "False")
                    } else if (data.stateCode == ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code &&
                        !data.errorMsg.isNullOrEmpty()) {

                        // Heart-rating limit: handled like the minor-age block, but errorCode is
                        // also set so the page can react to the limit.
                        responseEntity.errorMsg = data.errorMsg ?: ""
                        responseEntity.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
                        responseEntity.printerState = ChattingPrintState.PRINT_COMPLETED
                        responseEntity.textStatue = 1
                        checkedMessage.setValue(responseEntity)

                        if (ChatManager.instance == null) {
                            ChatManager.instance = ChatManager()
                        }
                        ChatManager.instance?.saveHistory(context, responseEntity)

                        errorCode.value = ChattingMsgCode.CHAT_REACH_DAY_CARDIAC_RATING.code

                        trackDetectSendMsg("True", "True")
                    } else {
                        // Any other check result, including a matching state code with an empty
                        // errorMsg, is only tracked.
                        trackDetectSendMsg("True", "False")
                    }
                }, error = { code, message ->

                })

                // The same text as content, taken again for the image request.
                val content1 = messageEntity.content as String
                var targetId = responseEntity.targetId

                launchRequestForViewModel(request = {
                    val builder = JsonRequestParams.Builder()
                    builder.putString("userId", AppSession.getUserId())
                    builder.putString("message", content1)
                    builder.putString("pelraLixCode", targetId)
                    val params = builder.build().toRequestBody()
                    RequestServerApiInterface.getInstance().sendPicture(params)
                }, success = { data ->
                    if (data.flag == 1 && data.vipState == 1) {
                        // flag 1 with vipState 1 means the VIP limit was reached, so no image is
                        // shown.
                        vipLimitReached.value = true
                        return@launchRequestForViewModel
                    }
                    if(data.pictureUrl.isEmpty()){
                        // An empty picture URL means there is no image for this message.
                        return@launchRequestForViewModel
                    }
                    var isProLocked = false
                    if (data.flag == 1 && data.vipState == 0) {
                        // flag 1 with vipState 0 gives a blurred image; any other flag gives a
                        // clear one. For example, flag 0 with vipState 0 gives showBlur false.
                        isProLocked = true
                    }else {
                        isProLocked = false
                    }
                    val chatImageBean = ChatImageBean(localUri = data.pictureUrl, showBlur = isProLocked)

                    val messageEntity = ChatParseMessage(
                        msgType = "IMAGE",
                        messageId = System.currentTimeMillis(),
                        targetId = targetId,
                        senderUserId = AppSession.getUserId() ?: "",
                        content = chatImageBean,
                        msgDisplayType = 1
                    )
                    showChatMessage(context, messageEntity)
                })
            }

            // 记录开始时间
            MessageTimestampStore.record(responseEntity.messageId, System.currentTimeMillis())
        }

        // If a chunk arrives for a reply with no start time, the chunk's arrival is recorded, so a
        // waiting time still exists.
        fun printResponse(messageEntity: ChatParseMessage) {
            chatEventTracker?.enqueue(messageEntity, autoPrint = false)
            streamingMessage.postValue(messageEntity)

            val messageId = messageEntity.messageId
            if (messageId !in MessageTimestampStore) {
                MessageTimestampStore.put(messageId, System.currentTimeMillis())
            }

            val contentForLog = messageEntity.content as String
        }

        // 回复完成
        fun responseMessage(messageEntity: ChatParseMessage) {
            messageEntity.toString()

            canSendMessage = true

            messageEntity.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
            chatEventTracker?.enqueue(messageEntity, autoPrint = false)
            streamingMessage.postValue(messageEntity)
        }

        // Sending is allowed again and the code is posted before anything else. If there is no
        // current reply, the method stops after that.
        fun onError(code: Int, msg: String) {
            canSendMessage = true
            streamingMessage.value.toString()

            errorCode.postValue(code)
            val contentMsg = streamingMessage.value?.content as? String
            val messageId = streamingMessage.value?.messageId ?: return
            val mate = SocialViewModelManager.pelraLixMate
            // waitingTime is sent in whole seconds; a duration of 4500 ms is reported as 4, and a
            // missing record as 0.
            val record = if (MessageTimestampStore.records.keys.contains(messageId)) {
                MessageTimestampStore.records[messageId]!!
            } else {
                null
            }
            val duration = record?.duration
            // Removes the entry only while it still maps to the value read here, so the map does
            // not keep records of failed replies.
            MessageTimestampStore.records.remove(messageId, MessageTimestampStore.records[messageId])
            MessageTimestampStore.records.size
            EventTracker.track("SendMsg",
                "waitingTime" to (duration?.div(1000) ?: 0L),
                "mateId" to mate?.mateId,
                "mateLevel" to mate?.mateLevel,
                "mateStyle" to mate?.mateStyle,
                "mateGender" to mate?.mateGender,
                "responseContent" to contentMsg,
                "model" to ABTestModel.chatLangModel,
                "location" to if (isGameScene) "Game" else "Channel"
            )
            // Same coin-shortage text swap as in the greeting error path.
            if (code == ChattingMsgCode.CHAT_GOLD_SGORTAGE_LIMIT.code) {
                val value = streamingMessage.value
                if (value != null) {
                    value.content = AppSession.application.getString(StringResources.no_free_times_today)
                }
            }

            // The failed reply is marked complete and posted again, so the page stops showing it
            // as in progress.
            streamingMessage.value?.msgState = ChattingMsgState.STATE_RESPONSE_SUCCESS.state
            chatEventTracker?.enqueue(streamingMessage.value!!, autoPrint = false)

            streamingMessage.postValue(streamingMessage.value!!)
        }

        // 调用流式请求
        value.streamChatRequest(
            context,
            chatRequest,
            messageEntity,
            ::startResponse,
            ::printResponse,
            ::responseMessage,
            ::onError
        )

    }

    /**
     * Sends the user's text to the current partner: the message is stored and shown at once, and
     * 50 ms later MultiActionRunnable (kind 0) streams the reply. Sending stays blocked until the
     * reply ends. The page that sends is the top activity.
     */
    fun sendMessage(text: String) {
        // When the top activity is not a FragmentActivity, nothing is saved and sending stays
        // allowed.
        val context = ActivityStack.getInstance().topActivity as? FragmentActivity ?: return
        // With no partner loaded, the text is dropped.
        val targetId = pelraLixInfo.value?.code ?: return
        val message = ChatParseMessage(
            msgType = "TEXT",
            messageId = System.currentTimeMillis(),
            targetId = targetId,
            senderUserId = AppSession.getUserId() ?: "",
            content = text,
            msgDisplayType = 2
        )
        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }
        ChatManager.instance?.saveHistory(context, message)
        // tipMessage carries any single message appended to the page, not only tips.
        tipMessage.value = message
        canSendMessage = false
        AppSession.mainThreadHandler.postDelayed(MultiActionRunnable(message, this, context, 0), 50)
    }

    /**
     * A gift given in the chat: the gift tip is stored and shown, then the partner answers the gift
     * through a "SendGift" stream (GiftSendRunnable) 50 ms later.
     */
    fun sendGift(context: FragmentActivity, targetId: String, pelraLixName: String, giftName: String) {
        // sendGiftTip sets tipMessage synchronously, and the next line relies on that to get the
        // gift message.
        sendGiftTip(context, targetId, pelraLixName, giftName)
        val giftMessage = tipMessage.value ?: return
        AppSession.mainThreadHandler.postDelayed(
            GiftSendRunnable(giftName, this, targetId, pelraLixName, context, giftMessage), 50
        )
    }

    // 发送礼物提示消息
    fun sendGiftTip(context: FragmentActivity, targetUserId: String, giftUserName: String?, giftName: String) {
        // The string is formatted with the recipient name and the gift name; a null name is
        // printed as "null" by string formatting.
        val anchorString = context.getString(StringResources.gift_message_give_tip, giftUserName, giftName)
        val giftMessage = ChatParseMessage(
            msgType = "TIP",
            messageId = System.currentTimeMillis(),
            targetId = targetUserId,
            senderUserId = AppSession.getUserId() ?: "",
            msgDisplayType = 3,
            content = ChatSystemBean(msg = anchorString, type = 1)
        )

        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }

        ChatManager.instance?.saveHistory(context, giftMessage)

        // 向外界发送礼物消息， 显示在聊天界面
        tipMessage.value = giftMessage

        AppSession.mainThreadHandler.postDelayed({
            senderUserId.toString()
            ToastUtils.showIconToast(giftName)
            // Posting null clears the reply being streamed, so observers of streamingMessage must
            // accept null.
            streamingMessage.postValue(null)
        }, 50)
    }



    // 显示一条消息，目前是图片消息
    fun showChatMessage(context: FragmentActivity, messageEntity: ChatParseMessage) {
        // Saves to history first, then shows the message through tipMessage.
        if (ChatManager.instance == null) {
            ChatManager.instance = ChatManager()
        }

        val chatManagerInstance = ChatManager.instance
        chatManagerInstance?.saveHistory(context, messageEntity)

        tipMessage.value = messageEntity

        // 大图消息处理期间禁止发送其他消息
        if (messageEntity.msgDisplayType == 2) {
            // Images from sendChatStream use display type 1, so only type-2 messages trigger this
            // 50 ms block.
            canSendMessage = false
            AppSession.mainThreadHandler.postDelayed({
                canSendMessage = true
                messages.size
            }, 50)
        }
    }

    // 提交投诉
    fun submitReport(vpId: String) {
        // Selected items are merged by title, so two items "x" and "y" under title "A" are sent as
        // {"A":"x,y"}. With no selection an empty object is sent. The toast follows the boolean
        // returned by the server.
        launchRequestForViewModel(
            request = {
                val selectedItems = selectedReportItems.value

                // 按投诉标题合并所选条目，同一标题的条目用逗号连接
                val reportContent = JsonObject()
                selectedItems?.forEach {
                    val title = it.reportTitle
                    if (reportContent.has(title)) {
                        val newValue =
                            reportContent.get(title).asString + "," + it.reportItemText
                        reportContent.addProperty(title, newValue)
                    } else {
                        reportContent.addProperty(title, it.reportItemText)
                    }
                }

                val builder = JsonRequestParams.Builder()
                builder.putString("userId", AppSession.getUserId())
                builder.putString("pelraLixCode", vpId)
                builder.params["reportContent"] = reportContent
                val body = builder.build().toRequestBody()
                RequestServerApiInterface.getInstance().insertReport(body)
            },
            success = {
                if (it) {
                    ToastUtils.showToastWithState(AppSession.application.getString(
                        StringResources.report_success_toast), true)
                } else {
                    ToastUtils.showToastWithState(AppSession.application.getString(StringResources.report_fail_toast), false)
                }
            }, error = { _, _ ->
                ToastUtils.showToastWithState(AppSession.application.getString(StringResources.report_fail_toast), false)
            })
    }


}
