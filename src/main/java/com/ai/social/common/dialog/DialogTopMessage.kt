/*
 * Shows a message banner pinned to the top of the screen from a TopPushCommonBean passed in the
 * arguments. onCreateView picks one of three layouts: a game guide when dlgType is "H5_GAME", a
 * success notice with the message name, or a failure notice that closes itself after 3000 ms. Each
 * shown instance is added to DialogTopMessageManager.messages, and onDestroy removes it. onStart
 * makes the window full width, top aligned and not cancelable. It also adds the secure flag while
 * AppSession.autoLoginEnabled is true.
 */
package com.ai.social.common.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.HandlerCompat
import androidx.fragment.app.DialogFragment
import app.resources.StyleResources
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.common.bean.TopPushCommonBean
import com.ai.social.manager.DialogTopMessageManager
import databinding.DialogTopMessageBinding
import app.resource2.DrawableRes
import app.resource2.StringResources

class DialogTopMessage : DialogFragment() {
    lateinit var binding: DialogTopMessageBinding
    var message: TopPushCommonBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.commonDialogTransparent);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTopMessageBinding.inflate(inflater)
        // The bean is read under the "MESSAGE" key. If the key is absent, message is null, the
        // dialog dismisses at once and is never added to the manager list.
        message = arguments?.getParcelable<TopPushCommonBean>("MESSAGE")
        if (message==null)
            dismiss()
        else if (message?.dlgType == "H5_GAME") {
            DialogTopMessageManager.messages.add(this@DialogTopMessage)
            binding.commonTopDlg.show()
            binding.constantFail.hide()
            binding.blurredBg.hide()
            // Only this variant swaps in the game guide background and hides the blurred backdrop.
            // It also fills the title and subtitle.
            binding.commonTopDlg.setBackgroundResource(DrawableRes.bg_game_guide_dlg)

            binding.tvTitle.text = message?.title
            binding.tvContent.text = message?.subtile
            com.bumptech.glide.Glide.with(AppSession.application).load(message?.icon)
                .placeholder(DrawableRes.icon_default_head).error(DrawableRes.icon_default_head).diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.ivHead)
        } else if (message?.isSuccess == true) {
            DialogTopMessageManager.messages.add(this@DialogTopMessage)
            binding.commonTopDlg.show()
            binding.constantFail.hide()
            // A null name is formatted as the text "null" because toString is called on the
            // nullable value.
            binding.tvContent.text =
                getActivity()?.getString(StringResources.dialog_changed_message, message?.name.toString());
            com.bumptech.glide.Glide.with(AppSession.application).load(message?.icon)
                .placeholder(DrawableRes.icon_default_head).error(DrawableRes.icon_default_head).diskCacheStrategy(
                    com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(binding.ivHead)
        } else {
            DialogTopMessageManager.messages.add(this@DialogTopMessage)
            binding.commonTopDlg.hide()
            binding.constantFail.show()

            // The failure notice closes itself after 3000 ms, even once the app has gone to the
            // background; this removes the entry before the dismiss, and onDestroy removes it once
            // more and drops the close that has not run yet.
            HandlerCompat.postDelayed(AppSession.mainThreadHandler, {
                DialogTopMessageManager.messages.remove(this)
                this.dismissAllowingStateLoss()
            }, this, 3000)
        }
        binding.commonTopDlg.setOnSingleClickListener {
        }
        binding.commonTopDlg.setTabListener(TopMessageClickListener(this))

        return binding.root
    }

    override fun onDestroy() {
        // Only runnables posted with this dialog as the token are dropped. Other work on the
        // shared main handler stays queued.
        AppSession.mainThreadHandler.removeCallbacksAndMessages(this)
        DialogTopMessageManager.messages.remove(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Back presses and outside taps cannot close the banner, so it leaves only through its own
        // logic or the failure timer.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        dialog?.window?.let {
            // 对话框宽度和高度
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.TOP)
            if (AppSession.autoLoginEnabled) {
                // FLAG_SECURE blocks screenshots and screen recording of this window while auto
                // login is enabled.
                it.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }


    companion object {

        const val STYLE_NORMAL = 0


    }

}
