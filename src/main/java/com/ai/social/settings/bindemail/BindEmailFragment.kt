package com.ai.social.settings.bindemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.SchedulerFactory
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.viewmodel.UiStateViewModel
import com.ai.lib.base.BaseFragment
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import keyboard.KeyboardUtils

/**
 * Settings: Enter email page (start of the bind flow).
 *
 * - Custom header (no system ActionBar / Toolbar), HeaderPageView.
 * - Single email input + verify button.
 * - Button is only enabled when the input looks like a valid email, and shows a
 *   40% alpha when disabled.
 * - Tapping verify → posts the email into [BindEmailViewModel] and requests a
 *   verification code; on success it navigates to the verify-code step.
 */
class BindEmailFragment : BaseFragment<UiStateViewModel>() {

    // Built as SchedulerFactory(root, barTitle, btnVerify, editEmail, 0): application holds the
    // header, clock the verify button and persistence the email input.
    lateinit var binding: SchedulerFactory

    // Shared with the other steps of the flow through the hosting activity.
    lateinit var sharedViewModel: BindEmailViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_bind_email, container, false)
        var missingId = ViewIds.bar_title
        val barTitle = ViewBindings.findChildViewById(view, missingId) as HeaderPageView?
        if (barTitle != null) {
            missingId = ViewIds.btnVerify
            val btnVerify = ViewBindings.findChildViewById(view, missingId) as Button?
            if (btnVerify != null) {
                missingId = ViewIds.editEmail
                val editEmail = ViewBindings.findChildViewById(view, missingId) as EditText?
                if (editEmail != null) {
                    val root = view as ConstraintLayout
                    binding = SchedulerFactory(root, barTitle, btnVerify, editEmail, 0)
                    return root
                }
            }
        }
        // Reached when any required view is absent; missingId still holds the ID of the first
        // lookup that failed, so the message names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initView(savedInstanceState: Bundle?) {
        sharedViewModel = ViewModelProvider(requireActivity()).get(BindEmailViewModel::class.java)

        HeaderPageView.configure(binding.application as HeaderPageView, title = getString(StringResources.bind_email))

        // Button state based on whether the input is a valid email.
        (binding.persistence as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtonState(s?.isNotBlank() == true && Patterns.EMAIL_ADDRESS.matcher(s).matches())
            }
        })

        (binding.clock as Button).setOnSingleClickListener {
            // Must come before sendVerifyCode, which reads the stored email and does nothing while
            // none is set.
            sharedViewModel.setEmail((binding.persistence as EditText).text.toString().trim())
            sharedViewModel.sendVerifyCode()
        }

        // Custom header drives back-press instead of system ActionBar.
        (binding.application as HeaderPageView).imageViewBack.setOnSingleClickListener { navigateBack() }
        // Bound to the view lifecycle, so the callback is dropped once this page's view is
        // destroyed and back presses on later steps are not caught here.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { navigateBack() }
            }
        )
    }

    override fun createObserver() {
        // Only a true result advances; a failed send keeps the user on this page to retry.
        sharedViewModel.verifyCodeSentEvent.observe(this) { success ->
            if (success) findNavController().navigate(ViewIds.action_bindEmailFragment_to_verifyCodeFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus the email input and bring up the soft keyboard.
        val editEmail = (binding.persistence as EditText)
        editEmail.isFocusable = true
        editEmail.isFocusableInTouchMode = true
        editEmail.requestFocus()
        // If the keyboard cannot be shown yet, try once more after 300 ms.
        if (KeyboardUtils.canShowImeNow(editEmail)) {
            ViewCompat.getWindowInsetsController(editEmail)?.show(WindowInsetsCompat.Type.ime())
        } else {
            editEmail.postDelayed({
                ViewCompat.getWindowInsetsController(editEmail)?.show(WindowInsetsCompat.Type.ime())
            }, 300L)
        }
    }

    /** Back from this page: navigate up when an email is already bound; otherwise leave the page. */
    private fun navigateBack() {
        // Mirrors the activity's start check: with no email bound the activity opened this page
        // itself, so back closes the activity rather than returning to the destination underneath.
        val isRebind = AppSession.getUserInfo().email.isNotEmpty()
        if (isRebind) {
            findNavController().navigateUp()
        } else {
            activity?.finish()
        }
    }

    private fun updateButtonState(enabled: Boolean) {
        (binding.clock as Button).isEnabled = enabled
        // Disabled state renders at 40% opacity.
        (binding.clock as Button).alpha = if (enabled) 1.0f else 0.4f
    }
}
