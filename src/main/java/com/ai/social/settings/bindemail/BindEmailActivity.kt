package com.ai.social.settings.bindemail

import android.os.Bundle
import android.support.v4.media.e_2
import android.view.ViewGroup
import androidx.appcompat.app.s_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import app.resource2.LayoutIds
import app.resource2.ViewIds
import app.resources.ColorRes
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AppSession
import java.util.Objects

/**
 * Settings: Bind email page container.
 *
 * - Embeds a [NavHostFragment] for the bind / verify-code navigation flow.
 * - Status bar is transparent, navigation bar uses `navbar_color`.
 */
class BindEmailActivity : BaseActivity<BindEmailViewModel>() {

    override fun createView(savedInstanceState: Bundle?) {
        val navbarColor = ColorRes.navbar_color

        // Force-set transparent status bar + themed navigation bar
        val decorView = window.decorView as ViewGroup
        e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navbarColor)
        // Keeps the layout content clear of the now-transparent status bar.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        val rootView = layoutInflater.inflate(LayoutIds.activity_bind_email, null, false)
        Objects.requireNonNull(rootView, "rootView")
        setContentView(s_2(rootView as ConstraintLayout).c as ConstraintLayout)

        // Only on first creation: after recreation the NavHostFragment restores its own back
        // stack, and navigating again would push a second email page.
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager
                .findFragmentById(ViewIds.nav_host_fragment) as NavHostFragment)
                .navController
            // Start at the email-entry step only while no email is bound yet.
            if (AppSession.getUserInfo().email.isEmpty()) {
                // With an email already bound, no navigation happens and the graph's start
                // destination stays shown.
                navController.navigate(ViewIds.bindEmailFragment)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun createObserver() {}
}
