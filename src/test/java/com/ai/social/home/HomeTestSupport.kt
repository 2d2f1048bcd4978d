package com.ai.social.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resource2.ViewIds
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubState

/** Opens the main screen's Home tab after a guest login, with the feed the login loaded. */
object HomeTestSupport {

    /** The logged-in user as the stub server holds it. */
    val user: StubState.User get() = TestApp.server.state().users[AppSession.getUserId()]!!

    /**
     * The device's guest, placed in New York, is set up by [setup] on the server, then logs in,
     * which loads the user and the feed, and the main screen opens on Home.
     */
    fun openHome(setup: StubState.User.() -> Unit = {}): HomeFragment {
        // The host's media player plays any card's video (Robolectric needs to be told it exists).
        TestApp.closeMainScreens()
        RechargeGuideDialog.showing = false
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Logs in twice: first to know the device's user and set it up, then to load it; each
        // login's feed is awaited, so no request of the first login is left with its old token.
        val vm = SocialViewModelManager.homeViewModel
        for (pass in 1..2) {
            // Today's sign-in is taken, so its reward doesn't change the balances the tests read.
            if (pass == 2) user.apply { businessRegionCode = "NYC"; lastSignIn = TestApp.server.state().today() }.setup()
            val before = vm.vpListCache["1"]
            TestApp.guestLogin()
            idleUntil { vm.vpListCache["1"] != null && vm.vpListCache["1"] !== before }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        idleUntil { home.vpLayout.vpDataList.isNotEmpty() }
        return home
    }

    /** Swipes to the card of partner [code] and taps it. */
    fun tapCard(home: HomeFragment, code: String) {
        val position = home.vpLayout.vpDataList.indexOfFirst { it.code == code }
        val pager = home.vpLayout.binding.rvPage as ViewPager2
        pager.setCurrentItem(position, false)
        ShadowLooper.idleMainLooper()
        val list = pager.getChildAt(0) as RecyclerView
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(ViewIds.touchable_view)!!.performClick()
        ShadowLooper.idleMainLooper()
    }
}
