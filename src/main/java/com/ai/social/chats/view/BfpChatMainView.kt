package com.ai.social.chats.view

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.p_2
import app.databinding.ChatPanelBinding
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.BfpChatActivity
import com.ai.social.chats.adapter.ChatMessageAdapter
import com.ai.social.chats.vm.BfpChatViewModel
import com.ai.social.manager.ChatPanelBinder
import extensions.resString
import panel.KeyboardWatcher

/**
 * The message list and input bar of the BFP scene chat. [chatId] is the scene id: sent messages
 * are saved under it.
 */
class BfpChatMainView(
    val activity: BfpChatActivity,
    val viewModel: BfpChatViewModel,
    val binding: ChatPanelBinding,
    val chatId: String,
) {
    var adapter: ChatMessageAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    /** The input's own key listener, put back whenever the keyboard opens. */
    var keyListener: KeyListener? = null
    var keyboardController: KeyboardWatcher? = null

    /** A keyboard request made before the controller existed; honoured once in onStart. */
    var keyboardPending = false
    var lastSendTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    fun initEvents() {
        binding.recyclerView.setOnTouchListener(BfpChatTouchListener(this))
        binding.ivSend.setOnSingleClickListener {
            sendMessage()
        }
        binding.editText.setOnEditorActionListener(EditorActionDispatcher(this, 0))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables sending, whitespace included.
                setSendEnabled(s.toString().isNotEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun onStart() {
        if (keyboardController == null) {
            keyboardController = ChatPanelBinder.createPanelHelper(
                activity = activity,
                recyclerView = binding.recyclerView,
                onVisibility = { isActive ->
                    if (!isActive) {
                        // With the keyboard closed the field is read-only and one ellipsized line.
                        binding.editText.keyListener = null
                        binding.editText.isSingleLine = true
                        binding.editText.maxLines = 1
                        binding.editText.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        binding.editText.keyListener = keyListener
                        binding.editText.isSingleLine = false
                        binding.editText.maxLines = 3
                        val text = binding.editText.text
                        if (!text.isNullOrBlank()) {
                            binding.editText.setSelection(binding.editText.length())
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

    fun sendMessage() {
        if (!viewModel.canSendMessage) {
            ToastUtils.showCenterToast(StringResources.please_wait_for_a_response.resString(), true)
            return
        }
        val messageToSend = binding.editText.text.toString()
        if (messageToSend.isNotEmpty()) {
            // Sends closer than 500 ms apart are dropped.
            if (System.currentTimeMillis() - lastSendTime < 500L) {
                return
            }
            lastSendTime = System.currentTimeMillis()
            AppSession.getMainHandler().post(ChatTaskRunnable(this, messageToSend, 0))
        }
    }

    fun setSendEnabled(enabled: Boolean) {
        binding.ivSend.isEnabled = enabled
        binding.ivSend.isClickable = enabled
        binding.ivSend.alpha = if (enabled) 1f else 0.4f
    }

    fun scrollToBottom() {
        adapter?.let {
            // Posting defers the scroll until after pending layout; the count is read inside.
            binding.recyclerView.post {
                val layoutManager = layoutManager ?: return@post
                layoutManager.scrollToPositionWithOffset(it.itemCount - 1, 0)
            }
        }
    }

    /** Scrolls to the last item once the pending adapter change is laid out. */
    fun postScrollToBottom() {
        binding.recyclerView.post(p_2(this, 5))
    }
}
