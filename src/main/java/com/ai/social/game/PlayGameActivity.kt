/*
 * Runs a chat-style game screen where the user types to a virtual character and watches replies
 * appear in a list. createView builds the view binding by hand and sets the content. initView
 * reads the intent extras and wires up the list, the input box and the send button. createObserver
 * starts loading the conversation and subscribes to the view model's streams. Replies go through
 * the view model's chatEventBus: its listener places each printed message in the adapter and shows
 * its options once printing completes or aborts. Because binding is lateinit, createView must run
 * before initView, onStart or any scroll method touches it.
 */
package com.ai.social.game

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.torrenor.ChatMessageAdapter
import analytics.EventTracker
import com.ai.lib.base.BaseActivity
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.lib.view.CusContentContainer
import com.ai.lib.view.EventRecyclerView
import com.ai.lib.view.panel.view.PanelSwitchLayout
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.event.ChatTypingPrinter
import com.ai.social.chats.event.ChattingPrintMessageInterceptor
import com.ai.social.chats.steam.ChattingPrintState
import com.ai.social.game.viewmodel.ChatRequestRunnable
import com.ai.social.game.viewmodel.PlayGameViewModel
import com.ai.social.manager.ChatPanelBinder
import androidx.viewbinding.ViewBindings
import databinding.ActivityPlayGameBinding
import app.game.OptionSelectListener
import panel.KeyboardWatcher
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds

class PlayGameActivity : BaseActivity<PlayGameViewModel>() {

    /**
     * Created once in onStart; initView can run while it is still null, which is why
     * pendingLoadingShow exists.
     */
    var loadingHelper: KeyboardWatcher? = null
    /**
     * Set by initView when the panel helper is not ready yet. onStart consumes it and resets it,
     * so the keyboard is shown only once.
     */
    private var pendingLoadingShow: Boolean = false
    init {
        TAG = "PlayGame"
    }
    val messages = mutableListOf<ChatParseMessage>()
    var chatAdapter: ChatMessageAdapter? = null
    var pelraLixInfo: PelraLixInfoListBean? = null
    /**
     * An empty code makes initView finish the activity. Otherwise it becomes the targetId of every
     * sent message.
     */
    private var virtualHumanCode = ""
    lateinit var layoutManager: LinearLayoutManager
    private var gameItem: TorreNorBean? = null

    lateinit var binding: ActivityPlayGameBinding

