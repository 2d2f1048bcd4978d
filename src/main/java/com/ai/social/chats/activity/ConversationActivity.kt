/*
 * Runs the chat page for one character, whose code arrives as the "VirtualHumanCode" intent extra.
 * createView sets up an edge-to-edge window and adds one to a stored entry counter. initView
 * builds the title view, the body view and the message adapter. createObserver connects view-model
 * LiveData to that adapter and to helper observer classes. Those observers use titleView, bodyView
 * and conversationAdapter, so initView must assign these lateinit fields before any observer
 * fires. Heart-level intro prompts are limited by JSON records in the "social_sp" preferences, and
 * handleMessage answers JSON requests that come from the embedded web view.
 */
package com.ai.social.chats.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.FinishConverEvent
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.http.ParseGsonBeanHelper
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.ChatDataObserver
import com.ai.social.chats.ChatEventHandler
import com.ai.social.chats.ObserverDispatcher
import com.ai.social.chats.adapter.ChatMessageAdapter2
import com.ai.social.chats.adapter.ConversionFunAdapter
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ConversionFunBean
import com.ai.social.chats.bean.SaveHeartLevelIntroBean
import com.ai.social.chats.bean.SaveHeartTaskRedDotBean
import com.ai.social.chats.event.ChattingPrintScheduler
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.chats.view.ChatPageItemClickListener
import com.ai.social.chats.view.ChatPageMainView
import com.ai.social.chats.view.ChatPageTitleView
import com.ai.social.chats.vm.ConversationViewModel
import com.ai.social.chats.vm.GameCarSendRunnable
import com.ai.social.common.bean.TrialCardStatus
import com.ai.social.common.dialog.HeartGuideFloatView
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.social.game.PlayGameActivity
import com.ai.social.gift.manager.GiftLottieManager
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.jstoapp.bean.GoChatData
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.databinding.ScanLayoutBinding
import org.json.JSONArray
import org.json.JSONObject
import app.resource2.ColorRes
import app.resource2.DrawableRes
import app.resource2.StringResources
import app.resource2.ViewIds
import analytics.EventTracker
import java.util.ServiceLoader

/**
 * Each helper observer, callback and event handler receives this activity or one of its views and
 * reads the public fields declared below.
 */
class ConversationActivity : BaseActivity<ConversationViewModel>() {

    companion object {
        /** Placeholder the split-out observers read; it carries no value. */
        const val defaultIndex = 0
    }

    /**
     * Used only to build the log tag written when GoChatData is handled in onStart.
     */
    private val pageTag: String = "ConversationActivity"
    internal lateinit var binding: ScanLayoutBinding
    lateinit var titleView: ChatPageTitleView// 头部view
    lateinit var bodyView: ChatPageMainView// 底部view
    lateinit var conversationAdapter: ChatMessageAdapter2
    /**
     * Stays empty when the intent has no code, and initView then finishes the page. The code
     * filters incoming messages and forms part of the heart-level preference key.
     */
    var pelraLixCode: String = ""
    var pelraLixInfo: PelraLixInfoListBean? = null
    var messageList: MutableList<ChatParseMessage> = mutableListOf()
    var webView: BaseWebView? = null
    // Set by whoever plays the phone-chat narrator; BaseWebView reports page loads to it.
    var phoneChatEvent: PhoneChatEvent? = null
    private var goChatData: GoChatData? = null
    /**
     * onStart runs every time the page returns to the foreground, so this flag limits the
     * redemption request to the first start.
     */
    private var goChatDataHandled = false
    var showPicData: ShowPicBean? = null

    /**
     * Set in initView; onDestroy subtracts it from the current time to report how long the page
     * stayed open.
     */
    private var startTime: Long = 0L
    /**
     * Holds "click", "blkImage", "detect" or "forceShow", depending on what last asked for the
     * heart intro list. In onPrint, "click" lets the dialog check run even while isPrinting is
     * true.
     */
    var triggerSource: String = ""

