/*
 * Hosts the subscription page. It picks the old or new page fragment from the A/B test value and
 * tells the view model which version and source are shown. It also relays delivery results to the
 * app-wide user info view model. initView copies pageVersion into the view model, so createView
 * must already have set it. On destroy, the last delivery outcome goes to the first
 * SubscribeVIPEvent implementation that ServiceLoader finds.
 */
package com.ai.social.recharge.vip

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.commit
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.SubscribeVIPEvent
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.vm.SubscribeViewModel
import com.ai.social.R
import java.util.ServiceLoader

class VipCenterActivity : BaseActivity<SubscribeViewModel>() {

    /**
     * Holds the last delivery outcome and stays false if no result arrives before the page closes.
     */
    var subscribeSuccess = false

    var pageVersion: String = ""

    override fun createObserver() {
        // Each non-null result is mapped to a FAIL or SUCC tag paired with the page source. The
        // value is then cleared to null so the same outcome is not handled again when the observer
        // receives the current value anew. The null check skips that cleared value.
        mViewModel.deliverSuccess.observe(this) { success: Boolean? ->
            if (success != null) {
                subscribeSuccess = success
                if (!success) {
                    ShareDataManager.userInfoViewModel.subscribeResult.value =
                        Pair(mViewModel.pageFrom, "subscribe_vip_FAIL")
                } else {
                    ShareDataManager.userInfoViewModel.subscribeResult.value =
                        Pair(mViewModel.pageFrom, "subscribe_vip_SUCC")
                }
                mViewModel.deliverSuccess.value = null
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        // Draw behind the system bars with a transparent status bar
        val navbarColor = com.ai.lib.R.color.navbar_color
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(navbarColor)
        decorView.getChildAt(0)?.fitsSystemWindows = true
        val subsPgType = ABTestModel.subsPgType
        val fragment =
            if (subsPgType == "social_subscription_ui_full_screen_equity_old" ||
                subsPgType == "social_subscription_ui_half_screen_equity_old"
            ) {
                // Only the two old equity variants get V1. Any other value, including an empty or
                // unknown one, gets the new page.
                pageVersion = "V1"
                VipPageFragmentOld()
            } else {
                pageVersion = "V2"
                VipPageFragmentNew()
            }
        setContentView(layoutInflater.inflate(R.layout.activity_vip_center, null, false) as FrameLayout)
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a second copy. In that case the fragment built above goes unused,
        // though pageVersion is still set.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.fragment_container, fragment)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.pageFrom = intent.getStringExtra("FROM") ?: ""
        mViewModel.version = pageVersion
        mViewModel.checkUnDeliverSub()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no implementation is registered, firstOrNull returns null and nothing happens.
        ServiceLoader.load(SubscribeVIPEvent::class.java)
            .firstOrNull()
            ?.exitFullVipPg(subscribeSuccess)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
