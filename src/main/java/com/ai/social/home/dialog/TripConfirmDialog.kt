/*
 * Shows a centered, fixed-inset confirmation dialog for a trip in one of two modes. Callers fill
 * in TripConfirmDialogBuilder, whose build() copies the mode, cost, destination name, avatar URL
 * and listener straight onto a new instance. onCreateView inflates the layout, binds every
 * required child or fails fast, and fills in views by mode. onStart then sizes and secures the
 * window. Both action views dismiss the dialog before calling back into TripConfirmListener.
 */
package com.ai.social.home.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.databinding.ProfileHeaderBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StyleResources

import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.GradientTextView
import com.bumptech.glide.Glide

/**
 * A DialogFragment whose displayed content is driven by fields set by the builder before it is
 * shown.
 */
class TripConfirmDialog : DialogFragment() {
    /**
     * True selects the plain confirm layout; false shows destination, badge and avatar.
     */
    private var confirmMode: Boolean = false
    private var tripCost: Int = 0
    private var destinationName: String = ""
    private lateinit var binding: ProfileHeaderBinding
    private var listener: TripConfirmListener? = null
    private var avatarUrl: String = ""

    interface TripConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    class TripConfirmDialogBuilder {
        /**
         * Assigns fields directly rather than through arguments, so all values must be set on the
         * builder before build().
         */
        fun build(): TripConfirmDialog {
            val dialog = TripConfirmDialog()
            dialog.confirmMode = confirmMode
            dialog.tripCost = tripCost
            dialog.destinationName = destinationName
            dialog.avatarUrl = avatarUrl
            dialog.listener = listener
            return dialog
        }

        var confirmMode: Boolean = false
        var tripCost: Int = 0
        var destinationName: String = ""
        var avatarUrl: String = ""
        var listener: TripConfirmListener? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the MatchWidthDialog style; the actual width is set later in onStart.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the window layout set in onStart decides the dialog's size.
        val root = inflater.inflate(LayoutIds.layout_trip_confirm_dlg, null, false)
        // Each lookup below throws a NullPointerException naming the missing resource, so a layout
        // lacking any of these ids fails at creation.
        val cancelView = root.findViewById<TextView>(ViewIds.city_dlg_cancel)
            ?: throw missingViewException(root, ViewIds.city_dlg_cancel)
        val confirmView = root.findViewById<TextView>(ViewIds.city_dlg_confirm)
            ?: throw missingViewException(root, ViewIds.city_dlg_confirm)
        val ivTicketBg = root.findViewById<ImageView>(ViewIds.iv_ticket_bg)
            ?: throw missingViewException(root, ViewIds.iv_ticket_bg)
        val ivTripAvatar = root.findViewById<ImageView>(ViewIds.iv_trip_avatar)
            ?: throw missingViewException(root, ViewIds.iv_trip_avatar)
        val llActionBtn = root.findViewById<LinearLayoutCompat>(ViewIds.ll_action_btn)
            ?: throw missingViewException(root, ViewIds.ll_action_btn)
        val llViewConvince = root.findViewById<LinearLayoutCompat>(ViewIds.ll_view_convince)
            ?: throw missingViewException(root, ViewIds.ll_view_convince)
        val rlViewDest = root.findViewById<ConstraintLayout>(ViewIds.rl_view_dest)
            ?: throw missingViewException(root, ViewIds.rl_view_dest)
        val tvConfirmTitle = root.findViewById<GradientTextView>(ViewIds.tv_confirm_title)
            ?: throw missingViewException(root, ViewIds.tv_confirm_title)
        val tvTripCost = root.findViewById<DrawableTextView>(ViewIds.tv_trip_cost)
            ?: throw missingViewException(root, ViewIds.tv_trip_cost)
        val tvTripDestination = root.findViewById<TextView>(ViewIds.tv_trip_destination)
            ?: throw missingViewException(root, ViewIds.tv_trip_destination)
        // Casts the root to ConstraintLayout, which throws if the layout's root is another type.
        binding = ProfileHeaderBinding(root as ConstraintLayout, cancelView, confirmView, ivTicketBg, ivTripAvatar, llActionBtn, llViewConvince, rlViewDest, tvConfirmTitle, tvTripCost, tvTripDestination)
        // The confirm branch relabels the confirm view and swaps which binding sections are
        // visible; the other branch fills in the destination details.
        if (confirmMode) {
            confirmView.text = getString(StringResources.confirm)
            binding.contentLayout.hide()
            binding.rightLayout.show()
        } else {
            rlViewDest.show()
            binding.rightLayout.hide()
            binding.countView.text = destinationName
            binding.introView.text = getString(StringResources.go)
            // The cost badge appears only for non-VIP users with a positive cost; for example
            // tripCost 50 shows "50", while 0 or a VIP session hides it.
            if (!AppSession.isVip() && tripCost > 0) {
                (binding.badge as View).show()
                (binding.badge as DrawableTextView).text = "$tripCost"
            } else {
                (binding.badge as View).hide()
            }
            Glide.with(binding.rightImage as ImageView).load(avatarUrl).into(binding.rightImage as ImageView)
        }

        // Dismisses first and only then calls onConfirm; with no listener set, the tap just closes
        // the dialog.
        binding.introView.setOnSingleClickListener {
            dismiss()
            listener?.onConfirm()
        }

        // Same order as above, but reports onCancel.
        binding.nameView.setOnSingleClickListener {
            dismiss()
            listener?.onCancel()
        }
        return when (binding.layoutType) {
            0 -> {
                binding.root
            }
            else -> {
                binding.root
            }
        }
    }

    // Error raised when a required child view is absent from the inflated layout.
    private fun missingViewException(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Resets confirmMode, so showing this same instance again renders the non-confirm layout
     * unless the field is set again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        confirmMode = false
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        // Uses the activity's display width; if there is no activity, the metrics stay zero.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val width = metrics.widthPixels
        dialog?.window?.let { window ->
            window.setLayout(width - (96 * AppSession.application.resources.displayMetrics.density + 0.5f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            if (AppSession.autoLoginEnabled) {
                // FLAG_SECURE blocks screenshots and screen recording of this window while
                // autoLoginEnabled is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

    }
}