    internal var fromSource: String = ""
    /**
     * Starts at 1, and every heart-dialog check compares it against level 5.
     */
    var heartLevelState = 1
    /**
     * Reset to 0 in createView. Each empty message-list emission adds one until it reaches 3, and
     * the dialog checks only pass at 3 or more.
     */
    var enterCount = 0
    var lastPosition = -1
    /**
     * In this file it is only read, by onPrint, where it can block the heart dialog.
     */
    var isPrinting = false

    /**
     * Shows the loader, starts loading the conversation and the heart rules, sets waitingResponse
     * from the stored red-dot record, and then registers every observer.
     */
    override fun createObserver() {
        showLoading("")
        mViewModel.initConversationData(pelraLixCode)
        mViewModel.getHeartRuleList()

        var beanUse: SaveHeartTaskRedDotBean? = null
        val params = AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString(
            "HeartTaskRedDot", ""
        )
        if (!TextUtils.isEmpty(params)) {
            // A record that cannot be parsed leaves beanUse null, which is handled the same way as
            // a missing record.
            try {
                val type = object : TypeToken<SaveHeartTaskRedDotBean>() {}.type
                beanUse = GsonBuilder().create().fromJson<SaveHeartTaskRedDotBean>(params, type)
            } catch (e: Exception) {
            }
        }

        // waitingResponse is false only when a record exists and its immTime is today. A missing
        // record, or one saved yesterday, sets it to true.
        if (beanUse != null) {
            if (!DateUtils.isToday(beanUse.immTime)) {
                mViewModel.waitingResponse.value = true
            } else {//当前时间是今天的
                mViewModel.waitingResponse.value = false
            }
        } else {
            mViewModel.waitingResponse.value = true
        }


        // The loader closes on the first emission, even a null one, and the title is set from a
        // null name as well. ConversationObserver runs only for non-null info.
        mViewModel.pelraLixInfo.observe(this) { it ->
            dismissLoading()
            //数字人信息
            pelraLixInfo = it
            titleView.initNameViews(it?.pelraLixName)
            if (it != null) {
                ConversationObserver(this, 0).onChanged(it)
            }
        }
        // Example: the first two empty lists raise enterCount to 1 and then 2. The third raises it
        // to 3, resets lastPosition, and asks for the heart dialog if the level is below 5 both
        // locally and in pelraLixInfo. Any later empty list does nothing, because enterCount is no
        // longer below 3.
        mViewModel.messageList.observe(this) {
            conversationAdapter.submitList(it)
            if (it.isNullOrEmpty()) {
                if (enterCount < 3) {//未达到阈值(优先判断)
                    enterCount++
                    if (enterCount >= 3) {//达到阈值后重置限制弹窗（预防对话页面静默在线）
                        lastPosition = -1
                        if (heartLevelState < 5 && pelraLixInfo?.currentHeartLevel != "5" && enterCount == 3) {
                            showHeartLevelDialog(false)
                        }
                    }
                }
            }
        }

        mViewModel.tipMessage.observe(this) {
            conversationAdapter.add(it)
        }
        mViewModel.chatEventTracker?.listener =
            object : ChattingPrintScheduler.PrintListener {
                // Streaming sends the same messageId many times. A known id replaces the entry at
                // each matching index, so the bubble updates in place, and an unknown id is
                // appended.
                override fun onPrint(message: ChatParseMessage) {
                    // 通知适配器更新UI
                    if (conversationAdapter.items.map { it.messageId }
                            .contains(message.messageId)) {
                        conversationAdapter.items.forEachIndexed { index, it ->
                            if (it.messageId == message.messageId) {
                                conversationAdapter[index] = message
                            }
                        }
                    } else {
                        conversationAdapter.add(message)
                    }

                    // Only a completed print can ask for the dialog. showHeartLevelDialog(false)
                    // then applies its own stored once-only rule.
                    if (message.printerState == ChattingPrintState.PRINT_COMPLETED) {
                        if (!isPrinting || triggerSource == "click") {
                            if (heartLevelState != 5 && enterCount >= 3) {
                                showHeartLevelDialog(false)
                            }
                        }
                    }
                    // 列表有适配器时滚动到底部
                    if (bodyView.adapter != null) {
                        // Posting defers the scroll until after the list has applied the change
                        // just made.
                        bodyView.binding.recyclerView.post { bodyView.scrollToBottom() }
                    }
                }
            }

        // The same observer classes are used again below with indices 0 and 1 for different
        // LiveData sources. Each receives this activity together with that index.
        mViewModel.streamingMessage.observe(this, ConversationStateObserver(this, 1))

        mViewModel.errorCode.observe(this, ConversationValueObserver(this, 1))

        mViewModel.checkedMessage.observe(this, ConversationMessageObserver(this, 1))

        SocialViewModelManager.commonSyviNexViewModel.dressCall.observe(this, ActivityObserver(this, ActivityObserver.CONVERSATION_ACTIVITY))

        SocialViewModelManager.phoneWallShareViewModel.chatBackData.observe(this, SwitchObserver(this, 0))

        SocialViewModelManager.shareDataViewModel.gitShow.observe(this, ChatDataObserver(this, 1))
        SocialViewModelManager.shareDataViewModel.chatEvent.observe(this, ObserverDispatcher(this, 1))
        SocialViewModelManager.shareDataViewModel.heartBeatValueBean.observe(this, ConversationStateObserver(this, 0))

        mViewModel.heartIntroList.observe(this, ConversationValueObserver(this, 0))

        mViewModel.reportContentList.observe(this, ConversationMessageObserver(this, 0))

        // Adds the shared INSTANCE to the main looper's idle queue, so it runs when the main
        // thread has no pending messages.
        Looper.getMainLooper().queue.addIdleHandler(ConversationIdleHandler.INSTANCE)

        // 可用时弹出心动等级介绍
        mViewModel.vipLimitReached.observe(this) {
            // Only true emissions count. The intro list is requested only below level 5 and is
            // marked "blkImage".
            if (it == true) {
                if (heartLevelState < 5) {//未达到5级
                    mViewModel.getHeartIntroList(pelraLixCode)
                    triggerSource = "blkImage"
                }
            }
        }

        // 当前对话的新消息加入列表
        SocialViewModelManager.shareDataViewModel.chatParseMessage.observe(
            this
        ) {
            // Pushed messages for any other character code are ignored.
            if (it != null && it.targetId == pelraLixCode) { //当前对话
                conversationAdapter.add(it)
                bodyView.scrollToBottomDelayed()
            }
        }

        // 兑换结果
        mViewModel.redemptionResult.observe(this) {
            // Redemption results are used only when the page was opened with GoChatData, and a
            // false result does nothing.
            if (goChatData == null) return@observe
            if (it) {
                val data = goChatData
                if (data is GoChatData.GoChatGiftData) {
                    // For a gift, a tip message is inserted first, and then the gift animation is
                    // queued on binding.frame.
                    mViewModel.sendGiftTip(
                        this@ConversationActivity,
                        pelraLixCode,
                        pelraLixInfo?.pelraLixName ?: "",
                        data.giftName
                    )
                    GiftLottieManager.addToPlayQueue(
                        this, binding.frame,
                        data.giftAnimationUrl
                    )
                } else if (data is GoChatData.GoChatDressData) {
                    // Setting dressCall also triggers the observer above, which inserts the dress
                    // tip and image on this page.
                    SocialViewModelManager.commonSyviNexViewModel.dressCall.value =
                        DressCallBean(
                            data.dressName,
                            "0",
                            mutableListOf(
                                PhotoWallQueryBean(
                                    photoUrl = data.dressUrl,
                                    thanks = data.dressThanks
                                )
                            )
                        )
                }
            }
        }

    }

