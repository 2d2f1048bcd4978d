/*
 * Shows a bottom sheet for editing a name and introduction, prefilling the name field and showing
 * a price label only when price text is present. Click handlers copy non-empty field text back
 * into the private fields. The close button dismisses the sheet, and the title and both labels
 * pass the dialog to ActivityHelper.release. A show listener and a name text watcher are attached
 * while the view is built, and onStart adjusts the window once it exists.
 */
package com.ai.social.chats.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.databinding.EditPromptBinding

import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.resource2.LayoutIds
import app.resource2.StyleResources

import ui.ActivityHelper

class EditPromptDialog : BottomSheetDialogFragment() {

    private var name: String = ""
    private var priceText: String = ""
    private var introduction: String = ""
    lateinit var binding: EditPromptBinding

    override fun getTheme(): Int {
        return StyleResources.BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The dialog is null-checked, so no show listener is set when the fragment has no dialog.
        dialog?.apply {
            setOnShowListener(BottomSheetShowListener())
        }
        val v = inflater.inflate(LayoutIds.dialog_set_vp_prompt, container, false)
        binding = EditPromptBinding.bind(v)
        binding.editName.setText(name)

        // Blank text such as spaces leaves the price label in its layout default state.
        if (priceText.isNotBlank()) {
            binding.tvCreateVpPrice.show()
            binding.tvCreateVpPrice.text = priceText
        }

        binding.editName.addTextChangedListener(EditPromptTextWatcher(this))

        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        binding.btnGenVp.setOnSingleClickListener {
            if (binding.editIntroduction.text.isNotEmpty()) {
                introduction = binding.editIntroduction.text.toString()
            }
        }

        binding.btnSaveVp.setOnSingleClickListener {
            // Empty input leaves the previously held name unchanged instead of clearing it.
            if (binding.editName.text.isNotEmpty()) {
                name = binding.editName.text.toString()
            }
            if (binding.editIntroduction.text.isNotEmpty()) {
                introduction = binding.editIntroduction.text.toString()
            }
        }
        binding.tvTitle.setOnSingleClickListener {
            ActivityHelper.release(getDialog())
        }
        binding.tvLabelName.setOnSingleClickListener {
            ActivityHelper.release(getDialog())
        }
        binding.tvLabelIntro.setOnSingleClickListener {
            ActivityHelper.release(getDialog())
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
            // Reassigning attributes pushes the 0.8 dim amount to the window, since editing the
            // returned object alone does not apply it.
            it.attributes = it.attributes.apply { dimAmount = 0.8f }
            // FLAG_SECURE keeps window contents out of screenshots and non-secure displays, added
            // only when auto-login is enabled.
            if (AppSession.autoLoginEnabled) {
                it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    companion object

}
