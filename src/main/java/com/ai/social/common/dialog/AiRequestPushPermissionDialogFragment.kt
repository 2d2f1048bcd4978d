/*
 * Shows a full-screen dialog asking the user to allow push notifications and reports the choice
 * through resultCallback before it closes itself. The caller sets resultCallback before the user
 * taps. The binding exists only between onCreateView and onDestroyView. onViewCreated wires the
 * two buttons inside that window.
 */
package com.ai.social.common.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resources.ColorRes
import app.resources.StyleResources
import databinding.DialogAiRequestPushPermissionBinding

class AiRequestPushPermissionDialogFragment : DialogFragment() {
    var  binding: DialogAiRequestPushPermissionBinding? = null
    var resultCallback:((isAllow:Boolean)->Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs here so the full-screen style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }
    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let{
            // 内容延伸到状态栏和导航栏下方
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.navigationBarColor = resources.getColor(ColorRes.activity_background,null)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAiRequestPushPermissionBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point, so the reference is dropped and no destroyed views are
        // kept.
        binding = null
    }

    override fun onResume() {
        super.onResume()

    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.tvAllowNow.setOnClickListener {
            // If no callback was set, the tap only dismisses and no result is delivered.
            resultCallback?.invoke(true)
            dismiss()
        }
        binding!!.tvCancel.setOnClickListener {
            resultCallback?.invoke(false)
            dismiss()
        }


    }

    companion object {

        const val STYLE_NORMAL = 0
    }
}
