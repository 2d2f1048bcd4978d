/*
 * Shows the email bound to the account, masked by default, with controls to reveal it, change it
 * or delete it. The fragment shares BindEmailViewModel with its activity and builds its
 * ChatPanelBinding by hand from the inflated layout. initView wires the click handlers, and
 * createObserver reacts to the view model's boundEmail and unbindResultEvent. Each new boundEmail
 * value masks the text again, and a confirmed delete calls unbindEmail. A successful unbind result
 * closes the activity.
 */
package com.ai.social.settings.bindemail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.databinding.ChatPanelBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resources.StringResources as LibStrings
import app.viewmodel.UiStateViewModel
import com.ai.lib.base.BaseFragment
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings

class DisplayEmailFragment : BaseFragment<UiStateViewModel>(){
    // Variant 0: header is the title bar, button/secondButton change/delete, inputView the eye
    // icon, titleText the email and subtitleText the info line.
    lateinit var binding: ChatPanelBinding
    lateinit var sharedViewModel: BindEmailViewModel
    /**
     * Tracks whether the email is currently masked; it starts false and becomes true once the
     * first boundEmail emission masks the text.
     */
    private var passwordHidden = false
    override fun initView(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so every fragment in that activity sees the
        // same instance, including the one reached by the change action.
        sharedViewModel = ViewModelProvider(requireActivity()).get(BindEmailViewModel::class.java)
        HeaderPageView.configure(binding.header as HeaderPageView, title = getString(StringResources.bind_email))
        (binding.inputView as ImageView).setOnSingleClickListener {
            // Passing the current state flips it: true shows the plain email, and false masks it.
            togglePasswordVisibility(passwordHidden)
        }
        (binding.button as Button).setOnSingleClickListener {
            findNavController().navigate(R.id.action_displayEmailFragment_to_bindEmailFragment)
        }
        (binding.secondButton as Button).setOnSingleClickListener {
            CommonDialog.Builder(requireContext()).apply {
                title = getString(StringResources.delete_email_confirm_title)
                tips = getString(StringResources.delete_email_confirm_content)
                leftButtonText = getString(StringResources.confirm)
                // The left button is the confirming one, and the dialog is dismissed before the
                // unbind request starts.
                leftClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    sharedViewModel.unbindEmail()
                }
                rightButtonText = getString(LibStrings.cancel)
                rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
            }
                .create()
                .show()
        }

        (binding.header as HeaderPageView).imageViewBack.setOnSingleClickListener {
            // Back closes the whole activity instead of popping the navigation stack.
            activity?.finish()
        }
    }

        // Shows the bound email in plain text, or masks every character with '*'
        private fun togglePasswordVisibility(isHidden: Boolean) {
            if (isHidden) {
                (binding.titleText as TextView).text = sharedViewModel.boundEmail.value
                (binding.inputView as ImageView).setImageResource(DrawableRes.icon_eye_open)
            } else {
                val password = sharedViewModel.boundEmail.value
                // A null email gives length 0, so no asterisks are produced.
                val length = password?.length?: 0
                val map = CharArray(length) { '*' }

                (binding.titleText as TextView).text = buildString {
                    append("")  // 开始符
                    map.forEachIndexed { idx, c ->
                        if (idx > 0) append("")
                        append(c)
                    }
                    append("")  // 结束符
                }
                (binding.inputView as ImageView).setImageResource(DrawableRes.icon_eye_close)
            }
            // Stores the opposite of the input, so the next eye click undoes this call.
            passwordHidden = !isHidden
        }

    override fun createObserver() {
        sharedViewModel.boundEmail.observe(this) {
            // Every emission, the first included, masks the email, so a new value is never shown
            // in plain text until the eye is tapped.
            togglePasswordVisibility(false)
        }

        // Only a true result closes the activity; a false result leaves the screen as it is.
        sharedViewModel.unbindResultEvent.observe(this) { isSuccess ->
            if(isSuccess) {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_display_email, container, false)
        // id always holds the last id looked up, so the exception below names the first required
        // view that was not found.
        var id = R.id.bar_title
        val barTitle: HeaderPageView? = ViewBindings.findChildViewById(view, id)
        if (barTitle != null) {
            id = R.id.btnChange
            val btnChange: Button? = ViewBindings.findChildViewById(view, id)
            if (btnChange != null) {
                id = R.id.btnDelete
                val btnDelete: Button? = ViewBindings.findChildViewById(view, id)
                if (btnDelete != null) {
                    id = R.id.iv_eye
                    val ivEye: ImageView? = ViewBindings.findChildViewById(view, id)
                    if (ivEye != null) {
                        id = R.id.tvEmail
                        val tvEmail: TextView? = ViewBindings.findChildViewById(view, id)
                        if (tvEmail != null) {
                            id = R.id.tvInfo
                            val tvInfo: TextView? = ViewBindings.findChildViewById(view, id)
                            if (tvInfo != null) {
                                // The layout root is cast to ConstraintLayout and becomes the
                                // binding's root view.
                                val layout = view as ConstraintLayout
                                // binding is lateinit and is read by initView and the click
                                // listeners, so it must be assigned here before any of them run.
                                binding = ChatPanelBinding(layout, barTitle, btnChange, btnDelete, ivEye, tvEmail, tvInfo)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
