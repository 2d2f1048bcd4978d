/*
 * Shows a rating dialog: choosing OK with four stars or more opens the app's Play Store page, and
 * any other choice just closes it. showForTrigger shows the dialog and records, as JSON in shared
 * preferences, when it last appeared and which trigger caused it. onCreateView binds the views and
 * the two buttons. onStart makes the window non-cancellable, undimmed and wrap-content.
 */
package com.ai.lib.dialog

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StyleResources
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.ratingstar.RatingStarView
import androidx.viewbinding.ViewBindings
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import databinding.RateUsDialogBinding

class RateUsDialog : DialogFragment() {

    companion object {
        /**
         * Shows the dialog, then updates the StarGuideStatusBean stored as JSON under keyStarGuide
         * in social_sp.
         */
        fun showForTrigger(
            manager: FragmentManager,
            trigger: Int,
        ) {
            // show only commits a fragment transaction, so the bookkeeping below runs in this same
            // call.
            RateUsDialog().show(manager, "RateUsDialog")
            val sp = AppSession.context
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            val json = sp.getString("keyStarGuide", "")
            var bean: StarGuideStatusBean? = null
            // A missing, empty or unparsable value falls back to a fresh bean, which drops any
            // flags saved earlier.
            if (!TextUtils.isEmpty(json)) {
                try {
                    val type = object : TypeToken<StarGuideStatusBean>() {}.type
                    bean = GsonBuilder().create().fromJson<StarGuideStatusBean>(json, type)
                } catch (_: Exception) {}
            }
            if (bean == null) {
                bean = StarGuideStatusBean()
            }
            bean.setLastPopTime(System.currentTimeMillis())
            // Trigger 3 sets the message flag and trigger 4 the third-day flag; any other trigger
            // only updates lastPopTime.
            when (trigger) {
                3 -> bean.setHasPopDlgWhenMsg20(true)
                4 -> bean.setHasPopDlgAt3rdDay(true)
            }
            // apply writes asynchronously, and serialization or write errors are ignored.
            try {
                val newJson: String = GsonBuilder().create().toJson(bean)
                AppSession.context
                    .getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .putString("keyStarGuide", newJson).apply()
            } catch (_: Exception) {}
        }
    }

    /**
     * Set in onCreateView, so using it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RateUsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, layout_* attributes on the root of dialog_rate_us are not applied.
        val root = inflater.inflate(LayoutRes.dialog_rate_us, null, false)
        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val dialogMatchHor = ViewBindings.findChildViewById(root, IdRes.dialog_match_hor) as LinearLayout? ?: missingView(IdRes.dialog_match_hor)
        val rateUs = ViewBindings.findChildViewById(root, IdRes.rate_us) as RatingStarView? ?: missingView(IdRes.rate_us)
        val rateUsCancel = ViewBindings.findChildViewById(root, IdRes.rate_us_cancel) as TextView? ?: missingView(IdRes.rate_us_cancel)
        val rateUsOk = ViewBindings.findChildViewById(root, IdRes.rate_us_ok) as TextView? ?: missingView(IdRes.rate_us_ok)
        binding = RateUsDialogBinding(root as LinearLayout, dialogMatchHor, rateUs, rateUsCancel, rateUsOk)

        // Single-click guarding keeps a fast double tap from logging twice.
        rateUsCancel.setOnSingleClickListener {
            EventTracker.shared.logEvent("RatePanShow", "state" to "Cancel")
            dismiss()
        }
        binding.rateUsOk.setOnSingleClickListener {
            EventTracker.shared.logEvent("RatePanShow", "state" to "OK", "score" to (binding.rateUs as RatingStarView).rating)
            dismiss()
            // A rating of 4.0 or 4.5 opens the store, while 3.5 only closes the dialog.
            if ((binding.rateUs as RatingStarView).rating >= 4.0f) {
                val context: Context? = activity
                val uri: Uri = Uri.parse("market://details?id=${AppSession.context.packageName}")
                // activity is read after dismiss, so a detached fragment skips the store launch.
                if (context != null) {
                    try {
                        val intent: Intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            // Restricting the intent to the Play Store app makes startActivity
                            // throw when that app is missing, and the catch logs it.
                            setPackage("com.android.vending")
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Only the Cancel and OK buttons can close the dialog, since back press and outside
            // touch are both disabled.
            it.setCancelable(false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        val dm: DisplayMetrics = DisplayMetrics().apply {
            activity?.windowManager?.defaultDisplay?.getMetrics(this)
        }
        dialog?.let {
            val window: Window? = it.window
            window?.let {
                // A dim amount of 0 leaves the screen behind the dialog undarkened.
                it.attributes.dimAmount = 0.0f
                // Wrap-content here overrides the width that MatchWidthDialog gives.
                it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (AppSession.autoLoginEnabled) {
                    it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
        }
    }
}
