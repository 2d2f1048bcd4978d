/*
 * Runs a chat screen that pairs a message list with a score bar, driven by a shared conversation
 * view model and this screen's own view model. createView inflates the layout and builds the view
 * bindings by hand, initView wires the adapter, the chat body view and the title buttons, and
 * createObserver turns score updates into band animations and result dialogs. A score rising into
 * 50..74 or 75..99 plays a one-off Lottie animation, while reaching 0 or 100 in a started scene
 * plays a result animation whose end listener opens the fail or perfect dialog. Loaded lists,
 * single messages and printed updates all feed the same adapter and scroll the body to the bottom,
 * and a reset signal empties it.
 */
package com.ai.social.chats.activity

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastCompUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.lib.view.CusContentContainer
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.EventRecyclerView
import com.ai.lib.view.panel.view.PanelSwitchLayout
import com.ai.social.chats.adapter.ChatMessageAdapter
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.event.ChattingPrintScheduler
import com.ai.social.chats.view.BfpChatMainView
import com.ai.social.chats.vm.BfpChatViewModel
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.view.BfpProgressView
import com.airbnb.lottie.LottieAnimationView
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings
import app.databinding.BfpChatBinding
import app.databinding.ChatPanelBinding
import libbinding.TitleLayoutBinding
import app.resource2.ViewIds
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resources.ColorRes
import app.resources.StringResources as CommonStrings
import analytics.EventTracker

