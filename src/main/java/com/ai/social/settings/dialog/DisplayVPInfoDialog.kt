/*
 * Shows a full-window card with a remote picture, an optional description and confirm and cancel
 * actions. Callers set imageUrl, description and listener on the instance before showing it,
 * because onCreateView reads them once while building the views. The loading frame is shown first,
 * then Glide loads the picture with a DisplayVPInfoGlideListener that holds this dialog. Confirm
 * calls the listener and dismisses, while cancel or a tap on the backdrop only dismisses. onStart
 * makes the dialog non-cancelable and may mark its window secure.
 */
package com.ai.social.settings.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resource2.LayoutIds
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.AngleImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.viewbinding.ViewBindings
import app.resources.StyleResources
import app.databinding.DialogDisplayVpInfoBinding
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

// Looks up a required child view, failing with the missing view's resource name.
private fun <T : View> requireChildView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class DisplayVPInfoDialog : DialogFragment() {

    // Callback run by the confirm button just before the dialog dismisses.
    interface OnConfirmListener {
        fun onConfirm()
    }

    lateinit var binding: DialogDisplayVpInfoBinding
    // These are held only in fields, not in arguments, so they are read once in onCreateView and
    // are not kept if the fragment is recreated.
    var imageUrl: String = ""
    var description: String = ""
    var listener : OnConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.dialog_vp_info_card, null, false)
        val animationView = requireChildView<LottieAnimationView>(view, ViewIds.animation_view)
        val constantResult = requireChildView<RelativeLayout>(view, ViewIds.constant_result)
        val flLoading = requireChildView<FrameLayout>(view, ViewIds.fl_loading)
        val ivClose = requireChildView<ImageView>(view, ViewIds.iv_close)
        val ivPicture = requireChildView<AngleImageView>(view, ViewIds.iv_picture)
        val rankDlgCancel = requireChildView<TextView>(view, ViewIds.rank_dlg_cancel)
        val rankDlgConfirm = requireChildView<TextView>(view, ViewIds.rank_dlg_confirm)
        val vpDescContent = requireChildView<TextView>(view, ViewIds.vp_desc_content)
        binding = DialogDisplayVpInfoBinding(
            view as FrameLayout,
            animationView,
            constantResult,
            flLoading,
            ivClose,
            ivPicture,
            rankDlgCancel,
            rankDlgConfirm,
            vpDescContent
        )
        flLoading.show()

        val vParams = binding.vpDescContent
        // An empty description hides the text view with GONE, so it takes no space in the card.
        if (description.isNotEmpty()) {
            vParams.visibility = View.VISIBLE
            vParams.text = description
        } else {
            vParams.visibility = View.GONE
        }

        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk for
        // reuse.
        Glide.with(binding.ivPicture)
            .load(imageUrl)
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(DisplayVPInfoGlideListener(this))
            .into(binding.ivPicture)

        binding.rankDlgCancel.setOnSingleClickListener {
            dismiss()
        }
        // The listener is optional; with none set, confirm just dismisses.
        binding.rankDlgConfirm.setOnSingleClickListener {
            listener?.onConfirm()
            dismiss()
        }
        // The root acts as the backdrop, so a tap there dismisses. The card's empty listener makes
        // it clickable, so taps inside it are consumed and do not reach the root.
        binding.root.setOnSingleClickListener { dismiss() }
        binding.constantResult.setOnSingleClickListener { }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val metrics = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            if (AppSession.autoLoginEnabled) {
                // FLAG_SECURE blocks screenshots and screen recording of this window while
                // autoLoginEnabled is set.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