    /**
     * Loading is shown before the conversation request and is dismissed by whichever arrives
     * first: the message list or an error code.
     */
    override fun createObserver() {
        //初始化对话内容
        showLoading("")
        mViewModel.initConversationData(virtualHumanCode,gameItem)
        //扮演角色基本信息
        mViewModel.pelraLixInfo.observe(this) {
            pelraLixInfo = it
        }
        //初始化对话内容数据
        mViewModel.messageList.observe(this) {
            dismissLoading()
            chatAdapter?.addAll(it.toMutableList())
            scrollToBottom()
        }
        // sendTextMessage writes the user's own message here, so this observer is what appends it
        // to the list.
        mViewModel.currentMessage.observe(this) {
            chatAdapter?.add(it)
            scrollListToEnd()
        }
        //接收AI消息并启动渲染
        mViewModel.chatEventBus?.let {
            // If a message with the same messageId is already in the adapter, it is replaced in
            // place; otherwise it is appended. For example, with 5 items and an unseen id, it is
            // added at index 5 and scrollIndex becomes 5. If the id matches item 2, scrollIndex
            // becomes 2. If several items share the id, the last match wins.
            it.messageListener = object : ChatTypingPrinter.MessageFinishedListener {
                override fun onMessagePrinted(message: ChatParseMessage) {
                    chatAdapter ?: return
                    var scrollIndex = chatAdapter!!.itemCount - 1
                    if(chatAdapter?.items?.map { it.messageId }?.contains(message.messageId)?:false) {
                        chatAdapter?.items?.withIndex()?.let { withIndex ->
                            withIndex.forEach {
                                if (it.value.messageId == message.messageId) {
                                    scrollIndex = it.index
                                    chatAdapter?.set(it.index, message)
                                }
                            }
                        }
                    }else{
                        chatAdapter?.add(message)
                        scrollIndex = chatAdapter!!.itemCount - 1
                    }

                    // Once printing ends, whether completed or aborted, the interceptor's options
                    // are cleared for the next reply (it resets its parse state on each call).
                    // Only then are the message's options shown.
                    if (message.printerState == ChattingPrintState.PRINT_COMPLETED || message.printerState == ChattingPrintState.PRINT_ABORT) {
                        printMessageInterceptor.textOptions.clear()
                        message.showOptions = true
                        chatAdapter?.set(scrollIndex, message)
                    }
                    scrollListToEnd()
                }
            }
        }
        //消息打印拦截器
        mViewModel.chatEventBus?.let {
            // printMessageInterceptor is initialised during construction because property
            // initializers run in declaration order, so it is already non-null when it is attached
            // here.
            it.printListener = printMessageInterceptor
        }
        //发送接收消息
        mViewModel.messageLiveData.observe(this) {
            // Each response is queued on the event bus for printing, and the send button is
            // enabled again.
            mViewModel.chatEventBus?.enqueueMessage(it, false)
            setSendEnabled(true)
        }
        mViewModel.errorCode.observe(this) {
            dismissLoading()
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val black = ColorRes.black
        // Draw behind the status bar and let the content fit the system windows
        val activityWindow = window
        val decorView = activityWindow.decorView as ViewGroup
        // Lets the content lay out under the status bar while keeping a stable layout size.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activityWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activityWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The black status bar colour is set only on API 29 and above; older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activityWindow.statusBarColor = Color.BLACK
        }
        decorView.getChildAt(0)?.fitsSystemWindows = true
        window.navigationBarColor = getColor(black)

        // Inflated with no parent, so the root's layout params are not taken from a container.
        val view = layoutInflater.inflate(LayoutIds.activity_play_game, null, false)
        // Binds every required child view; the id of the first missing one is reported
        val missingId = run {
            val bottomBarrier = ViewBindings.findChildViewById(view, ViewIds.bottom_barrier) as Barrier?
                ?: return@run ViewIds.bottom_barrier
            val constantEdit = ViewBindings.findChildViewById(view, ViewIds.constant_edit) as ConstraintLayout?
                ?: return@run ViewIds.constant_edit
            val constrainBottom = ViewBindings.findChildViewById(view, ViewIds.constrain_bottom) as ConstraintLayout?
                ?: return@run ViewIds.constrain_bottom
            // The inflated root itself is the ConstraintLayout and is passed twice to the binding
            // constructor.
            val root = view as ConstraintLayout
            val constraintTitle = ViewBindings.findChildViewById(view, ViewIds.constraint_title) as ConstraintLayout?
                ?: return@run ViewIds.constraint_title
            val contentView = ViewBindings.findChildViewById(view, ViewIds.content_view) as CusContentContainer?
                ?: return@run ViewIds.content_view
            val editText = ViewBindings.findChildViewById(view, ViewIds.edit_text) as EditText?
                ?: return@run ViewIds.edit_text
            val ivBack = ViewBindings.findChildViewById(view, ViewIds.iv_back) as ImageView?
                ?: return@run ViewIds.iv_back
            val ivChatBack = ViewBindings.findChildViewById(view, ViewIds.iv_chat_back) as ImageView?
                ?: return@run ViewIds.iv_chat_back
            val ivHead = ViewBindings.findChildViewById(view, ViewIds.iv_head) as AngleImageView?
                ?: return@run ViewIds.iv_head
            val ivLevel = ViewBindings.findChildViewById(view, ViewIds.iv_level) as ImageView?
                ?: return@run ViewIds.iv_level
            val ivSend = ViewBindings.findChildViewById(view, ViewIds.iv_send) as ImageView?
                ?: return@run ViewIds.iv_send
            val ivVoice = ViewBindings.findChildViewById(view, ViewIds.iv_voice) as ImageView?
                ?: return@run ViewIds.iv_voice
            val panelSwitchLayout = ViewBindings.findChildViewById(view, ViewIds.panel_switch_layout) as PanelSwitchLayout?
                ?: return@run ViewIds.panel_switch_layout
            val recyclerView = ViewBindings.findChildViewById(view, ViewIds.recycler_view) as EventRecyclerView?
                ?: return@run ViewIds.recycler_view
            val tvLevel = ViewBindings.findChildViewById(view, ViewIds.tv_level) as TextView?
                ?: return@run ViewIds.tv_level
            val tvName = ViewBindings.findChildViewById(view, ViewIds.tv_name) as TextView?
                ?: return@run ViewIds.tv_name
            binding = ActivityPlayGameBinding(
                root, bottomBarrier, constantEdit, constrainBottom, root, constraintTitle,
                contentView, editText, ivBack, ivChatBack, ivHead, ivLevel, ivSend, ivVoice,
                panelSwitchLayout, recyclerView, tvLevel, tvName
            )
            setContentView(root)
            return
        }
        // The numeric id is turned into its resource name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        if(loadingHelper == null){
            // The first callback ignores the show flag; the second scrolls the list to the bottom.
            ChatPanelBinder.createPanelHelper(
                this,
                binding.recyclerView,
                { show -> },
                { scrollToBottom() }
            ).also { loadingHelper = it }
        }
        // Completes a keyboard request that initView made before the helper existed.
        if (pendingLoadingShow) {
            loadingHelper?.panelLayout?.showKeyboard(true)
            pendingLoadingShow=false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // From API 33 the typed getParcelableExtra overload is used; older versions use the
        // untyped one.
        gameItem = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra( "GameItemData",TorreNorBean::class.java) else  intent.getParcelableExtra<TorreNorBean>("GameItemData")
        virtualHumanCode = intent?.getStringExtra("VirtualHumanCode") ?: ""
        // finish() does not return from initView, so the rest of the setup still runs.
        if (virtualHumanCode.isEmpty()) {
            finish()
        }
        //------------handle user Level---------------//
        binding.ivLevel.drawable.level = 0
        binding.tvLevel.text = "0%"

        val helper = loadingHelper
        if (helper == null) {
            pendingLoadingShow = true
        } else {
            helper.panelLayout.showKeyboard(true)
        }

        // The input wraps onto as many lines as needed instead of scrolling sideways.
        binding.editText.maxLines = Int.MAX_VALUE
        binding.editText.setHorizontallyScrolling(false)

        //------------initView---------------//

        setSendEnabled(false)
        //初始化item动画
        binding.recyclerView.itemAnimator?.changeDuration = 0
        //初始化消息列表
        chatAdapter = ChatMessageAdapter(this, messages)
        // Stored so that scrollListToEnd can call scrollToPositionWithOffset.
        binding.recyclerView.layoutManager = LinearLayoutManager(this).also {
            this.layoutManager = it
        }
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = chatAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        chatAdapter?.listener = object : OptionSelectListener {
            // The picked option's text is sent as the user's message.
            override fun onOptionSelected(content: String) {
                sendTextMessage(content)
            }
        }
        // Any touch on the list resets the panel helper. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        binding.recyclerView.setOnTouchListener { _, _ ->
            loadingHelper?.reset()
            false
        }

