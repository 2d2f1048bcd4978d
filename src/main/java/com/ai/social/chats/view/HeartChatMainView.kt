/*
 * Drives the voice chat screen of a HeartChattingActivity. It binds the calling, keyboard, send
 * and mute buttons, switches between voice recognition and a text input panel, and shows the last
 * sent message as a styled bubble. initEvents must run first, since it stores the
 * HeartChatMsgManager that sendMessage and hideKeyboard use. editView records whether the text
 * panel is open, and isAudioManual whether voice was paused by the user.
 */
package com.ai.social.chats.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.bean.ConversionFunBean
import com.ai.social.chats.manager.HeartChatMsgManager
import databinding.HeartChatBinding
import extensions.closeKeyboard
import extensions.focusAndKeyboard
import app.resource2.DrawableRes

class HeartChatMainView(val activity: HeartChattingActivity, binding: HeartChatBinding) {
    val binding: HeartChatBinding
    var lastView: TextView? = null
    /**
     * Holds the bubble created by the latest sendMessage call.
     */
    var sendView: TextView? = null
    /**
     * True while the text input panel is open; set by the keyboard button and cleared only by
     * hideKeyboard.
     */
    var editView = false
    var manager: HeartChatMsgManager? = null
    var pelraLixInfo: PelraLixInfoListBean? = null
    /**
     * Set when recognition is paused by user action (stopping a recording or opening the keyboard)
     * and cleared when recognition restarts.
     */
    var isAudioManual = false
    /**
     * Converts 16 dp to pixels, rounded to nearest. At density 2.75, 16 × 2.75 = 44, plus 0.5
     * gives 44.5, which truncates to 44; px12 likewise gives 33.
     */
    var px16 = (16 * AppSession.application.resources.displayMetrics.density + .5f).toInt()
    var px12 = (12 * AppSession.application.resources.displayMetrics.density + .5f).toInt()
    val conversionFuns: MutableList<ConversionFunBean> = ArrayList()

    init {
        this.binding = binding
    }

    fun initEvents(manager: HeartChatMsgManager) {
        this.manager = manager
        // The call button checks three states in order. During a call it asks to exit; while
        // recording it stops the audio and marks it manual; otherwise it starts recognition.
        binding.btnCalling.setOnSingleClickListener {
            if (activity.isCalling) {
                activity.showExitDialog()
            } else if (manager.isRecording) {
                isAudioManual = true
                manager.setAudioState(false)
            } else {
                manager.startRecognition()
                isAudioManual = false
            }
        }
        // Opening the panel shows the edit area, focuses the input with the keyboard and calls
        // startSocketConnect(false, activity). A second tap closes the panel through hideKeyboard.
        binding.btnKeyboard.setOnSingleClickListener {
            if (editView) {
                hideKeyboard()
            } else {
                binding.btnKeyboard.setImageResource(DrawableRes.icon_chatting_keyboard_open)
                binding.constantEdit.visibility = View.VISIBLE
                binding.etInput.focusAndKeyboard()
                isAudioManual = true
                manager.startSocketConnect(false, activity)
                editView = true
            }
        }
        binding.ivSendMsg.setOnSingleClickListener { sendMessage() }
        // Keyboard send and Enter route through EditorActionDispatcher kind 1 back to sendMessage.
        // Touches on the chat area go to ChatTouchListener with kind 0.
        binding.etInput.setOnEditorActionListener(EditorActionDispatcher(this, 1))
        binding.chatArea.setOnTouchListener(ChatTouchListener(this, 0))
    }

    fun observeMuteVoice(onChanged: () -> Unit) {
        binding.btnMuteVoice.setOnSingleClickListener {
            onChanged.invoke()
        }
    }

    fun hideKeyboard() {
        // Returns at once unless the panel is open. Otherwise it restores the closed icon, hides
        // the panel and keyboard, and restarts recognition if a manager is set.
        if (!editView) return
        binding.btnKeyboard.setImageResource(DrawableRes.icon_chatting_keyboard_close)
        binding.constantEdit.hide()
        activity.closeKeyboard()
        if (manager != null) {
            manager!!.startRecognition()
        }
        editView = false
        isAudioManual = false
    }

    fun sendMessage() {
        val inputView = binding.etInput
        val messageText = inputView.text.toString()
        // Only empty input is ignored; the text is not trimmed, so input of only spaces is still
        // sent.
        if (messageText.isNotEmpty()) {
            // The container keeps only the latest bubble: older views are removed before the new
            // one is added and stored in sendView.
            binding.msgContainer.removeAllViews()
            val bubble = createBubbleView(false).also { sendView = it }
            binding.msgContainer.addView(bubble)
            manager?.sendMessage(messageText, "0")
            binding.animWaitMe.hide()
            // The input is cleared only after the text has been handed to the manager.
            inputView.text.clear()
        }
    }

    fun createBubbleView(hasIcon: Boolean): TextView {
        val bubble = TextView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // hasIcon selects bg_content_from_vp, otherwise bg_content_from_me. sendMessage always
            // passes false.
            setBackgroundResource(
                if (hasIcon) DrawableRes.bg_content_from_vp
                else DrawableRes.bg_content_from_me
            )
            setTextColor(Color.WHITE)
            textSize = 13f
            setPaddingRelative(px16, px12, px16, px12)
            setLineSpacing(1f, 1f)
        }
        return bubble
    }
}