    /**
     * Mate fields come from the shared SocialViewModelManager.pelraLixMate, not from this
     * page's pelraLixInfo.
     */
    internal fun trackChannelShow(fromSource: String) {
        val digitalVh = SocialViewModelManager.pelraLixMate
        // PushedMsgCallback calls this once per entry and may first replace the source with
        // "pushMsg" or "pushImg".
        EventTracker.logEvent(
            "ChannelPgShow",
            "from" to fromSource,
            "mateId" to digitalVh?.mateId,
            "mateLevel" to digitalVh?.mateLevel,
            "mateStyle" to digitalVh?.mateStyle,
            "mateGender" to digitalVh?.mateGender
        )
    }

    /**
     * Applies the window flags before content is set, then adds one to the stored trial-card entry
     * count, and finally resets the prompt counters.
     */
    override fun createView(savedInstanceState: Bundle?) {
        // 沉浸式状态栏
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The black status bar colour is applied only on Android Q and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.statusBarColor = Color.BLACK
        }
        // LAYOUT_FULLSCREEN lets content extend under the status bar. fitsSystemWindows on the
        // content root adds insets again so the layout stays below it.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        window.navigationBarColor = getColor(ColorRes.black)

        binding = ScanLayoutBinding.inflate(
            layoutInflater
        )
        setContentView(binding.rootView)
        val s = HeartGuideFloatView.trialCardKey
        var itemBeanJson = AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString(s, "")
        var statusBean: TrialCardStatus? = null
        if (!TextUtils.isEmpty(itemBeanJson)) {
            try {
                val type = TrialCardStatusTypeToken().type
                statusBean = GsonBuilder().create().fromJson<TrialCardStatus>(itemBeanJson, type)
            } catch (e: Exception) {
            }
        }
        // A missing or unreadable record starts from a new TrialCardStatus, so the count is raised
        // from that class's default.
        if (statusBean == null) {
            statusBean = TrialCardStatus()
        }
        // Example: a stored count of 2 is saved as 3. Write failures are ignored, so the count
        // stays unchanged.
        statusBean.enterConversationTimes++
        try {
            val dataBeans = GsonBuilder().create().toJson(statusBean)
            AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                .putString(s, dataBeans).apply()
        } catch (e: Exception) {
        }


