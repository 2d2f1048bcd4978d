package com.ai.social.chats.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.method.KeyListener
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.p_2
import app.databinding.ChatPanelBinding
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.EventRecyclerView
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.adapter.ChatMessageAdapter
import com.ai.social.chats.vm.BfpChatViewModel
import com.ai.social.manager.ChatPanelBinder
import extensions.resString
import panel.KeyboardWatcher

/**
 * Input panel and message list of the Boyfriend-Power chat. binding is the panel's variant-2
 * ChatPanelBinding (titleText the input, inputView the send icon, subtitleText the list); chatId
 * is the scene the sent messages are addressed to.
 */
class BfpChatMainView(
    val activity: BfpChatActivity,
    val viewModel: BfpChatViewModel,
    val binding: ChatPanelBinding,
    val chatId: String,
) {
    var adapter: ChatMessageAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    // The input's own key listener, put back whenever the keyboard opens.
    var keyListener: KeyListener? = null
    var keyboardController: KeyboardWatcher? = null
    // Set when the keyboard was asked for before onStart created the controller.
    var keyboardPending = false

    val editText: AppCompatEditText get() = binding.titleText as AppCompatEditText
    val recyclerView: EventRecyclerView get() = binding.subtitleText as EventRecyclerView
    val ivSend: ImageView get() = binding.inputView as ImageView

    @SuppressLint("ClickableViewAccessibility")
    fun initEvents() {
        recyclerView.setOnTouchListener(BfpChatTouchListener(this))
        ivSend.setOnSingleClickListener { sendMessage() }
        editText.setOnEditorActionListener(EditorActionDispatcher(this, 0))
        // Any non-empty text enables sending.
        editText.doAfterTextChanged { setSendEnabled(!it.isNullOrEmpty()) }
    }

    fun onStart() {
        if (keyboardController == null) {
            keyboardController = ChatPanelBinder.createPanelHelper(
                activity = activity,
                recyclerView = recyclerView,
                onVisibility = { isActive ->
                    if (!isActive) {
                        // Closed keyboard: read-only single line, ellipsized.
                        editText.keyListener = null
                        editText.isSingleLine = true
                        editText.maxLines = 1
                        editText.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        editText.keyListener = keyListener
                        editText.isSingleLine = false
                        editText.maxLines = 3
                        if (!editText.text.isNullOrBlank()) {
                            editText.setSelection(editText.length())
                        }
                    }
                },
                onScrollToBottom = { scrollToBottom() },
            )
        }
        if (keyboardPending) {
            keyboardController?.panelLayout?.showKeyboard(true)
            keyboardPending = false
        }
    }

    /**
     * While a reply is pending a toast asks to wait; empty input is ignored. The message itself is
     * built, saved and sent by ChatTaskRunnable kind 0, which also clears the input.
     */
    fun sendMessage() {
        if (!viewModel.canSendMessage) {
            ToastUtils.showCenterToast(StringResources.please_wait_for_a_response.resString(), true)
            return
        }
        val text = editText.text.toString()
        if (text.isNotEmpty()) {
            AppSession.getMainHandler().post(ChatTaskRunnable(this, text, 0))
        }
    }

    // After a reply update the send icon follows the input again.
    fun sendSucReset() {
        setSendEnabled(!editText.text.isNullOrEmpty())
    }

    fun setSendEnabled(enabled: Boolean) {
        ivSend.isEnabled = enabled
        ivSend.isClickable = enabled
        ivSend.alpha = if (enabled) 1f else 0.4f
    }

    fun scrollToBottom() {
        val itemCount = adapter?.itemCount ?: return
        layoutManager?.scrollToPositionWithOffset(itemCount - 1, 0)
    }

    // Runs after the pending layout pass (androidx.room.p_2 kind 5 scrolls to the last item).
    fun postScrollToBottom() {
        recyclerView.post(p_2(this, 5))
    }
}
