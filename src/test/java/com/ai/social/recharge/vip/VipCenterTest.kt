package com.ai.social.recharge.vip

import android.content.Context
import android.content.Intent
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.http.AIOkHttpClientManager
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.android.billingclient.api.HostBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/** The VIP centre (new page): plans, subscribing through the store stand-in, and unfinished deliveries. */
@RunWith(RobolectricTestRunner::class)
class VipCenterTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val state get() = TestApp.server.state()
    private val user: StubState.User get() = state.users[AppSession.getUserId()]!!
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)

    @Before
    fun login() {
        TestApp.destroyScreens()
        TestApp.guestLogin()
        user.vipExpireTime = 0
        state.orders.values.removeIf { it.userId == user.userId }
        prefs.edit().remove("unDeliverSub").remove("unDeliverSubTime").commit()
        TestApp.guestLogin()
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        settle()   // the login's own user-info call answers before a page opens (each answer asks a free user's plans again)
    }

    /** Runs the main looper until no request is in flight and the last answer has reached the screens. */
    private fun settle() {
        idleUntil { AIOkHttpClientManager.instance.dispatcher.runningCallsCount() == 0 }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
    }

    private fun openVipCenter(): VipCenterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipCenterActivity::class.java).putExtra("FROM", "Mine")
        return Robolectric.buildActivity(VipCenterActivity::class.java, intent).setup().get()
    }

    @Test
    fun plansListedAndAPaidSubscriptionMakesTheUserVip() {
        val page = openVipCenter().supportFragmentManager.fragments.filterIsInstance<VipPageFragmentNew>().single()
        idleUntil { page.binding.constantBtn.isSelected }
        val vm = page.viewModel
        assertEquals(listOf("vip_week", "vip_month", "vip_year"), vm.subscriptionProductList.map { it.productId })
        assertEquals(1, vm.selectedProductIndex)   // the recommended plan
        val plans = page.binding.recyclerVip.apply { measure(0, 0); layout(0, 0, 1080, 5000) }
        plans.findViewHolderForAdapterPosition(0)!!.itemView.performClick()   // the weekly plan is chosen

        // Unpaid: an order is made, nothing is delivered, the user stays free.
        val delivered = state.orders.values.count { it.delivered }   // other tests' orders
        page.binding.constantBtn.performClick()
        idleUntil { state.orders.values.any { it.userId == user.userId } }
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        ShadowLooper.idleMainLooper()
        assertEquals(0, state.vipState(user))
        assertEquals(delivered, state.orders.values.count { it.delivered })

        // Paid: acknowledged in the store, delivered by the server; the page turns to "already VIP".
        HostBillingClient.payNext()
        page.binding.constantBtn.performClick()
        idleUntil { !page.binding.constantBtn.isSelected }
        assertEquals(1, state.vipState(user))
        assertTrue(HostBillingClient.owned().last().isAcknowledged)
        assertEquals(listOf("vip_week"), HostBillingClient.owned().last().products)   // the chosen plan, not the recommended one
        assertFalse(prefs.contains("unDeliverSub"))
    }

    @Test
    fun oldPageListsThePlansForAFreeUser() {
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_OLD
        val page = openVipCenter().supportFragmentManager.fragments.filterIsInstance<VipPageFragmentOld>().single()
        idleUntil { page.viewModel.subscriptionProductList.isNotEmpty() }
        assertEquals(listOf("vip_week", "vip_month", "vip_year"), page.viewModel.subscriptionProductList.map { it.productId })
        assertTrue(page.binding.constantBtn.isSelected)   // plans to buy, not "already VIP"
        assertEquals(1, page.viewModel.selectedProductIndex)   // the recommended plan
    }

    private fun undelivered(savedAgo: Long): StubState.Order {
        val order = StubState.Order().apply {
            orderId = "ordX"; payload = "payload-" + System.nanoTime(); userId = user.userId; productId = "vip_week"
            sub = true; createTime = state.now() - savedAgo
        }
        state.orders[order.payload] = order
        prefs.edit().putString("unDeliverSub", """{"productId":"vip_week","developerPayload":"${order.payload}","subscriptionReceipt":"host-token-x","payOrderId":"GPA.X"}""")
            .putLong("unDeliverSubTime", System.currentTimeMillis() - savedAgo).commit()
        return order
    }

    @Test
    fun undeliveredSubscriptionIsDeliveredAgainWithinThreeDays() {
        val recent = undelivered(2 * 86_400_000L)
        openVipCenter()
        idleUntil { recent.delivered }
        idleUntil { !prefs.contains("unDeliverSub") }
        assertEquals(1, state.vipState(user))
    }

    @Test
    fun undeliveredSubscriptionOlderThanThreeDaysIsDropped() {
        val old = undelivered(4 * 86_400_000L)
        openVipCenter()
        idleUntil { !prefs.contains("unDeliverSub") }
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertFalse(old.delivered)
        assertEquals(0, state.vipState(user))
    }

    @Test
    fun vipCollectsTheDailyCoinsOnceADay() {
        user.apply { vipExpireTime = state.now() + 10 * 86_400_000L; balance = 0; lastSignIn = state.today() }
        state.vipCoinsClaimed.remove(user.userId)
        ShareDataManager.userInfoViewModel.requestUserInfo()   // as the Mine tab does when it shows
        settle()
        val page = openVipCenter().supportFragmentManager.fragments.filterIsInstance<VipPageFragmentNew>().single()
        settle()
        assertEquals(state.vipDailyCoins, page.userInfo?.vipObtainCoins)
        assertFalse(page.binding.constantBtn.isSelected)   // already a VIP: no plans to buy
        val collect = page.binding.tvCollect
        assertEquals("${state.vipDailyCoins}", page.binding.tvBtnMoney.text.toString())   // the daily coins amount
        assertEquals("Collect", collect.text.toString())
        assertTrue(collect.isClickable && collect.alpha == 1f)

        collect.performClick()
        idleUntil { page.userInfo?.vipObtainCoinsState == 1 }
        assertEquals(state.vipDailyCoins.toLong(), user.balance)
        assertEquals("Collected", collect.text.toString())
        assertTrue(!collect.isClickable && collect.alpha < 1f)   // greyed, takes no tap
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        page.binding.tvCollect.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(state.vipDailyCoins.toLong(), user.balance)
    }
}
