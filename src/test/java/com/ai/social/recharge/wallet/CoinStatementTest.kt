package com.ai.social.recharge.wallet

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.CoinDetailAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubState

/** The coin statement the wallet's "Details" opens: the last 7 days' records (credits and spends), 10 a page, newest first. */
@RunWith(RobolectricTestRunner::class)
class CoinStatementTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @Test
    fun detailsListTheLastSevenDaysTenAPage() {
        TestApp.destroyScreens()
        // The page counts its 7 days on the device's calendar, which on this host starts at the
        // epoch: set the device clock to today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        TestApp.guestLogin()
        val state = TestApp.server.state()
        val user: StubState.User = state.users[AppSession.getUserId()]!!
        state.coinRecords.removeIf { it.userId == user.userId }
        // Twelve recharges in the last days and one 8 days ago, which the statement leaves out.
        for (i in 0..12) {
            state.coinRecords.add(StubState.CoinRecord().apply {
                code = "r$i"; userId = user.userId; coins = 10L + i; balance = 100L + i; type = 1
                content = "Recharge $i"; createTime = state.now() - (if (i == 0) 8 * 86_400_000L else (13 - i) * 3_600_000L)
            })
        }
        // Then a spend: the user unlocks Aria (30 coins) as Home's card does.
        user.balance = 100
        user.unlocked.remove("vp1002")
        var unlocked = false
        SocialViewModelManager.homeViewModel.unlockVirtualPerson("vp1002", { unlocked = true }, { _, _ -> })
        idleUntil { unlocked }
        Thread.sleep(1000)  // the page asks for the records up to the current second

        // The wallet's "Details" opens the statement.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        wallet.binding.tvDetailValue.performClick()
        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(CoinStatementActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(CoinStatementActivity::class.java, intent).setup().get()
        idleUntil { page.coinDetails.size == 10 }
        assertEquals("Recharge 12", page.coinDetails[1].content)
        val list = page.binding.fourthProvider as RecyclerView
        assertEquals(View.VISIBLE, list.visibility)
        // The spend comes first, as an expenditure of 30 that left 70.
        val spend = (list.findViewHolderForAdapterPosition(0) as CoinDetailAdapter.CoinDetailViewHolder).binding
        assertEquals(listOf("Expenditure", "30", "70"), listOf(spend.tvIncomeTitle, spend.tvIncomeValue, spend.tvBalanceValue).map { it.text.toString() })

        // Loading more brings the last three; the one older than 7 days never comes.
        // (the listener the page gave the refresh layout, as a pull at the list's end calls it)
        val refresh = page.binding.fifthProvider as SmartRefreshLayout
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (loadMore.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        idleUntil { page.coinDetails.size == 13 }
        assertEquals("Recharge 1", page.coinDetails.last().content)
    }
}
