package com.ai.social.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.home.dialog.TripConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState
import java.util.concurrent.atomic.AtomicInteger

/** The home city button opens the city list; a plane ticket moves the user and the feed to another region. */
@RunWith(RobolectricTestRunner::class)
class ChangeCityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /** Logs in as a non-VIP in New York with [balance] coins and opens the main screen. */
    private fun homeWith(balance: Long): Pair<HomeFragment, StubState.User> {
        // The login loads the feed; it is awaited, so its answer can't land after the new city's.
        val vm = SocialViewModelManager.homeViewModel
        val before = vm.vpListCache["1"]
        TestApp.guestLogin()
        idleUntil { vm.vpListCache["1"] != null && vm.vpListCache["1"] !== before }
        TestApp.closeMainScreens()
        val user = TestApp.server.state().users[AppSession.getUserId()]!!
        user.balance = balance
        user.vipExpireTime = 0
        user.businessRegionCode = "NYC"
        user.lastSignIn = TestApp.server.state().today()   // today's sign-in reward is already paid
        // The city an earlier test switched to would be replayed to the new home page.
        SocialViewModelManager.homeViewModel.switchCity.value = null
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        idleUntil { AppSession.getUserInfo().balance == balance && home.vpLayout.vpDataList.isNotEmpty() }
        return home to user
    }

    /** Taps [view] as a user would: the app drops a tap that comes within 500 ms of the one before. */
    private fun tap(view: View) {
        Thread.sleep(500)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the city button, opens the city list it starts and taps the city [code]; returns the list screen. */
    private fun pickCity(home: HomeFragment, code: String): ChangeCityActivity {
        tap(home.binding.btnChangeCity)
        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(ChangeCityActivity::class.java.name, intent.component!!.className)
        assertEquals("Homepage", intent.getStringExtra("FROM"))
        val cities = Robolectric.buildActivity(ChangeCityActivity::class.java, intent).setup().get()
        tapCity(cities, code)
        return cities
    }

    /** Taps the city [code] in the list of [cities]. */
    private fun tapCity(cities: ChangeCityActivity, code: String) {
        val list = cities.findViewById<RecyclerView>(ViewIds.rv_city_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(ViewIds.tv_city_name)?.text == TestApp.server.state().regions[code]!!.name }
        row.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The ticket the tap opened: its destination and price as shown; then taps its confirm button. */
    private fun confirmTrip(cities: ChangeCityActivity): Pair<String, String> {
        val dialog = cities.supportFragmentManager.findFragmentByTag("TripConfirmDialog") as TripConfirmDialog
        val view = dialog.requireView()
        val shown = view.findViewById<TextView>(ViewIds.tv_trip_destination)!!.text.toString() to
            view.findViewById<TextView>(ViewIds.tv_trip_cost)!!.text.toString()
        tap(view.findViewById<View>(ViewIds.city_dlg_confirm)!!)
        return shown
    }

    /** Runs [block] with the recharge guide free to open and the ticket purchases counted. */
    private fun countingTickets(block: (AtomicInteger) -> Unit) {
        RechargeGuideDialog.showing = false
        val server = TestApp.server
        val tickets = AtomicInteger()
        val buy = server.routes()["/social/homepage/buyAirPlaneTicket"]!!
        server.route("/social/homepage/buyAirPlaneTicket") { tickets.incrementAndGet(); buy.handle(it) }
        try {
            block(tickets)
        } finally {
            server.route("/social/homepage/buyAirPlaneTicket", buy)
        }
    }

    /** The codes of the first page of partners the home feed lists for the city [code]. */
    private fun feedOf(code: String) = TestApp.server.state().partners.values
        .filter { it.regions.isEmpty() || code in it.regions }.map { it.code }.take(10)

    @Test
    fun ticketMovesTheUserAndReloadsHome() {
        val (home, user) = homeWith(100)
        val cities = pickCity(home, "LAX")
        // The ticket shows the city and its price.
        val price = TestApp.server.state().regions["LAX"]!!.ticketPrice
        assertEquals("Los Angeles" to "$price", confirmTrip(cities))

        idleUntil { cities.isFinishing }
        assertEquals(100L - price, user.balance)
        assertEquals("LAX", user.businessRegionCode)
        // Home shows the new city (a name over 8 letters by its short form) and reloads its feed
        // with the partners of Los Angeles.
        assertEquals("LA", home.binding.btnChangeCity.text.toString())
        idleUntil { home.vpLayout.vpDataList.map { it.code } == feedOf("LAX") }
    }

    @Test
    fun tooFewCoinsOpensTheRechargeGuideAndBuysNoTicket() {
        countingTickets { tickets ->
            val (home, user) = homeWith(10)
            val cities = pickCity(home, "TYO")
            confirmTrip(cities)
            idleUntil { cities.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
            val guide = cities.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") as RechargeGuideDialog
            assertEquals("CityChange", guide.requireArguments().getString("FROM"))
            ShadowLooper.idleMainLooper()
            assertFalse(cities.isFinishing)
            assertEquals(0, tickets.get())
            assertEquals(10L, user.balance)
            assertEquals("NYC", user.businessRegionCode)
            guide.dismiss()
        }
    }

    @Test
    fun aRechargeAfterTwoShortTriesBuysOneTicket() {
        countingTickets { tickets ->
            val (home, user) = homeWith(10)
            val cities = pickCity(home, "TYO")
            // Each try with too few coins opens the recharge guide, which the user closes.
            repeat(2) { attempt ->
                if (attempt > 0) tapCity(cities, "TYO")
                confirmTrip(cities)
                idleUntil { cities.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
                (cities.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") as RechargeGuideDialog).dismiss()
                ShadowLooper.idleMainLooper()
            }
            // Then a recharge goes through: one ticket is bought.
            user.balance = 1000
            ShareDataManager.userInfoViewModel.rechargeResult.value = "CityChange" to "recharge_success"
            idleUntil { cities.isFinishing }
            // Home reloads its feed for Tokyo once.
            idleUntil { home.vpLayout.vpDataList.map { it.code } == feedOf("TYO") }
            assertEquals(1, tickets.get())
        }
    }

    @Test
    fun backArrowOffersVipBeforeLeaving() {
        SubscribeVIPDialog.isShowing = false
        val (home, _) = homeWith(10)
        tap(home.binding.btnChangeCity)
        val cities = Robolectric.buildActivity(ChangeCityActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().get()
        // A non-VIP's back arrow asks first; confirming offers VIP and the list stays open.
        tap(cities.findViewById<View>(ViewIds.iv_back)!!)
        val ask = cities.supportFragmentManager.findFragmentByTag("TripConfirmDialog") as TripConfirmDialog
        tap(ask.requireView().findViewById<View>(ViewIds.city_dlg_confirm)!!)
        val vip = cities.supportFragmentManager.findFragmentByTag("SubscribeVIPDialog") as SubscribeVIPDialog
        assertEquals("CityChange", vip.requireArguments().getString("FROM"))
        assertFalse(cities.isFinishing)
        vip.dismiss()
        // Asked again, cancelling leaves.
        tap(cities.findViewById<View>(ViewIds.iv_back)!!)
        val again = cities.supportFragmentManager.findFragmentByTag("TripConfirmDialog") as TripConfirmDialog
        tap(again.requireView().findViewById<View>(ViewIds.city_dlg_cancel)!!)
        assertTrue(cities.isFinishing)
    }
}
