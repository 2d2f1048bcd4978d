/*
 * Completes the login screen's setup. With autoNavigate it opens MainActivity, records a login
 * event and closes the login screen. Otherwise, if the activity is still alive, it builds a bottom
 * sheet that the user cannot cancel. The sheet lists the activity's shared loginMethods: each
 * third-party SDK that SessionStore reports as available is initialised before its entry is added.
 * The sheet also shows terms text built from localised pieces and two agreement spans. After
 * showing the sheet, it hides the activity's image view, starts the install-referrer helper and
 * asks the view model for an upgrade check.
 */
package com.ai.social.common

import app.ui.adapter.LoginMethodAdapter
import ai.spark.net.login.SparkLoginSdk
import ai.spark.net.login.google.LoginViewCallbacks
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.LoginConfig
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.utils.AppSession
import com.ai.social.common.bean.LoginMethodBean
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.manager.InstallReferrerHelper
import com.example.loglib.AILog
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.resource2.DrawableRes as DrawableResources
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.StyleResources
import app.resource2.ViewIds
import app.tracking.SessionStore
import resutils.getResString as getString

class LoginSetupRunnable (val autoNavigate: Boolean, val activity: LoginActivity, val viewModel: HomeViewModel) : Runnable {
    override fun run() {
        // Users who navigate automatically never see the sheet, and finishing the activity keeps
        // the back button from returning to the login screen.
        if (autoNavigate) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            AdjustEventTracker.trackLogin()
            activity.finish()
        } else if (!activity.isFinishing && !activity.isDestroyed) {
            activity.bottomSheetDialog = BottomSheetDialog(activity, StyleResources.BottomSheetDialog)
            val bottomSheetView = LayoutInflater.from(activity).inflate(LayoutIds.view_login_bottom_sheet, null)
            activity.bottomSheetDialog?.setContentView(bottomSheetView)
            activity.bottomSheetDialog?.window?.attributes?.apply {
                // A dim amount of zero leaves the screen behind the sheet undimmed.
                dimAmount = 0f
            }
            // Both flags stop the user from dismissing the sheet without picking a login method.
            activity.bottomSheetDialog?.setCancelable(false)
            activity.bottomSheetDialog?.setCanceledOnTouchOutside(false)
            // Clearing first prevents duplicate entries if this runs again for the same activity.
            // The order of adding is the order shown: Google, Facebook, then the direct option.
            activity.loginMethods.clear()
            val context = AppSession.application
            val isGoogleSdkAvailable = SessionStore.isSdkAvailable(SparkLoginSdk.GOOGLE)
            if (isGoogleSdkAvailable) {
                val extraParams = LoginConfig("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                SessionStore.getSdkLauncher(SparkLoginSdk.GOOGLE)?.initialize(
                    activity.applicationContext,
                    extraParams
                )
                activity.loginMethods.add(LoginMethodBean(DrawableResources.icon_login_gg, getString(StringResources.login_method_google), "google"))
            }
            val isFacebookSdkAvailable = SessionStore.isSdkAvailable(
                SparkLoginSdk.FACEBOOK)
            if (isFacebookSdkAvailable) {
                val extraParams1 = LoginConfig()
                SessionStore.getSdkLauncher(SparkLoginSdk.FACEBOOK)?.initialize(activity.applicationContext, extraParams1)
                activity.loginMethods.add(LoginMethodBean(DrawableResources.icon_login_fb, getString(StringResources.login_method_fb), "facebook"))
            }
            // The direct option is always added, so the list is never empty even when neither SDK
            // is available.
            activity.loginMethods.add(LoginMethodBean(DrawableResources.icon_login_tour, getString(StringResources.login_method_tour), "direct"))
            val methodList = bottomSheetView.findViewById<RecyclerView>(ViewIds.rv_login_channel)!!
            methodList.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.VERTICAL, false
            )
            val adapter = LoginMethodAdapter()
            methodList.adapter = adapter
            adapter.submitList(activity.loginMethods)
            adapter.setOnItemClickListener(LoginViewCallbacks(activity, bottomSheetView))
            val stringBuilder = SpannableStringBuilder()
            // The text reads as the statement, a space, the terms span, a localised "and" with
            // spaces on both sides, then the privacy span.
            stringBuilder.append(SpannableString("${activity.getString(StringResources.privacy_statement_)} "))
            stringBuilder.append(
                activity.createAgreementText(
                    1,
                    activity.getString(StringResources.privacy_statement_terms)
                )
            )
            stringBuilder.append(SpannableString(" ${activity.getString(StringResources.privacy_statement_and)} "))
            stringBuilder.append(
                activity.createAgreementText(
                    2,
                    activity.getString(StringResources.privacy_statement_privacy)
                )
            )
            bottomSheetView.findViewById<TextView>(ViewIds.tv_terms)!!.apply {
                // LinkMovementMethod is needed for clickable spans in this text to respond to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = stringBuilder
            }
            // If showing the sheet fails, the error is printed and ignored, so the rest of the
            // setup still runs.
            try {
                activity.bottomSheetDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (activity.binding.imageView as ImageView).visibility = View.GONE
            AILog.tag("logLogin").i("check install referrer")
            // Constructed only for its side effects, and the instance is not kept.
            InstallReferrerHelper(activity)
            viewModel.checkAppUpgrade()
        }
    }
}
