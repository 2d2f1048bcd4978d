package com.ai.social.recharge.wallet

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState

/**
 * Buying coins in the wallet: the packages the server sells that the store lists, bought through
 * the store stand-in, verified and delivered by the server.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val state get() = TestApp.server.state()
    private val user: StubState.User get() = state.users[AppSession.getUserId()]!!

    @Before
    fun login() {
        TestApp.destroyScreens()
        TestApp.guestLogin()
        user.lastSignIn = state.today()
        user.balance = 40
        TestApp.guestLogin()
    }

    private fun openWallet(): WalletActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WalletActivity::class.java).putExtra("FROM", "Mine")
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        idleUntil { wallet.binding.btnRecharge.visibility == View.VISIBLE }
        return wallet
    }

    private fun delivered() = state.orders.values.count { it.userId == user.userId && it.delivered }

    @Test
    fun problemLinkWithNoMailAppLeavesTheWalletOpen() {
        // No app on this device takes the mail.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val wallet = openWallet()
        wallet.binding.tvProblemSolve.performClick()
        assertFalse(wallet.isFinishing)
    }

    @Test
    fun unpaidPurchaseLeavesTheBalanceAPaidOneAddsTheCoins() {
        val wallet = openWallet()
        // The store lists the three packages; the welfare offer stays out of the list.
        assertEquals(listOf("coins_100", "coins_550", "coins_1200"), wallet.rechargePriceList.map { it.productId })
        assertEquals("40", wallet.binding.tvBalanceValue.text.toString())

        // The welfare offer shows with its 30-minute countdown.
        assertEquals(View.VISIBLE, wallet.binding.welfareProduct.visibility)

        // The store stand-in answers unpaid: an order is made but nothing is verified or delivered.
        val orders = state.orders.size
        wallet.binding.btnRecharge.performClick()
        idleUntil { state.orders.size == orders + 1 }
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        ShadowLooper.idleMainLooper()
        assertEquals(0, delivered())
        assertEquals(40, user.balance)
        assertEquals("40", wallet.binding.tvBalanceValue.text.toString())

        // The second package, paid: consumed in the store, verified and delivered: +550 coins shown.
        wallet.binding.rvRechargeList.measure(0, 0)
        wallet.binding.rvRechargeList.layout(0, 0, 1080, 1920)
        wallet.binding.rvRechargeList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        HostBillingClient.payNext()
        wallet.binding.btnRecharge.performClick()
        idleUntil { wallet.binding.tvBalanceValue.text.toString() == "590" }
        assertEquals(590, user.balance)
        assertEquals(1, delivered())
        assertTrue(HostBillingClient.owned().none { "coins_550" in it.products })   // consumed
    }
}
