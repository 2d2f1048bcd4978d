/*
 * Runs the screen where the user types the emailed verification code, resends it, and submits it
 * to bind the email address. onCreateView builds the binding by looking up child views by id.
 * initView then fetches the activity-scoped BindEmailViewModel, wires the input, submit, resend
 * and back actions, and starts a 60-second resend countdown. createObserver reads sharedViewModel,
 * which only initView assigns, so it has to run after initView. It shows the email with that
 * address highlighted and reacts to the bind result: on success it navigates on, and on failure it
 * marks every code box as an error.
 */
package com.ai.social.settings.bindemail

import analytics.EventTracker
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.ai.lib.base.BaseFragment
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.verificationcode.VerificationCodeInputView
import com.ai.social.view.HeaderPageView
import databinding.FragmentVerifyCodeBinding
import app.resources.DrawableRes
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.viewmodel.UiStateViewModel

class VerifyCodeFragment : BaseFragment<UiStateViewModel>() {

    companion object {
        /**
         * Used both as the start offset for indexOf and as the lowest valid match index, so a
         * result of -1 (not found) skips the span.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: FragmentVerifyCodeBinding
    lateinit var sharedViewModel: BindEmailViewModel
    /**
     * Built on the first startCountDown call and reused after that; onDestroyView cancels it.
     */
    var countDownTimer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so the email and the bind result come from the same instance
        // that other fragments in that activity see.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BindEmailViewModel::class.java)

        HeaderPageView.configure(
            binding.barTitle,
            title = getString(StringResources.bind_email)
        )

        binding.verificationCodeInput.setTextWatcher(object : VerificationCodeInputView.OnTextChangeListener {
            override fun onTextChange(codeStr: String, isCompleted: Boolean) {
                // Submission is possible only while the input reports a complete code, and 0.4
                // alpha dims the button otherwise.
                binding.btnSubmission.isEnabled = isCompleted
                binding.btnSubmission.alpha = if (isCompleted) 1f else 0.4f

            }
        })

        // Bind the email with the entered code
        binding.btnSubmission.setOnSingleClickListener {
            // A null email becomes an empty string here rather than blocking the call.
            sharedViewModel.bindEmail(sharedViewModel.email.value.orEmpty(), binding.verificationCodeInput.getVerificationCode())
        }
        startCountDown()

        binding.tvResend.setOnSingleClickListener {
            // Drops the previously typed code before a new one is requested.
            binding.verificationCodeInput.clearText()
            sharedViewModel.sendVerifyCode()
            startCountDown()

            EventTracker.shared.track("BdEmlCodeRsd")
        }

        binding.barTitle.imageViewBack.setOnSingleClickListener {
            findNavController().navigateUp()
        }

        EventTracker.shared.track("BdEmlVerifyPgShow")
    }


    fun startCountDown() {
        // Resend stays disabled until onFinish re-enables it.
        binding.tvResend.isEnabled = false
        // An existing timer is cancelled and then started again below, so each call restarts the
        // full countdown. Only the first call creates the timer.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        } else {
            // 60,000 ms in total, ticking once per 1,000 ms.
            countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
                override fun onFinish() {
                    binding.tvResend.text = getString(StringResources.resend)
                    binding.tvResend.isEnabled = true

                    binding.tvResend.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.color_9E55FF))
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates the seconds, so for example 59,400 ms remaining
                    // shows as 59.
                    val mseconds = getString(StringResources.count_down_second, (millisUntilFinished / 1000).toString())
                    val text = getString(StringResources.verification_code_count_down, mseconds)
                    val ss = SpannableString(text)

                    // Finds the seconds text inside the full sentence so that only that part gets
                    // the accent colour.
                    var index = ss.indexOf(mseconds, DEFAULT_VALUE, false)
                    if (index >= DEFAULT_VALUE) {
                        ss.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(), ColorRes.color_9E55FF
                                )
                            ), index, index + mseconds.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.tvResend.text = ss

                    // Sets the base colour of the whole text; the span above overrides it for the
                    // seconds.
                    binding.tvResend.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.white_60))
                }
            }
        }
        countDownTimer?.start()
    }

    override fun createObserver() {
        sharedViewModel.email.observe(this) {
            val text = getString(StringResources.verification_code_email_text, it)
            val ss = SpannableString(text)

            // Highlights the email address inside the formatted sentence. If the address isn't
            // found, the text is shown plain.
            var index = ss.indexOf(it, DEFAULT_VALUE, false)
            if (index >= DEFAULT_VALUE) {
                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(), ColorRes.color_9E55FF
                        )
                    ), index, index + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvInfo.text = ss
        }
        sharedViewModel.bindResultEvent.observe(this) {
            // The toast text and its success or failure state both follow the boolean result.
            var result = getString(if (it) StringResources.validation_succeeded else StringResources.validation_failed)
            ToastUtils.showToastWithState(result, it)
            if (it) {
                EventTracker.shared.track("BdEmlSuccess")
                findNavController().navigate(ViewIds.action_verifyCodeFragment_to_displayEmailFragment)
            } else {
                // A failed bind switches every code box to the error background.
                binding.verificationCodeInput.codeItems.forEach { view ->
                    view.container.setBackgroundResource(DrawableRes.shape_verify_code_error)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_verify_code, container, false)
        // Look up each required child view; the last id tried names the missing one
        var id = ViewIds.bar_title
        val barTitle = ViewBindings.findChildViewById<HeaderPageView>(view, id)
        if (barTitle != null) {
            id = ViewIds.btnSubmission
            val btnSubmission = ViewBindings.findChildViewById<Button>(view, id)
            if (btnSubmission != null) {
                id = ViewIds.tvInfo
                val tvInfo = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvInfo != null) {
                    id = ViewIds.tvResend
                    val tvResend = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvResend != null) {
                        id = ViewIds.tvVerificationCode
                        val tvVerificationCode = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvVerificationCode != null) {
                            id = ViewIds.verificationCodeInput
                            val verificationCodeInput = ViewBindings.findChildViewById<VerificationCodeInputView>(view, id)
                            if (verificationCodeInput != null) {
                                // Assumes the layout root is a ConstraintLayout; any other root
                                // type throws a ClassCastException here.
                                val root = view as ConstraintLayout
                                binding = FragmentVerifyCodeBinding(
                                    root,
                                    barTitle,
                                    btnSubmission,
                                    tvInfo,
                                    tvResend,
                                    tvVerificationCode,
                                    verificationCodeInput
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. At that point id holds the id that failed, so the
        // message names the missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks or onFinish calls from writing to the views of a destroyed view.
        countDownTimer?.cancel()
    }

}
