/*
 * Shows an app version dialog that either offers a store update or only confirms the installed
 * version. showCheckVersionDialog stores the mode in the arguments bundle, and onCreateView reads
 * it back into isUpdate. onCreateView then binds the views, configures the buttons and fills in
 * the version name from the package manager. onStart makes the dialog non-cancelable and
 * full-window, so it closes only through its buttons.
 */
package com.ai.social.settings.dialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import androidx.viewbinding.ViewBindings
import app.resources.StyleResources
import databinding.DialogCheckVersionBinding

// Looks up a required child view, failing with the missing view's resource name.
private fun <T : View> requireChildView(root: View, id: Int): T =
    ViewBindings.findChildViewById<T>(root, id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

class CheckVersionDialog : DialogFragment() {
    // Overwritten in onCreateView from the arguments, so assigning it directly before show has no
    // effect.
    var isUpdate = true

    lateinit var binding: DialogCheckVersionBinding

    companion object {
        @JvmStatic
        fun showCheckVersionDialog(manager: FragmentManager, isUpdate: Boolean) {
            val dialog = CheckVersionDialog()
            val bundle = Bundle()
            bundle.putBoolean("isUpdate", isUpdate)
            dialog.arguments = bundle
            dialog.show(manager, "CheckVersionDialog")
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's XML layout params are not applied and the
        // window size set in onStart decides the extent.
        val view = inflater.inflate(LayoutIds.dialog_check_version, null, false)
        val constantResult = requireChildView<ConstraintLayout>(view, ViewIds.constant_result)
        val dialogCancel = requireChildView<TextView>(view, ViewIds.dialog_cancel)
        val dialogMatchHor = requireChildView<LinearLayout>(view, ViewIds.dialog_match_hor)
        val dialogUpdate = requireChildView<TextView>(view, ViewIds.dialog_update)
        val ivLauncher = requireChildView<ImageView>(view, ViewIds.iv_launcher)
        val tvName = requireChildView<TextView>(view, ViewIds.tv_name)
        val tvVersion = requireChildView<TextView>(view, ViewIds.tv_version)
        // Arguments must follow the binding constructor's parameter order; swapping two of the
        // same-typed TextViews would compile but bind the wrong views.
        binding = DialogCheckVersionBinding(
            view as ConstraintLayout,
            constantResult,
            dialogCancel,
            dialogMatchHor,
            dialogUpdate,
            ivLauncher,
            tvName,
            tvVersion
        )

        // getBoolean returns false for a missing key, so true is the fallback only when arguments
        // is null.
        isUpdate = arguments?.getBoolean("isUpdate") ?: true
        // Update mode shows both buttons; otherwise only the relabelled confirm button remains,
        // and it just dismisses.
        if (isUpdate) {
            binding.dialogCancel.show()
            binding.dialogUpdate.show()
        } else {
            binding.dialogCancel.hide()
            binding.dialogUpdate.show()
            binding.dialogUpdate.text = getString(StringResources.confirm)
        }

        // Reads the versionName of this app's own package; for example, version_str "Version" and
        // versionName "2.3" give "Version 2.3".
        binding.tvVersion.text = getString(StringResources.version_str) + " " + try {
            AppSession.context.packageManager
                .getPackageInfo(AppSession.context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        binding.dialogCancel.setOnSingleClickListener {
            dismiss()
        }

        binding.dialogUpdate.setOnSingleClickListener {
            // Opens this app's store page only in the Play Store app; if that app is missing,
            // startActivity throws, the error is caught and the dialog still closes.
            if (isUpdate) {
                val context: Context = requireActivity()
                val uri: Uri = Uri.parse("market://details?id=" + AppSession.context.packageName)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.android.vending")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // With both flags off, back presses and outside taps do not close the dialog, leaving the
        // buttons as the only way out.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        val metrics = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
