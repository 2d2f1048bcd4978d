/*
 * Shows a full-window sign-in success dialog with the awarded coin count. onCreateView binds the
 * layout into ItemFeedBackBinding, writes the coin count from the arguments and posts u_2(this, 5)
 * on the main handler with a one-second delay. onStart turns off back and outside-tap cancelling
 * and stretches the window to the full screen.
 */
package com.ai.social.settings.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.room.u_2
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import androidx.viewbinding.ViewBindings
import app.resources.StyleResources
import app.databinding.ItemFeedBackBinding

// Looks up a required child view, failing with the missing view's resource name.
private fun <T : View> requireChildView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class SignInSuccessDialog : DialogFragment() {

    // Starts at DEFAULT_VALUE and is replaced only when arguments exist.
    var coin = DEFAULT_VALUE

    lateinit var binding: ItemFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.dialog_sign_in_success, null, false)
        val constantResult = requireChildView<ConstraintLayout>(view, ViewIds.constant_result)
        val ivPic = requireChildView<ImageView>(view, ViewIds.iv_pic)
        val tvCoin = requireChildView<TextView>(view, ViewIds.tv_coin)
        // 1 selects this layout's variant of the shared binding class
        binding = ItemFeedBackBinding(view as ConstraintLayout, constantResult, ivPic, tvCoin, 1)
        // getInt gives 0 for a missing "coin" key; for example, coin 20 shows "+20". Without
        // arguments, the text stays as the layout defines it.
        arguments?.let {
            coin = it.getInt("coin")
            binding.tvCoin.text = "+" + coin
        }
        // The runnable keeps a reference to this dialog and is posted every time the view is
        // created. It runs on the main thread 1000 ms later.
        AppSession.getMainHandler().postDelayed(u_2(this, 5), 1000)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val metrics = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