        //发送消息点击
        binding.ivSend.setOnSingleClickListener{
            sendInputText()
        }
        binding.ivBack.setOnSingleClickListener {
            finish()
        }
        binding.editText.setOnSingleClickListener {
            binding.editText.isFocusable = true
            binding.editText.isFocusableInTouchMode = true
            binding.editText.requestFocus()
        }
        // The editor action listener and the text watcher both receive this activity and can call
        // its public methods.
        binding.editText.setOnEditorActionListener(PlayGameEditorListener(this))

        binding.editText.addTextChangedListener(GameInputWatcher(this))
        // Records the game click with the scene of the passed item, which is null if no item was
        // given.
        EventTracker.track("GameClick", "gameId" to gameItem?.scene)
    }

    private val printMessageInterceptor: ChattingPrintMessageInterceptor =
        ChattingPrintMessageInterceptor()

    /**
     * The end index is captured now, but the scroll is posted so it happens after pending layout.
     * An empty adapter gives index -1.
     */
    fun scrollToBottom() {
        chatAdapter ?: return
        val endIndex = chatAdapter!!.itemCount - 1
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(endIndex)
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    fun sendTextMessage(text: String) {
        loadingHelper?.reset()
        val index = (chatAdapter?.itemCount?.minus(1)) ?: 0
        val lastMessage = chatAdapter?.items?.getOrNull(index)
        lastMessage?.showOptions = false
        if (lastMessage != null) chatAdapter?.set(index, lastMessage)
        val newMessage = ChatParseMessage(
            msgType = "TEXT",
            messageId = System.currentTimeMillis(),
            targetId = virtualHumanCode,
            senderUserId = AppSession.getUserId() ?: "",
            content = text,
            msgDisplayType = 2,
        )
        // Throws if the activity was started without a GameItemData extra.
        val scene = gameItem!!.scene
        // Setting the value triggers the currentMessage observer, which appends the message and
        // scrolls.
        mViewModel.currentMessage.value = newMessage
        // Display type 2 blocks sending and hands the message to ChatRequestRunnable after 100 ms.
        if (newMessage.msgDisplayType == 2) {
            // Block further input until the reply arrives
            mViewModel.canSend = false
            AppSession.getMainHandler()
                .postDelayed(ChatRequestRunnable(mViewModel, this, newMessage, scene), 100)
        }
        // The button is re-enabled 800 ms later whatever happens to the reply. Until canSend
        // changes, sendInputText still shows the wait toast.
        binding.recyclerView.postDelayed({
            setSendEnabled(true)
        },800)
    }

    /**
     * The canSend gate is checked first, so a blocked send keeps the typed text in the box.
     */
    fun sendInputText(){
        if(!mViewModel.canSend){
            ToastUtils.showPlainToast(getString(StringResources.please_wait_for_a_response))
            return
        }
        val text = binding.editText.text.toString()
        // Empty input is ignored and the box is not cleared.
        if (text.isNotEmpty()) {
            sendTextMessage(text)
            binding.editText.setText("")
        }
    }

    /**
     * A disabled button is dimmed to 40% opacity as a visual cue.
     */
    fun setSendEnabled(sendEnable:Boolean) {
        if(sendEnable){
            binding.ivSend.isEnabled = true
            binding.ivSend.alpha = 1.0f
        }else{
            binding.ivSend.isEnabled = false
            binding.ivSend.alpha = 0.4f
        }
    }

    /**
     * An offset of 0 aligns the top of the last item with the top of the list, unlike the plain
     * scrollToPosition in scrollToBottom.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun scrollListToEnd() {
        chatAdapter ?: return
        val endIndex = chatAdapter!!.itemCount - 1
        binding.recyclerView.post {
            layoutManager.scrollToPositionWithOffset(endIndex, 0)
        }
    }

    /**
     * Detaches the activity from the event bus so queued or printing messages no longer call back
     * into it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.chatEventBus?.let {
            it.pendingMessages?.clear()
            // The queue is cleared and then dropped, and printing is marked as stopped.
            it.pendingMessages = null
            it.isPrinting = false
            it.messageListener = null
            // Removes every pending callback and message on the bus's own handler. Runnables
            // posted to AppSession's main handler are not covered by this call.
            it.handler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        const val INITIAL_STATE = 0

    }

}
