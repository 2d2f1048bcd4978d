package com.ai.social.chats.activity

import android.os.Bundle
import android.widget.ImageView
import app.resource2.StringResources
import app.resource2.ViewIds
import com.bumptech.glide.Glide
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.social.chats.manager.HeartChatMsgManager
import com.ai.social.chats.view.HeartChatMainView
import com.ai.social.chats.vm.HeartChatViewModel
import databinding.HeartChatBinding

/**
 * The heart ("Dream") voice chat with a VP. Extras: pelraLixCode, HeartChatTrial (opened from the
 * trial card) and FROM. The call runs over HeartChatMsgManager's socket; the views are driven by
 * HeartChatMainView.
 */
class HeartChattingActivity : BaseActivity<HeartChatViewModel>(), HeartChatMsgManager.StateListener {

    companion object {
        /** Placeholder the split-out listeners read; it carries no result. */
        const val NO_RESULT = -1
    }

    lateinit var binding: HeartChatBinding
    lateinit var mainView: HeartChatMainView
    var msgManager: HeartChatMsgManager? = null
    var pelraLixCode = ""
    var isTrial = false
    var from = ""

    /** True once the socket is connected; the call button then asks to hang up. */
    var isCalling = false

    /** Cleared by NotEnoughCoinsExitListener when the page closes from the coins dialog. */
    var showRechargeDialog = true

    /** Why the page was left (Exit-CloseDream, Exit-NotEnoughCoins, Exit-PurEvent). */
    var exitReason = ""

    override fun createView(savedInstanceState: Bundle?) {
        binding = HeartChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        pelraLixCode = intent.getStringExtra("pelraLixCode") ?: ""
        isTrial = intent.getBooleanExtra("HeartChatTrial", false)
        from = intent.getStringExtra("FROM") ?: ""
        mainView = HeartChatMainView(this, binding)
        val manager = HeartChatMsgManager(this, mainView)
        msgManager = manager
        mainView.initEvents(manager)
        mainView.observeMuteVoice { manager.setAudioState(manager.isRecording.not()) }
        // A chat opened from the trial card spends the free experience card first.
        if (isTrial) {
            mViewModel.commitTryout(pelraLixCode)
        }
        mViewModel.initConversationData(pelraLixCode)
        // The call connects once the page knows its partner's background; the server takes the
        // partner of the call from that request. The process-wide socket is given this call's
        // settings (user, token, session), as isFilterOnly does.
        mViewModel.queryBackground(pelraLixCode, 0, {
            Glide.with(this).load(it.photoUrl).into(binding.root.findViewById<ImageView>(ViewIds.iv_chat_bg)!!)
            manager.startSocketConnect(true, this)
        }, { manager.startSocketConnect(true, this) })
    }

    override fun createObserver() {
        mViewModel.pelraLixInfo.observe(this) {
            mainView.pelraLixInfo = it
        }
    }

    override fun onConnected() {
        isCalling = true
    }

    /** The server refused the call: not enough coins. OK opens the recharge guide. */
    override fun onRejected() {
        isCalling = false
        CommonDialog.Builder(this).apply {
            message = getString(StringResources.balance_not_enough_tips)
            leftButtonText = getString(app.resources.StringResources.cancel)
            leftClickListener = NotEnoughCoinsExitListener(this@HeartChattingActivity)
            rightButtonText = getString(StringResources.ok)
            rightClickListener = MultiDialogClickListener(this@HeartChattingActivity, 1)
        }.create().show()
    }

    /** Asks before hanging up; confirming goes through ChatExitDialogListener. */
    fun showExitDialog() {
        CommonDialog.Builder(this).apply {
            message = getString(StringResources.heart_chatting_calling)
            leftButtonText = getString(app.resources.StringResources.cancel)
            leftClickListener = ChatExitDismissListener.HEART_CHAT_DISMISS
            rightButtonText = getString(StringResources.confirm)
            rightClickListener = ChatExitDialogListener(this@HeartChattingActivity, 1)
        }.create().show()
    }

    /**
     * Ends the call: the partner's good-bye is asked for (played if it comes while the page is
     * still there), recognition stops, the socket is closed and the page no longer counts as
     * calling.
     */
    fun exitChat() {
        if (isCalling) {
            mViewModel.pullEndMsg(pelraLixCode, mainView.pelraLixInfo?.relationLabelCode ?: "") {
                msgManager?.displayMessage(it.msgCellList.firstOrNull(), true)
            }
        }
        msgManager?.socketManager?.disConnect()
        isCalling = false
        msgManager?.setAudioState(false)
    }

    override fun onDestroy() {
        exitChat()
        super.onDestroy()
    }
}