        // Each new page starts the empty-list threshold from zero.
        enterCount = 0
        lastPosition = -1
    }

    override fun initView(savedInstanceState: Bundle?) {
        // finish() only schedules closing, so the rest of initView still runs with the empty code.
        pelraLixCode = intent?.getStringExtra("VirtualHumanCode") ?: ""
        fromSource = intent.getStringExtra("FROM") ?: ""
        // API 33 added the typed getter, and older versions use the untyped overload.
        goChatData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("GoChatData", GoChatData::class.java)
        } else {
            intent.getParcelableExtra("GoChatData")
        }
        if (pelraLixCode.isEmpty()) {
            finish()
        }
        startTime = System.currentTimeMillis()


        titleView = ChatPageTitleView(this, mViewModel, binding.header)
        titleView.viewModel.chatExpressionSwitch.observe(titleView.activity, SwitchObserver(titleView, 2))
        conversationAdapter = ChatMessageAdapter2(this, messageList)

        bodyView = ChatPageMainView(this, mViewModel, binding.bottomSheet, pelraLixCode)

        // 输入框
        val editText = bodyView.binding.editText
        // Converts 40 dp to pixels with rounding. For example, density 2.75 gives 110 + 0.5, which
        // is truncated to 110 px.
        editText.minHeight = (AppSession.context.resources.displayMetrics.density * 40.0f + 0.5f).toInt()
        editText.setHorizontallyScrolling(false)
        // bodyView keeps the edit text's original key listener as its default.
        bodyView.defaultKeyListener = editText.keyListener
        bodyView.adapter = conversationAdapter

        // 功能入口
        bodyView.funcItems.clear()
        bodyView.funcItems.add(
            ConversionFunBean(DrawableRes.icon_chat_game, getString(StringResources.game), "game")
        )
        bodyView.funcItems.add(
            ConversionFunBean(DrawableRes.icon_chat_syvinex, getString(StringResources.dress_up), "dress_up")
        )
        bodyView.funcItems.add(
            ConversionFunBean(DrawableRes.icon_chat_photo, getString(StringResources.photo), "photo")
        )
        bodyView.funcItems.add(
            ConversionFunBean(DrawableRes.icon_chat_gift, getString(StringResources.gift), "gift")
        )

        // 消息列表
        val recyclerView = bodyView.binding.recyclerView
        recyclerView.itemAnimator?.changeDuration = 0L
        // With no item animator, the frequent in-place replacements from onPrint redraw without
        // change animations.
        recyclerView.itemAnimator = null
        bodyView.layoutManager = LinearLayoutManager(bodyView.activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = bodyView.layoutManager
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = bodyView.adapter
        // Taps on a message image go to ChatPageItemClickListener, which wraps bodyView.
        bodyView.adapter?.addOnItemChildClickListener(ViewIds.iv_pic, ChatPageItemClickListener(bodyView))

        // 功能列表
        val recyclerFunc = bodyView.binding.recyclerFunc
        recyclerFunc.layoutManager = LinearLayoutManager(bodyView.activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerFunc.isNestedScrollingEnabled = false
        val funAdapter = ConversionFunAdapter()
        funAdapter.submitList(bodyView.funcItems)
        // Clicks on function entries are handled by ChatEventHandler with index 2.
        funAdapter.setOnItemClickListener(ChatEventHandler(bodyView, 2))
        recyclerFunc.adapter = funAdapter

        bodyView.setSendButtonEnabled(false)
        val panelHelper = bodyView.keyboardHelper
        // When no keyboard helper exists yet, the show request is stored in pendingKeyboardShow
        // instead of being shown now. onStart calls bodyView.initKeyboard.
        if (panelHelper == null) {
            bodyView.pendingKeyboardShow = true
        } else {
            panelHelper.panelLayout.showKeyboard(true)
        }

        titleView.initEvents(pelraLixCode)

        bodyView.initEvents()

        // Tapping the icon and tapping a heart card in the list both request the intro list marked
        // as "click".
        binding.iconImage.setOnSingleClickListener {
            mViewModel.getHeartIntroList(pelraLixCode)
            triggerSource = "click"
        }

        conversationAdapter.addOnItemChildClickListener(ViewIds.layout_direct_hrt_card) { _, _, _ ->
            mViewModel.getHeartIntroList(pelraLixCode)
            triggerSource = "click"
        }
    }


    /**
     * Reads "name" from the bridge JSON and ignores unknown names. A malformed message, or a
     * missing "name", "params" or other required field, throws JSONException. The last web view
     * that called in is kept in webView.
     */
    fun handleMessage(bodyBridgeWebView: BaseWebView, message: String) {
        val json = JSONObject(message)
        webView = bodyBridgeWebView
        when (json.getString("name")) {
            "openGame" -> {
                val params = json.getJSONObject("params")
                val scene = params.getString("scene")
                // Any scene other than "GameCar" opens PlayGameActivity with a TorreNorBean built
                // from intro and scene. For "GameCar", the scene string is sent back to the page.
                if (scene != "GameCar") {
                    val gameIntent = Intent(this, PlayGameActivity::class.java)
                    gameIntent.putExtra("VirtualHumanCode", pelraLixCode)
                    gameIntent.putExtra(
                        "GameItemData",
                        TorreNorBean(intro = params.getString("intro"), scene = scene)
                    )
                    startActivity(gameIntent)
                } else {
                    bodyBridgeWebView.callH5FuncWithParams(scene)
                }
            }

            "getGameList" -> {
                val function: (JSONObject) -> Unit = {
                    bodyBridgeWebView.callH5FuncWithParams(it)
                }
                val jsonObject = JSONObject()
                jsonObject.put("type", "gameList")
                jsonObject.put("userId", AppSession.getUserId())
                jsonObject.put("token", AppSession.loginToken)
                jsonObject.put("pelraLixCode", pelraLixCode)//添加数字人Code参数

                // The shared game list acts as a cache. When it is empty, it is fetched, and
                // Result is 1 only if the fetch returned games. The cached path always reports 1.
                if (
                    SocialViewModelManager.shareDataViewModel.gameList.value.isNullOrEmpty()
                ) {
                    SocialViewModelManager.shareDataViewModel.getGameList {
                        jsonObject.put(
                            "data",
                            JSONArray(ParseGsonBeanHelper.gson.toJson(it))
                        )
                        jsonObject.put("Result", if (it.isNotEmpty()) 1 else 0)
                        function(jsonObject)
                    }
                } else {
                    jsonObject.put(
                        "data",
                        JSONArray(ParseGsonBeanHelper.gson.toJson(SocialViewModelManager.shareDataViewModel.gameList.value))
                    )
                    jsonObject.put("Result", 1)
                    function(jsonObject)
                }

            }

            "recharge" -> {//处理原生充值
                // The dialog and the result both use the tag "Game-Car".
                RechargeGuideDialog.showDialog(supportFragmentManager, "Game-Car")
                runOnUiThread {
                    //充值回调
                    ShareDataManager.userInfoViewModel.rechargeResult.removeObservers(this)
                    ShareDataManager.userInfoViewModel.rechargeResult.observe(this) {
                        if (null != it && it.first == "Game-Car") {
                            if (it.second == "recharge_success") {
                                bodyBridgeWebView.callH5FuncWithParams("rechargeSuccess")
                            }
                            ShareDataManager.userInfoViewModel.rechargeResult.value = null
                        }
                    }
                }
            }

            "chatStream" -> {
                val params = json.getJSONObject("params")
                val sceneSub = params.getString("sceneSub")
                // paramMap is optional. When it is present, it is parsed into an untyped Map that
                // is passed to the runnable.
                var paramTextMap = params.optString("paramMap", "")

                var backPromptMap: Map<*, *>? = null
                if (paramTextMap.isNotEmpty()) {
                    backPromptMap = Gson().fromJson(
                        paramTextMap,
                        Map::class.java
                    )
                }
                // stopStream is cleared before the send, which runs 50 ms later on the main
                // handler.
                mViewModel.stopStream = false
                AppSession.mainThreadHandler.postDelayed(
                    GameCarSendRunnable(
                        mViewModel,
                        pelraLixCode,
                        sceneSub,
                        backPromptMap,
                        this@ConversationActivity
                    ),
                    50L
                )
            }
        }
    }

    /**
     * Shows nothing directly. It may request getHeartIntroList, sets triggerSource, and saves a
     * record per user and code, for example "hrtLvl_u1_c9" for user u1 and code c9.
     */
    fun showHeartLevelDialog(isForceShow: Boolean) {
        val key = "hrtLvl_${AppSession.getUserId()}_$pelraLixCode"
        val json = AppSession.context.getSharedPreferences("social_sp", Context.MODE_PRIVATE).getString(
            key,
            ""
        )

        var bean: SaveHeartLevelIntroBean? = null
        if (!TextUtils.isEmpty(json)) {
            try {
                val type = ConversationActivitySaveHeartLevelIntroTypeToken().type
                bean = GsonBuilder().create().fromJson<SaveHeartLevelIntroBean>(json, type)
            } catch (e: Exception) {
            }
        }

        // With no record, the intro list is always requested. A forced call records "detect". An
        // unforced call marks hasPopDlgWhenChatOverNums and records "forceShow".
        if (bean == null) {//本地缓存没有任何内容
            bean = SaveHeartLevelIntroBean(pelraLixCode, System.currentTimeMillis())
            mViewModel.getHeartIntroList(pelraLixCode)
            if (isForceShow) {
                triggerSource = "detect"
            } else {
                bean.hasPopDlgWhenChatOverNums = true
                triggerSource = "forceShow"
            }

            try {
                val dataBeans = GsonBuilder().create().toJson(bean)
                AppSession.context.getSharedPreferences(
                    "social_sp",
                    Context.MODE_PRIVATE
                ).edit()
                    .putString(key, dataBeans)
                    .apply()
            } catch (e: Exception) {
            }
        } else {
            // A forced call requests at most once per calendar day, moving immTime to now when it
            // does.
            if (isForceShow) {
                //1. 判断是天数
                if (!DateUtils.isToday(bean.immTime)) {
                    bean.apply {
                        immTime = System.currentTimeMillis()
                    }
                    mViewModel.getHeartIntroList(pelraLixCode)
                    triggerSource = "detect"
                }
            } else {
                // An unforced call requests only while the flag is false and only on a day after
                // immTime. Example: a record created today by a forced call blocks this until
                // tomorrow, and then the flag is set so the request happens once.
                if (!bean.hasPopDlgWhenChatOverNums) {//2.没有弹出过首次进入弹窗
                    if (!DateUtils.isToday(bean.immTime)) {
                        bean.apply {
                            immTime = System.currentTimeMillis()
                            hasPopDlgWhenChatOverNums = true
                        }
                        mViewModel.getHeartIntroList(pelraLixCode)
                        triggerSource = "forceShow"
                    }
                }

            }
            // The record is written back even when nothing in it changed.
            try {
                val dataBeans = GsonBuilder().create().toJson(bean)
                AppSession.context.getSharedPreferences(
                    "social_sp",
                    Context.MODE_PRIVATE
                ).edit()
                    .putString(key, dataBeans)
                    .apply()
            } catch (e: Exception) {
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also stops any game that bodyView is running.
        bodyView.closeGame()

        val digitalVh = SocialViewModelManager.pelraLixMate
        EventTracker.logEvent(
            "ExitChannelPg",
            "stayTime" to (System.currentTimeMillis() - startTime) / 1000,
            "mateId" to digitalVh?.mateId,
            "mateLevel" to digitalVh?.mateLevel,
            "mateStyle" to digitalVh?.mateStyle,
            "mateGender" to digitalVh?.mateGender
        )
        // 清空礼物动画
        binding.frame.removeAllViews()
        binding.frame.hide()
        // GiftLottieManager is a shared object, so its queue and playing flag would otherwise
        // carry over to the next page.
        GiftLottieManager.playQueue.clear()
        GiftLottieManager.isPlaying = false
        // 页面销毁
        val tracker = mViewModel.chatEventTracker
        tracker?.reset()

        // ServiceLoader looks up registered implementations. If none is found, firstOrNull returns
        // null and nothing is called.
        ServiceLoader.load(FinishConverEvent::class.java)?.firstOrNull()
            ?.onConversationFinish()
    }

    override fun onResume() {
        super.onResume()
        // Each time the page resumes, this page's code is recorded on the shared view model.
        SocialViewModelManager.shareDataViewModel.pelraLixCode = pelraLixCode
        ServiceLoader.load(FinishConverEvent::class.java)?.firstOrNull()
            ?.onConversationResume()
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is initialised again on every start.
        bodyView.initKeyboard()

        //处理GoChatData
        goChatData?.takeIf { !goChatDataHandled }?.let {
            goChatDataHandled = true
            AILog.tag("logEventInteract.$pageTag").i("handleGoChatData=$goChatData")
            when (it) {
                is GoChatData.GoChatGiftData -> {
                    mViewModel.requestRedemption(it.code, it.bagCode, it.pelraLixCode)
                }

                is GoChatData.GoChatDressData -> {
                    mViewModel.requestRedemption(it.code, it.bagCode, it.pelraLixCode)
                }

                else -> {
                }
            }
        }
    }
}
