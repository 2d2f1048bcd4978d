/*
 * Shows a bottom-sheet form for editing a name and an optional introduction, and hands the edited
 * values back through OnConfirmListener. Callers set name, introduction, introductionEnabled and
 * listener on the fragment before it is shown. onCreateView binds the layout, fills the fields
 * from those properties and wires the buttons; onStart sizes the window, and onViewCreated
 * schedules a delayed task on the introduction field. On confirm, the field contents are copied
 * back into the same properties, and the listener reads them from the dialog instance it receives.
 */
package com.ai.social.chats.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.u_2
import app.resource2.LayoutIds
import app.resource2.StyleResources
import app.resource2.ViewIds
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBindings
import app.databinding.DialogEditVpinfoBinding
import com.ai.lib.utils.EmulatorChecker
import ui.ActivityHelper

class EditVPInfoDialog : BottomSheetDialogFragment() {
    /**
     * Assigned only in onCreateView, so dismiss and onViewCreated depend on the view having been
     * created first.
     */
    lateinit var binding: DialogEditVpinfoBinding
    /**
     * Called only from the confirm button, and only when introductionEnabled is true.
     */
    var listener: OnConfirmListener? = null
    /**
     * When false, confirm still copies the name but dismisses without reading the introduction or
     * notifying listener.
     */
    var introductionEnabled: Boolean = false
    var name: String = ""
    /**
     * Nullable; a null value puts the cursor at position 0 when the field is filled.
     */
    var introduction: String? = ""

    /**
     * Clears focus from the introduction field before ActivityHelper.release and the normal
     * dismissal run.
     */
    override fun dismiss() {
        binding.editIntroduction.clearFocus()
        ActivityHelper.release(dialog)
        super.dismiss()
    }
    /**
     * DialogFragment uses this style when it builds the bottom-sheet dialog.
     */
    override fun getTheme(): Int {
        return StyleResources.BottomSheetDialogTheme
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists when onCreateView runs, so the show listener is registered
        // before the dialog is first shown.
        dialog?.setOnShowListener(BottomSheetExpandListener)

        // Bind the layout's views by hand; a missing view is reported by its resource name
        val root = inflater.inflate(LayoutIds.dialog_edit_vpinfo, null, false)
        val layout = root as ConstraintLayout
        // missingId is updated before each lookup, so when a lookup returns null the exception at
        // the end names the first view that was not found.
        var missingId = ViewIds.dialog_confirm
        val dialogConfirm = ViewBindings.findChildViewById(root, missingId) as TextView?
        if (dialogConfirm != null) {
            missingId = ViewIds.edit_introduction
            val editIntroduction = ViewBindings.findChildViewById(root, missingId) as EditText?
            if (editIntroduction != null) {
                missingId = ViewIds.edit_name
                val editName = ViewBindings.findChildViewById(root, missingId) as TextView?
                if (editName != null) {
                    missingId = ViewIds.iv_close
                    val ivClose = ViewBindings.findChildViewById(root, missingId) as ImageView?
                    if (ivClose != null) {
                        missingId = ViewIds.tv_label_intro
                        val tvLabelIntro = ViewBindings.findChildViewById(root, missingId) as TextView?
                        if (tvLabelIntro != null) {
                            missingId = ViewIds.tv_label_name
                            val tvLabelName = ViewBindings.findChildViewById(root, missingId) as TextView?
                            if (tvLabelName != null) {
                                missingId = ViewIds.tv_title
                                val tvTitle = ViewBindings.findChildViewById(root, missingId) as TextView?
                                if (tvTitle != null) {
                                    missingId = ViewIds.view_place_holder
                                    val viewPlaceHolder = ViewBindings.findChildViewById(root, missingId) as View?
                                    if (viewPlaceHolder != null) {
                                        binding = DialogEditVpinfoBinding(
                                            layout, layout, dialogConfirm, editIntroduction, editName,
                                            ivClose, tvLabelIntro, tvLabelName, tvTitle, viewPlaceHolder
                                        )
                                        binding.editName.text = name
                                        binding.editIntroduction.setText(introduction)
                                        // Puts the cursor after the preloaded text; for example,
                                        // "Hello" leaves it at 5, and a null introduction gives 0.
                                        binding.editIntroduction.setSelection(introduction?.length ?: 0)

                                        binding.ivClose.setOnSingleClickListener {
                                            dismiss()
                                        }

                                        binding.dialogConfirm.setOnSingleClickListener {
                                            // An empty name field keeps the previous name instead
                                            // of overwriting it with an empty string.
                                            if (binding.editName.text.isNotEmpty()) {
                                                name = binding.editName.text.toString()
                                            }

                                            // Without introduction editing, confirming just closes
                                            // the sheet; the name update above is kept, but
                                            // listener is not called.
                                            if (!introductionEnabled) {
                                                dismiss()
                                                return@setOnSingleClickListener
                                            }

                                            // Follows the same rule as the name: empty text leaves
                                            // introduction unchanged, so it cannot be cleared to
                                            // empty here.
                                            if (binding.editIntroduction.text.isNotEmpty()) {
                                                introduction = binding.editIntroduction.text.toString()
                                            }

                                            // This code does not dismiss the dialog on this path;
                                            // the listener receives the dialog and reads name and
                                            // introduction from it.
                                            listener?.onConfirm(this)
                                        }
                                        binding.editIntroduction.addTextChangedListener(EditTextWatcher(this))
                                        // Tapping the placeholder calls ActivityHelper.release
                                        // without dismissing the sheet.
                                        binding.viewPlaceHolder.setOnSingleClickListener {
                                            ActivityHelper.release(dialog)
                                        }

                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the id into its
        // package:type/entry name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onStart() {
        super.onStart()
        // Back presses and touches outside the sheet do not close it, so closing goes through the
        // buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenWidth = dm.widthPixels
        dialog?.window?.let { w ->
            w.setLayout(screenWidth - EmulatorChecker.dpToPx(requireContext(), 96f), ViewGroup.LayoutParams.WRAP_CONTENT)
            // FLAG_SECURE keeps the window out of screenshots, and it is set only while
            // AppSession.autoLoginEnabled is true.
            if (AppSession.autoLoginEnabled) {
                w.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs the task 200 ms later on the introduction field's message queue, after the view has
        // been created and binding is set.
        binding.editIntroduction.postDelayed(u_2(this, 2), 200)
    }

    /**
     * Implemented by the caller to receive the confirmed values.
     */
    interface OnConfirmListener {
        fun onConfirm(dialog: EditVPInfoDialog)
    }
}
