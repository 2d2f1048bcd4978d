/*
 * Drives the lower part of the chat screen: the text input, the send button, the function panel
 * toggle, the paid heart-chat dialog and the embedded game web view. initEvents attaches all
 * listeners, and initKeyboard lazily builds the keyboard watcher, whose visibility callback
 * reshapes the input and swaps the game view with its retract bar. Mutable fields such as adapter,
 * layoutManager, pelraLixInfo and selectedPosition hold state that the scrolling and unlock paths
 * read. Some work is handed to helper listeners and callbacks, which get this instance. A message
 * goes from the input through sendMessage to viewModel.sendMessage after a short delay.
 */
package com.ai.social.chats.view

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.KeyListener
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatPageBinding
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StringResources as LibStringResources
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.adapter.ChatMessageAdapter2
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.ConversionFunBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.chats.vm.ConversationViewModel
import com.ai.social.manager.ChatPanelBinder
import com.ai.social.manager.DialogClickListener
import com.ai.social.manager.ManagerDialogListener
import extensions.resString
import panel.KeyboardWatcher
import org.json.JSONObject
import config.ChargeConfig

class ChatPageMainView(
    val activity: ConversationActivity,
    val viewModel: ConversationViewModel,
    val binding: ChatPageBinding,
    val pelraLixCode: String,
) {
    /**
     * Time in ms of the last accepted send; for example a send at 10,000 blocks one at 10,300 and
     * allows one at 10,600.
     */
    var lastSendTime = 0L
    /**
     * Lets a keyboard request made before the watcher exists take effect: initKeyboard opens the
     * keyboard and then clears this flag.
     */
    var pendingKeyboardShow = false

    @SuppressLint("ClickableViewAccessibility")
    fun initEvents() {

        // Touch handling on the message list is delegated to a listener holding this view.
        binding.recyclerView.setOnTouchListener(ChatPageTouchListener(this))

        binding.ivSend.setOnSingleClickListener {
            sendMessage()
        }
        // The IME action key is handled by a separate listener that also receives this view.
        binding.editText.setOnEditorActionListener(ChatPageEditorActionListener(this))

        // Restores focusability before requesting focus, because focus cannot be taken by a view
        // that is not focusable.
        binding.editText.setOnSingleClickListener {
            binding.editText.isFocusable = true
            binding.editText.isFocusableInTouchMode = true
            binding.editText.requestFocus()
        }

        binding.ivHeartDream.setOnSingleClickListener {
            // The dialog does nothing until pelraLixInfo is loaded; confirming opens the paid
            // heart chat with trial turned off.
            pelraLixInfo ?: return@setOnSingleClickListener
            val onConfirm: () -> Unit = {
                val intent = Intent(activity, HeartChattingActivity::class.java)
                intent.putExtra("pelraLixCode", pelraLixCode)
                intent.putExtra("HeartChatTrial", false)
                intent.putExtra("FROM", "Channel")
                activity.startActivity(intent)
            }
            val builder = CommonDialog.Builder(activity)
            // The confirm text includes the cost from ChargeConfig.heartChatCost, passed as a
            // string format argument.
            builder.message = activity.getString(
                StringResources.heart_chat_charge_tips,
                ChargeConfig.heartChatCost.toString()
            )
            builder.leftButtonText = activity.getString(LibStringResources.cancel)
            builder.leftClickListener = ManagerDialogListener.CANCEL
            builder.rightButtonText = activity.getString(StringResources.confirm)
            builder.rightClickListener = DialogClickListener(onConfirm, 0)
            builder.create().show()
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any non-empty text enables send, including text made only of spaces; clearing the
            // field disables it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    setSendButtonEnabled(true)
                } else {
                    setSendButtonEnabled(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A selected toggle means the panel is hidden; reopening it scrolls to the bottom so the
        // last message stays in view.
        binding.ivShowHide.setOnSingleClickListener {
            if (binding.recyclerFunc.isVisible) {
                binding.recyclerFunc.hide()
                binding.ivShowHide.isSelected = true
            } else {
                binding.recyclerFunc.show()
                binding.ivShowHide.isSelected = false
                scrollToBottom()
            }
        }

        // Only results tagged "Channel" are handled, and the value is reset to null afterwards so
        // the same result is not handled a second time.
        ShareDataManager.userInfoViewModel.subscribeResult.observe(activity) { eventId ->
            if (eventId != null && eventId.first == "Channel") {

                if ("subscribe_vip_SUCC" == eventId.second) {
                    // On success the message at selectedPosition is treated as an image, its blur
                    // flag is cleared, the overlay on its row is hidden and the message is saved
                    // through ChatManager, which is created first if absent.
                    val data: ChatParseMessage? = adapter?.getItem(selectedPosition)
                    if (data != null) {
                        (data.content as ChatImageBean).showBlur = false
                        val holder = adapter?.recyclerView
                        val layoutManager = holder?.layoutManager
                        // If the row is not currently laid out, this yields null and only the data
                        // and saved history change.
                        val view = layoutManager?.findViewByPosition(selectedPosition)
                        view?.findViewById<View>(ViewIds.pic_blur)?.hide()
                        if (ChatManager.instance == null) {
                            ChatManager.instance = ChatManager()
                        }
                        ChatManager.instance?.saveHistory(activity, data)
                    }
                }
                ShareDataManager.userInfoViewModel.subscribeResult.value = null
            }
        }


        // Closing the game brings the function panel back before the web view is torn down.
        binding.ivCloseGameContainer.setOnSingleClickListener {
            binding.recyclerFunc.show()
            closeGame()
        }

        // Retracting hides the panel and its bar, shows the game again and resets the keyboard
        // watcher.
        binding.layoutGameRetract.setOnSingleClickListener {
            binding.recyclerFunc.hide()
            binding.webViewContainer.show()
            binding.layoutGameRetract.hide()
            keyboardHelper?.reset()
        }
    }

    /**
     * When the web view is activated, the page is asked through callbackHandler to close its
     * socket and the rest is left to ChatPageWebViewCallback; otherwise it is removed and
     * destroyed here. isGameScene is cleared at once in both cases.
     */
    fun closeGame() {
        val params = JSONObject().put("type", "closeWebsocket")
        if (activity.webView?.isActivated == true) {
            activity.webView?.evaluateJavascript("callbackHandler($params)", ChatPageWebViewCallback(this))
        } else {
            binding.webViewContainer.hide()
            binding.webViewContainer.removeView(activity.webView)
            activity.webView?.destroy()
        }
        viewModel.isGameScene = false
    }

    /**
     * Set only by initKeyboard; until then the ?. calls on it are skipped.
     */
    var keyboardHelper: KeyboardWatcher? = null

    /**
     * The watcher is built once; later calls only act on pendingKeyboardShow.
     */
    fun initKeyboard() {
        if (keyboardHelper == null) {
            keyboardHelper = ChatPanelBinder.createPanelHelper(
                activity = activity,
                recyclerView = binding.recyclerView,
                onVisibility = { isActive ->
                    if (!isActive) {
                        // When inactive, a null key listener stops key input and the text shows on
                        // one line ending with an ellipsis; in a game the web view comes back and
                        // the retract bar is hidden.
                        binding.editText.keyListener = null
                        binding.editText.isSingleLine = true
                        binding.editText.maxLines = 1
                        binding.editText.ellipsize = TextUtils.TruncateAt.END
                        if (viewModel.isGameScene) {
                            binding.webViewContainer.show()
                            binding.layoutGameRetract.hide()
                        }
                    } else {
                        // When active, the saved defaultKeyListener is restored, up to 3 lines are
                        // shown and the cursor moves to the end of any text; in a game the web
                        // view is hidden behind the retract bar.
                        binding.editText.keyListener = defaultKeyListener
                        binding.editText.isSingleLine = false
                        binding.editText.maxLines = 3
                        val text = binding.editText.text
                        if (!text.isNullOrBlank()) {
                            binding.editText.setSelection(binding.editText.length())
                        }
                        if (viewModel.isGameScene) {
                            binding.webViewContainer.hide()
                            binding.layoutGameRetract.show()
                        }
                    }
                },
                onScrollToBottom = { scrollToBottom() },
            )
        }
        if (pendingKeyboardShow) {
            keyboardHelper?.panelLayout?.showKeyboard(true)
            pendingKeyboardShow = false
        }
    }

    /**
     * Waits 100 ms on the main handler before scrolling; nothing happens while there is no
     * adapter.
     */
    fun scrollToBottomDelayed() {
        adapter?.let {
            val itemCount = it.itemCount
            AppSession.getMainHandler().postDelayed(
                {
                    scrollToBottom()
                },
                100
            )
        }
    }

    /**
     * Posting defers the scroll until after pending layout, and the item count is read inside the
     * runnable, so with 5 items it scrolls to position 4, top-aligned with offset 0.
     */
    fun scrollToBottom() {
        adapter?.let {
            val itemCount = it.itemCount
            binding.recyclerView.post(
                Runnable {
                    val layoutManager = layoutManager ?: return@Runnable
                    val itemCount = it.itemCount
                    layoutManager.scrollToPositionWithOffset(itemCount - 1, 0)
                }
            )
        }
    }

    fun sendMessage() {
        // Blocks input while the view model is not ready, showing a wait toast instead.
        if (!viewModel.canSendMessage) {
            ToastUtils.showCenterToast(StringResources.please_wait_for_a_response.resString(), true)
            return
        }
        val messageToSend = binding.editText.text.toString()
        if (messageToSend.isNotEmpty()) {
            // Drops a send made within 500 ms of the previous accepted one.
            if (System.currentTimeMillis() - lastSendTime < 500L) {
                return
            }
            lastSendTime = System.currentTimeMillis()
            binding.ivShowHide.isSelected = false
            // Clearing the field fires onTextChanged, which disables the send button.
            binding.editText.setText("")
            // The captured text is sent 200 ms later, so later edits to the field do not affect
            // it.
            AppSession.getMainHandler().postDelayed({
                viewModel.sendMessage(messageToSend)
            }, 200)
        }
    }

    /**
     * Disabled also dims the button to 40% opacity.
     */
    fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.ivSend.isEnabled = true
            binding.ivSend.isClickable = true
            binding.ivSend.alpha = 1f
        } else {
            binding.ivSend.isEnabled = false
            binding.ivSend.isClickable = false
            binding.ivSend.alpha = 0.4f
        }
    }

    val logTag = "ChatPage"
    /**
     * Read by the scroll methods and the unlock path; both do nothing while it is null.
     */
    var adapter: ChatMessageAdapter2? = null
    var layoutManager: LinearLayoutManager? = null
    var cachedPosition: Int? = null
    /**
     * The heart-dream button ignores clicks while this is null.
     */
    var pelraLixInfo: PelraLixInfoListBean? = null
    /**
     * Restored as the input's key listener when the keyboard watcher reports active.
     */
    var defaultKeyListener: KeyListener? = null
    val funcItems: MutableList<ConversionFunBean> = mutableListOf()
    /**
     * Position of the message unblurred after a successful subscription.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    var hasPendingState = false
    var lastY = 0f

}
