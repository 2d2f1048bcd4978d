/*
 * Robolectric tests of the paywall against the stub server. openMain signs in a guest with 5 coins
 * and no VIP, then opens MainActivity. The tests call handleResponse with failing codes and check
 * which dialog or activity appears. They also complete purchases through HostBillingClient and
 * check the balance and VIP state the server keeps.
 */
package com.ai.lib.recharge

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.IdRes
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.handleResponse
import com.ai.lib.utils.AppSession
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.recharge.vip.VipCenterActivity
import com.android.billingclient.api.HostBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/**
 * The server's paywall: a reply with errCode 8052 (not enough coins) opens the recharge dialog and
 * 8051 (not VIP) the VIP offer, where a purchase can be made on the spot.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading TestApp.server here makes the stub server exist before the first test runs.
            TestApp.server
        }
    }

    private val state get() = TestApp.server.state()
    /**
     * Looked up by the signed-in id on every read, so it follows whichever guest login is current.
     * The !! fails if the server has no such user.
     */
    private val user: StubState.User get() = state.users[AppSession.getUserId()]!!
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        // The user's fields are set between the two guest logins, so the second login runs against
        // today's sign-in, 5 coins and no VIP. The static showing flags are reset here because
        // they outlive each test's activity.
        TestApp.closeMainScreens()
        TestApp.destroyScreens()
        TestApp.guestLogin()
        user.lastSignIn = state.today()
        user.balance = 5
        user.vipExpireTime = 0
        TestApp.guestLogin()
        RechargeGuideDialog.showing = false
        SubscribeVIPDialog.isShowing = false
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Drains the queue of started activities, so later nextStartedActivity checks see only
        // activities that the test itself started.
        while (shadowOf(main as Activity).nextStartedActivity != null) { }
    }

    /**
     * Builds a failed reply (result 0) and passes it through handleResponse with no-op callbacks.
     * position names the place the request came from.
     */
    private fun fail(errCode: Int, position: String?) =
        handleResponse(APIResponse<Any>(result = 0, errCode = errCode, reason = "paywall"), {}, { _, _ -> }, position)

    private fun fragment(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun errorCodesOpenTheirOffersExceptWhereTheCallerSaysNot() {
        // From the Homepage and CreateMate positions, neither code shows a dialog or starts an
        // activity.
        fail(8052, "Homepage")
        fail(8051, "CreateMate")
        ShadowLooper.idleMainLooper()
        assertNull(fragment("RechargeGuideDialog"))
        assertNull(shadowOf(main as Activity).nextStartedActivity)

        // With the full-page subscription type, 8051 starts VipCenterActivity. After switching to
        // the half-page type, it shows SubscribeVIPDialog inside this activity.
        fail(8051, "Chat")
        assertEquals(VipCenterActivity::class.java.name, shadowOf(main as Activity).nextStartedActivity.component!!.className)
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_HALF_NEW
        fail(8051, "Chat")
        ShadowLooper.idleMainLooper()
        assertTrue(fragment("SubscribeVIPDialog") is SubscribeVIPDialog)

        fail(8052, "Chat")
        ShadowLooper.idleMainLooper()
        assertTrue(fragment("RechargeGuideDialog") is RechargeGuideDialog)
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // A measure spec of 0 means unspecified. The fixed layout gives the list a real size, so
        // it creates view holders, and position 0 can be found below.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun rechargeDialogBuysCoinsWhenPaid() {
        var result: Boolean? = null
        RechargeGuideDialog.show(main.supportFragmentManager, "Chat") {
            listener = object : RechargeGuideDialog.RechargeGuideListener {
                override fun onResult(paySuccess: Boolean) { result = paySuccess }
                override fun onMoreRecharge(dialog: RechargeGuideDialog) {}
            }
        }
        // The price list fills only after the dialog has loaded its products, so the test waits
        // for it to be non-empty before reading it.
        idleUntil { (fragment("RechargeGuideDialog") as RechargeGuideDialog?)?.priceList?.isNotEmpty() == true }
        val dialog = fragment("RechargeGuideDialog") as RechargeGuideDialog
        // The one-time packages, cheapest first, then "more"; the welfare offer is left out.
        assertEquals(listOf("coins_100", "coins_550", "coins_1200", ""), dialog.priceList.map { it.productId })

        HostBillingClient.payNext()
        laidOut(dialog.binding.rvRechargeList).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(IdRes.layout_recharge_item)!!.performClick()
        idleUntil { result != null }
        assertEquals(true, result)
        // The 5 coins from openMain plus the first package's 100 make 105.
        assertEquals(105, user.balance)
    }

    @Test
    fun subscribeDialogMakesTheUserVipWhenPaid() {
        SubscribeVIPDialog.show(main.supportFragmentManager, "Chat")
        idleUntil { (fragment("SubscribeVIPDialog") as SubscribeVIPDialog?)?.productList?.isNotEmpty() == true }
        val dialog = fragment("SubscribeVIPDialog") as SubscribeVIPDialog
        assertEquals(listOf("vip_week", "vip_month", "vip_year"), dialog.productList.map { it.productId })
        assertEquals(1, dialog.selectedIndex)   // the recommended plan

        HostBillingClient.payNext()
        dialog.binding.btnSubscribeVip.performClick()
        // Finishes once the server reports VIP state 1 for the user and the dialog has been
        // removed.
        idleUntil { state.vipState(user) == 1 && fragment("SubscribeVIPDialog") == null }
    }
}