class BfpChatActivity : BaseActivity<BfpChatViewModel>() {
    private lateinit var binding: BfpChatBinding
    /**
     * Registers every observer of the screen; the callbacks use conversationAdapter and bodyView,
     * which are lateinit and assigned in initView, so they must not fire before initView has run.
     */
    override fun createObserver() {
        val syviNexViewModel = SocialViewModelManager.bfpConversationStreamViewModel
        syviNexViewModel.sceneLiveData.observe(this) {
            binding.viewProgress.setMainProgressNum(it.startState, it.scoreCurrenNum)
            // Only a started scene with a known previous score (lastProgress stays -1 until the
            // first update) and a score strictly between 0 and 100 takes the band logic; 0 and 100
            // fall to the next branch, and unstarted scenes or first updates fall to the last one.
            if (it.startState && lastProgress != -1 && it.scoreCurrenNum != 0 && it.scoreCurrenNum != 100) {
                // 进度没有加载或跳变，不需要播放动画
                val isRangeChanged =
                    (it.scoreCurrenNum in 50..74 && lastProgress !in 50..74) ||
                            (it.scoreCurrenNum in 75..99 && lastProgress !in 75..99)

                AILog.tag(logTag).d("updateAnimationForProgress progress=${it.scoreCurrenNum} lastProgress=$lastProgress isRangeChanged=$isRangeChanged")

                // A rise into a new band clears the flag, so that band's animation can play once;
                // a drop into a new band sets it, so later rises inside that band stay quiet.
                // For example, going from 60 to 80 enters 75..99 and plays the "great" animation.
                if (isRangeChanged) {
                    animationStarted = it.scoreCurrenNum <= lastProgress
                }

                //只有进度增长到新区间才播放动画
                if (it.scoreCurrenNum > lastProgress && !animationStarted) {
                    registerAnimationListener()
                    animationStarted = true
                    // Scores below 50 match no case, so a rise such as 20 to 30 sets
                    // animationStarted without playing anything; the flag is cleared again when
                    // the score later enters 50..74, for example 30 to 55 plays the good
                    // animation.
                    when (it.scoreCurrenNum) {
                        in 50..74 -> playAnimation("bfp_score_good.json")
                        in 75..99 -> playAnimation("bfp_score_great.json")
                    }
                }
                // lastProgress is updated here and in the final branch but not when a started
                // scene hits 0 or 100, so after a result animation the next comparison still uses
                // the score from before it.
                lastProgress = it.scoreCurrenNum
            } else if (it.startState && lastProgress != -1) {
                // 进度到达 0 或 100 时先播放结果动画，动画结束后再弹出结果弹窗
                registerAnimationListener()
                when (it.scoreCurrenNum) {
                    0 -> playAnimation("bfp_score_fail.json")
                    100 -> playAnimation("bfp_score_perfect.json")
                }
            } else {
                // Reached when the scene is not started or on the first update: a score of 0 or
                // 100 opens the result dialog at once with no animation, and the score becomes the
                // new baseline with the animation flag cleared.
                when (it.scoreCurrenNum) {
                    0, 100 -> {
                        showResultDialog()
                    }
                }
                lastProgress = it.scoreCurrenNum
                animationStarted = false
            }
        }

        mViewModel.messageListLiveData.observe(this) {
            // Loaded messages are placed ahead of the locally held messages in a new list, which
            // is what the adapter receives.
            val list = (it!! + messages).toMutableList()
            conversationAdapter.submitList(list)
            bodyView.scrollToBottom()
        }

        mViewModel.lastMessage.observe(this) {
            bodyView.adapter!!.add(it)
            bodyView.scrollToBottom()
        }

        mViewModel.chatEventHandler?.listener = object : ChattingPrintScheduler.PrintListener {
            override fun onPrint(message: ChatParseMessage) {
                // A printed message whose messageId is already shown replaces every item with that
                // id in place, so repeated prints of one message update its row instead of adding
                // rows; an unseen id is appended, and the scroll is posted rather than done at
                // once.
                val pastMessageIds = conversationAdapter.items.map {
                    it.messageId
                }.toMutableList()

                if (pastMessageIds.contains(message.messageId)) {
                    conversationAdapter.items.forEachIndexed { index, chatParseMessage ->
                        if (chatParseMessage.messageId == message.messageId) {
                            conversationAdapter.set(index, message)
                        }
                    }
                } else {
                    conversationAdapter.add(message)
                }

                bodyView.postScrollToBottom()
            }
        }

        mViewModel.streamMessage.observe(this) {
            bodyView.sendSucReset()
        }

        mViewModel.resetState.observe(this) {
            if (it) {
                // The same messages list instance backs the adapter since initView, so it is
                // emptied in place and resubmitted, with a full refresh requested afterwards.
                messages.clear()
                conversationAdapter.submitList(messages)
                conversationAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val sceneId = SocialViewModelManager.bfpConversationStreamViewModel.sceneId()

        // The adapter is built on the messages field, and bodyView gets this screen's view model,
        // the panel switch layout and the scene id from the shared conversation view model;
        // attachAdapter needs bodyView to exist already.
        conversationAdapter = ChatMessageAdapter(this, messages)
        bodyView = BfpChatMainView(this, mViewModel, binding.panelSwitchLayout, sceneId)
        attachAdapter(conversationAdapter)

        // The tip toast is offset by 80 dp turned into rounded pixels, for example density 2.75
        // gives 220.5 and so 220.
        ToastCompUtils.showToastWithOffset(
            this,
            getString(StringResources.chat_tip_of_the_day),
            0,
            (AppSession.context.resources.displayMetrics.density * 80f + 0.5f).toInt()
        )

        binding.layoutTitle.ivBack.setOnSingleClickListener { finish() }
        binding.layoutTitle.ivReset.setOnSingleClickListener {
            // Reset is offered only while canSendMessage is true; confirming calls reset and
            // dismisses the dialog, and the left button uses the shared dismiss listener.
            if (mViewModel.canSendMessage) {
                var dialog = CommonDialog.Builder(this).apply {
                    message = getString(StringResources.bfp_chat_reset_dialog_content)
                    leftButtonText = getString(CommonStrings.cancel)
                    leftClickListener = DialogDismissListener.BFP_CHAT_DISMISS
                    rightButtonText = getString(StringResources.bfp_chat_reset)
                    rightClickListener = DialogInterface.OnClickListener { it, _ ->
                        reset()
                        it.dismiss()
                    }
                }.create()
                dialog.show()
            }
        }
        bodyView.initEvents()
        mViewModel.getData(this)
    }

    /**
     * -1 means no score has been seen yet, so the first sceneLiveData update only records a
     * baseline.
     */
    private var lastProgress = -1
    /**
     * True once a band animation has played, or been skipped for a score below 50, since the last
     * band change; a drop into a new band also sets it.
     */
    public var animationStarted = false
    /**
     * Keeps animationListener from being added to the Lottie view more than once; onDestroy
     * removes it and clears this flag.
     */
    private var animatorRegistered = false

    private val logTag = "logBfpChat." + this::class.java.simpleName

    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        // Runs after every animation on the view, band ones included; showResultDialog then opens
        // a dialog only for a current score of 0 or 100, so after a good or great animation the
        // view is just hidden.
        override fun onAnimationEnd(animation: Animator) {
            binding.animationView.visibility = View.GONE
            showResultDialog()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    private fun registerAnimationListener() {
        if (!animatorRegistered) {
            binding.animationView.addAnimatorListener(animationListener)
            animatorRegistered = true
        }
    }

    /**
     * Reads the score from the shared conversation view model rather than from the last LiveData
     * value, and does nothing for scores other than 0 and 100.
     */
    fun showResultDialog() {
        when (SocialViewModelManager.bfpConversationStreamViewModel.currentScore()) {
            0 -> showFailDialog()
            100 -> showPerfectDialog()
        }
    }

    fun showFailDialog() {
        var dialog = CommonDialog.Builder(this).apply {
            message = getString(StringResources.bfp_chat_result_fail_dialog_content)
            leftButtonText = getString(CommonStrings.cancel)
            leftClickListener = DialogDismissListener.BFP_CHAT_DISMISS
            rightButtonText = getString(StringResources.bfp_chat_reset)
            rightClickListener = DialogInterface.OnClickListener { it, _ ->
                reset()
                it.dismiss()
            }
        }.create()
        dialog.show()
    }

    fun showPerfectDialog() {
        var dialog = CommonDialog.Builder(this).apply {
            message = getString(StringResources.bfp_chat_result_perfect_dialog_content)
            rightButtonText = getString(StringResources.confirm)
            rightClickListener = DialogDismissListener.BFP_CHAT_DISMISS
        }.create()
        dialog.show()
    }

    /**
     * Loads the named Lottie asset, makes the view visible and starts it; once the listener is
     * registered, its end callback hides the view again.
     */
    fun playAnimation(res: String) {
        binding.animationView.apply {
            setAnimation(res)
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    // The exit dialog was confirmed: leave the chat.
    fun onExitConfirmed() {
        finish()
    }

    /**
     * Asks the view model to restart the scene with this activity and logs a reset event for the
     * game.
     */
    fun reset() {
        mViewModel.resetScene(this)
        EventTracker.logEvent("AIGameEvent", "name" to "boyfriendPower", "event" to "bfpReset")
    }

    /**
     * Locally held messages: the adapter is created on this list, loaded lists are placed ahead of
     * it, and a reset clears it in place.
     */
    val messages = mutableListOf<ChatParseMessage>()

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var bodyView: BfpChatMainView

    lateinit var conversationAdapter: ChatMessageAdapter

    /**
     * The edit text gets a minimum height of 40 dp (density 3 gives 120.5, so 120 px) and wraps
     * instead of scrolling sideways, and bodyView keeps the edit text's key listener.
     */
    private fun attachAdapter(adapter: ChatMessageAdapter?) {
        with(bodyView) {
            editText.minHeight =
                (AppSession.context.resources.displayMetrics.density * 40f + 0.5f).toInt()
            editText.setHorizontallyScrolling(false)
            keyListener = editText.keyListener
            this.adapter = adapter
            with(recyclerView) {
                // The change duration is set on the old animator just before the animator is
                // removed, so updates made through set() redraw without animation; one vertical
                // layout manager is handed to both bodyView and the recycler view.
                itemAnimator?.changeDuration = 0
                itemAnimator = null
                val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                bodyView.layoutManager = linearLayoutManager
                layoutManager = linearLayoutManager
                isNestedScrollingEnabled = false
                setAdapter(adapter)
            }
            setSendEnabled(false)

            // If the keyboard controller is not ready yet, keyboardPending records that the
            // keyboard should open later; otherwise the panel layout shows it right away.
            if (keyboardController == null) {
                keyboardPending = true
            } else {
                keyboardController!!.panelLayout.showKeyboard(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the view model's print handler and removes the animation listener if one was
        // added.
        mViewModel.chatEventHandler?.reset()

        if (animatorRegistered) {
            binding.animationView.removeAnimatorListener(animationListener)
            animatorRegistered = false
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val window = window
        val decorView = window.decorView as ViewGroup

        // Content is laid out under a transparent status bar while the navigation bar takes the
        // app color; the decor's first child then fits system windows so it is padded clear of the
        // bars.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(ColorRes.navbar_color)

        decorView.getChildAt(0)?.let {
            it.fitsSystemWindows = true
        }
        val rootView = layoutInflater.inflate(LayoutIds.activity_bfp_chat, null, false)

        // Each required view is found by id in the parentless inflated layout, title and panel
        // children inside their own containers; a missing view throws at once with its resource
        // name.
        val animationView = ViewBindings.findChildViewById(rootView, ViewIds.animation_view) as LottieAnimationView?
            ?: throw missingViewError(rootView, ViewIds.animation_view)
        val ivChatBack = ViewBindings.findChildViewById(rootView, ViewIds.iv_chat_back) as ImageView?
            ?: throw missingViewError(rootView, ViewIds.iv_chat_back)
        val titleView = ViewBindings.findChildViewById(rootView, ViewIds.layout_title) as View?
            ?: throw missingViewError(rootView, ViewIds.layout_title)
        val ivBack = ViewBindings.findChildViewById(titleView, ViewIds.iv_back) as ImageView?
            ?: throw missingViewError(titleView, ViewIds.iv_back)
        val ivHead = ViewBindings.findChildViewById(titleView, ViewIds.iv_head) as AngleImageView?
            ?: throw missingViewError(titleView, ViewIds.iv_head)
        val ivReset = ViewBindings.findChildViewById(titleView, ViewIds.iv_reset) as DrawableTextView?
            ?: throw missingViewError(titleView, ViewIds.iv_reset)
        val tvName = ViewBindings.findChildViewById(titleView, ViewIds.tv_name) as TextView?
            ?: throw missingViewError(titleView, ViewIds.tv_name)
        val viewHeadBack = ViewBindings.findChildViewById(titleView, ViewIds.view_head_back) as View?
            ?: throw missingViewError(titleView, ViewIds.view_head_back)
        val titleBinding = TitleLayoutBinding(titleView as ConstraintLayout, ivBack, ivHead, ivReset, tvName, viewHeadBack)

        val panelView = ViewBindings.findChildViewById(rootView, ViewIds.panel_switch_layout) as View?
            ?: throw missingViewError(rootView, ViewIds.panel_switch_layout)
        val bottomBarrier = ViewBindings.findChildViewById(panelView, ViewIds.bottom_barrier) as Barrier?
            ?: throw missingViewError(panelView, ViewIds.bottom_barrier)
        val constrainBottom = ViewBindings.findChildViewById(panelView, ViewIds.constrain_bottom) as ConstraintLayout?
            ?: throw missingViewError(panelView, ViewIds.constrain_bottom)
        val contentView = ViewBindings.findChildViewById(panelView, ViewIds.content_view) as CusContentContainer?
            ?: throw missingViewError(panelView, ViewIds.content_view)
        val editText = ViewBindings.findChildViewById(panelView, ViewIds.edit_text) as AppCompatEditText?
            ?: throw missingViewError(panelView, ViewIds.edit_text)
        val ivSend = ViewBindings.findChildViewById(panelView, ViewIds.iv_send) as ImageView?
            ?: throw missingViewError(panelView, ViewIds.iv_send)
        val recyclerView = ViewBindings.findChildViewById(panelView, ViewIds.recycler_view) as EventRecyclerView?
            ?: throw missingViewError(panelView, ViewIds.recycler_view)
        val panelBinding = ChatPanelBinding(
            panelView as PanelSwitchLayout, bottomBarrier, constrainBottom,
            contentView, editText, ivSend, recyclerView
        )

        val viewProgress = ViewBindings.findChildViewById(rootView, ViewIds.view_progress) as BfpProgressView?
            ?: throw missingViewError(rootView, ViewIds.view_progress)

        // binding must be assigned here before initView and the observers read it; the root view
        // then becomes the content view.
        binding = BfpChatBinding(rootView as ConstraintLayout, animationView, ivChatBack, titleBinding, panelBinding, viewProgress)

        setContentView(rootView)
    }

    // 布局中缺少必需的控件时抛出的异常
    private fun missingViewError(parent: View, id: Int) =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onStart() {
        super.onStart()
        // Forwards onStart to bodyView, which initView must already have assigned.
        bodyView.onStart()
    }
}
