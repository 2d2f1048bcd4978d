/*
 * Shows a full-screen permission-denied dialog whose title and content come from fields set before
 * display, with one action that closes it. onCreateView builds a HeartBeatTaskBinding by hand, and
 * onViewCreated fills it. onDestroyView drops it, so binding is non-null only between those two
 * calls. onStart sets cancel behaviour, system UI flags and the secure flag.
 */
package com.ai.lib.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.resources.ColorRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StyleResources
import com.ai.lib.utils.AppSession
import androidx.viewbinding.ViewBindings
import databinding.HeartBeatTaskBinding

class PermissionDialogFragment : DialogFragment() {

    /**
     * Read once in onViewCreated, so later changes are not shown; null is shown as empty text.
     */
    var title: String? = null

    /**
     * Null or empty keeps the layout's own content text.
     */
    var content: String? = null
    /**
     * Called only with true, and only from the action view; a back-press cancel does not call it.
     */
    var callback: ((Boolean) -> Unit)? = null

    var binding: HeartBeatTaskBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before the dialog is built in onCreateDialog, which follows onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.Dialog_FullScreen)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutRes.dialog_permission_denied_request, container, false)
        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Each lookup fails fast with the missing view's resource name, not later with a bare
        // null.
        val ivBg = ViewBindings.findChildViewById(rootView, IdRes.iv_bg) as ConstraintLayout? ?: missingView(IdRes.iv_bg)
        val spacer = ViewBindings.findChildViewById(rootView, IdRes.spacer) as Space? ?: missingView(IdRes.spacer)
        val tvContent = ViewBindings.findChildViewById(rootView, IdRes.tv_content) as TextView? ?: missingView(IdRes.tv_content)
        val tvGoToSttings = ViewBindings.findChildViewById(rootView, IdRes.tvGoToSttings) as TextView? ?: missingView(IdRes.tvGoToSttings)
        val tvTitle = ViewBindings.findChildViewById(rootView, IdRes.tv_title) as TextView? ?: missingView(IdRes.tv_title)
        this.binding = HeartBeatTaskBinding(rootView as ConstraintLayout, ivBg, spacer, tvContent, tvGoToSttings, tvTitle, 0)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after its view is destroyed.
        this.binding = null;
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Back press may close it, but an outside touch may not.
            it.setCancelable(true)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.let {
            val window = it.window
            window?.let {
                // These flags let content lay out behind the system bars, with stable insets.
                it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )
                it.navigationBarColor = resources.getColor(ColorRes.activity_background, null)
                if (AppSession.autoLoginEnabled) {
                    it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! holds because onViewCreated always follows onCreateView, which set binding.
        binding!!.titleView.text = title ?: ""
        if (!TextUtils.isEmpty(content)) {
            (binding!!.contentView as TextView).text = content
        }
        // The listener dismisses first and then reports true through callback.
        binding!!.actionView.setOnClickListener(PermissionDismissListener(this))
    }
}
