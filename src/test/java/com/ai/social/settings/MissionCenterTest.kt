/*
 * Tests MissionCenterActivity against the stub server. open() logs in and lets each test set the
 * user's record. It then waits until the screen's own sign-in and task-centre answers have
 * replaced what the shared view model held before. The sign-in tab is read through its adapter and
 * grid, the task tabs through the ViewPager2 pages and their nested group lists. Reward dialogs
 * are caught with fragment lifecycle callbacks. One test moves the server clock, and restore()
 * puts the saved clock back after each test, so later tests run on it again.
 */
package com.ai.social.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resource2.ViewIds
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.utils.AppSession
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.dialog.SignInSuccessDialog
import com.ai.social.settings.fragment.SignInFragment
import com.ai.social.settings.fragment.TaskCenterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubState
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

/** The mission centre: the 7-day sign-in grid and its button, the task tabs and their rewards. */
@RunWith(RobolectricTestRunner::class)
class MissionCenterTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val state get() = TestApp.server.state()
    /**
     * A getter, so it follows the user id of the latest login.
     */
    private val user: StubState.User get() = state.users[AppSession.getUserId()]!!
    /**
     * Captured once when the test instance is built, before any test changes state.clock.
     */
    private val clock = TestApp.server.state().clock
    /**
     * Set by open(); the activity and the later lifecycle steps are reached through it.
     */
    private lateinit var controller: ActivityController<MissionCenterActivity>
    private val activity get() = controller.get()

    @After
    fun restore() {
        state.clock = clock
    }

    /** Logs in, lets [setup] set the user on the server, and opens the mission centre as the Mine row does. */
    private fun open(setup: StubState.User.() -> Unit): SignInFragment {
        TestApp.guestLogin()
        // Setup runs on the server's record before the screen asks for it, so the first answer
        // already carries the changes.
        user.setup()
        val shared = SocialViewModelManager.shareDataViewModel
        // The current values are kept as references, so a new answer can be told from an old one
        // by identity.
        val (signs, tasks) = shared.signInResponse.value to shared.taskCenterResponse.value
        controller = Robolectric.buildActivity(MissionCenterActivity::class.java).setup()
        // The screen's own request answered (not an earlier screen's) and the grid shows it.
        idleUntil { shared.signInResponse.value !== signs && shared.taskCenterResponse.value !== tasks }
        // The grid counts as ready only when the adapter holds the very list from the latest
        // answer, not an older one.
        idleUntil { signIn()?.view != null && signIn()!!.adapter.items === shared.signInResponse.value!!.stateList }
        ShadowLooper.idleMainLooper()
        return signIn()!!
    }

    private fun signIn() = activity.supportFragmentManager.fragments.filterIsInstance<SignInFragment>().firstOrNull()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun dayLabels(page: SignInFragment): List<String> {
        val grid = laidOut(page.requireView().findViewById(ViewIds.recycler_sign)!!)
        // Reads the date label of each of the seven grid cells, in order.
        return (0 until 7).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(ViewIds.tv_time)!!.text.toString() }
    }

    /** Records the "+N" of each reward dialog [host] shows (the dialog closes itself after a second). */
    private fun rewardsShown(host: Fragment): MutableList<String> {
        val shown = mutableListOf<String>()
        // Registered on the host's child manager, so each dialog the host shows is seen. Passing
        // false limits this to direct children.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The amount is read when the dialog's view is created, before the dialog closes
                // itself.
                if (f is SignInSuccessDialog) shown.add(v.findViewById<TextView>(ViewIds.tv_coin)!!.text.toString())
            }
        }, false)
        return shown
    }

    /** Shows task tab [index] and waits for its groups. */
    private fun taskTab(index: Int, tab: String): TaskCenterFragment {
        val pager = activity.findViewById<ViewPager2>(ViewIds.view_pager)!!
        // Switching without smooth scroll makes the page current at once.
        pager.setCurrentItem(index, false)
        // An exact size lets ViewPager2 create and attach the page's fragment during layout.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        // The tab label picks the right page among the task fragments that exist.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TaskCenterFragment>().first { it.tab == tab }
        idleUntil { page.taskCenterList.isNotEmpty() }
        return page
    }

    /** The action button of task [code] on [page]. */
    private fun taskButton(page: TaskCenterFragment, code: String): TextView {
        val groups = laidOut(page.requireView().findViewById(ViewIds.recycler_task)!!)
        for (g in 0 until groups.adapter!!.itemCount) {
            // Each group row holds its own inner list with the same id. Laying it out creates that
            // group's task holders.
            val tasks = laidOut(groups.findViewHolderForAdapterPosition(g)!!.itemView.findViewById(ViewIds.recycler_task)!!)
            // The task's index in the group's data is used as its adapter position in the inner
            // list.
            val index = page.taskCenterList[g].tasks.indexOfFirst { it.code == code }
            if (index >= 0) return tasks.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(ViewIds.tv_btn)!!
        }
        // Fails the test when no group has a task with this code.
        throw AssertionError("no task $code")
    }

    @Test
    fun signingInShowsTheRewardAndRefreshesTheBalance() {
        // A user who never signed in, with no streak and no coins.
        val page = open { lastSignIn = null; signInStreak = 0; balance = 0 }
        val button = page.requireView().findViewById<TextView>(ViewIds.tv_sign_in)!!
        assertEquals("Sign in", button.text.toString())
        val shown = rewardsShown(page)
        button.performClick()
        idleUntil { shown.isNotEmpty() }
        // The first day pays signInCoins[0], shown as a plus sign followed by the amount.
        assertEquals(listOf("+${state.signInCoins[0]}"), shown)
        assertEquals(state.today(), user.lastSignIn)
        // The balance in the shared user info refreshes to that same amount.
        idleUntil { ShareDataManager.userInfoViewModel.userInfoResp.value?.balance == state.signInCoins[0].toLong() }

        // A second tap the same day (half a second on: the button drops quicker taps) is paid nothing
        // and shows no reward.
        Thread.sleep(500)
        button.performClick()
        // A refused tap shows nothing on screen, so the wait is on the view model's answer, a
        // reward of zero coins.
        idleUntil { page.viewModel.receiveTaskRewardLiveData.value?.rewardCoins == 0 }
        ShadowLooper.idleMainLooper()
        // Still one dialog: a zero reward shows none.
        assertEquals(1, shown.size)
        assertEquals(state.signInCoins[0].toLong(), user.balance)
    }

    @Test
    fun gridLabelsEachDayWithItsOwnMonth() {
        val now = LocalDate.now()
        fun label(d: LocalDate) = "%02d.%02d".format(d.monthValue, d.dayOfMonth)
        // The 2nd of this month, signed in since the 29th (or so) of the last: the grid starts three days back.
        val second = now.withDayOfMonth(2)
        // The server clock is fixed at 10:00 UTC on the 2nd of this month, so the server's today
        // is that day.
        state.clock = Clock.fixed(second.atTime(10, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC)
        // Signed in yesterday with a streak of three, so the signed days reach back into last
        // month.
        val page = open { lastSignIn = second.minusDays(1); signInStreak = 3; balance = 0 }
        // The labels run over seven days from three days before the 2nd. If last month has 30
        // days, the first two cells carry last month's number and the other five this month's.
        assertEquals((0L until 7).map { label(second.minusDays(3).plusDays(it)) }, dayLabels(page))
        assertEquals(listOf(1, 1, 1, 2, 2, 2, 3), page.adapter.items.map { it.state })
    }

    @Test
    fun taskRewardIsPaidOnce() {
        TestApp.guestLogin()
        // guestLogin runs first so that user names this session's record. The claim is then
        // removed so the task can be collected again even if an earlier test claimed it.
        user.tasksClaimed.remove("bind_email")
        // With an address set, the bind_email row is expected to offer Collect, as asserted below.
        open { email = "me@mail.example"; balance = 0 }
        // Tab 1 is the one labelled "Task".
        val page = taskTab(1, "Task")
        val claim = taskButton(page, "bind_email")
        assertEquals("Collect", claim.text.toString())
        val shown = rewardsShown(page)
        claim.performClick()
        idleUntil { shown.isNotEmpty() }
        assertEquals(listOf("+50"), shown)
        assertEquals(50L, user.balance)

        // The same row tapped again (half a second on: the button drops quicker taps): the server
        // pays a task once.
        Thread.sleep(500)
        val calls = AtomicInteger()
        // The current handler is kept, so the wrapper can count calls while still answering as
        // before, and so it can be put back.
        val reward = TestApp.server.routes()["/social/task/receiveReward"]!!
        TestApp.server.route("/social/task/receiveReward") { calls.incrementAndGet(); reward.handle(it) }
        try {
            claim.performClick()
            // Waits for the second request to reach the server; a short pause and a drain then let
            // any answer be shown.
            idleUntil { calls.get() == 1 }
            Thread.sleep(300)
            ShadowLooper.idleMainLooper()
        } finally {
            // Restored in finally, so a failure here leaves no counting handler for later tests.
            TestApp.server.route("/social/task/receiveReward", reward)
        }
        // Still one dialog and the same 50 coins: the second claim paid nothing.
        assertEquals(1, shown.size)
        assertEquals(50L, user.balance)
        assertTrue("bind_email" in user.tasksClaimed)
    }

    @Test
    fun socialTaskOpensItsLinkAndIsReportedOnReturn() {
        TestApp.guestLogin()
        // Progress and claim are cleared, so the task starts unfinished.
        user.taskProgress.remove("follow_twitter")
        user.tasksClaimed.remove("follow_twitter")
        open { }
        val page = taskTab(2, "Extra Bonus")
        taskButton(page, "follow_twitter").performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://twitter.com/example_app", link.dataString)

        // Back from the link: the task is reported done and the list shows it to collect.
        controller.pause().stop().restart().start().resume()
        // The pause, stop, restart, start and resume walk is what returning from the link looks
        // like to the activity; the report is made on that path.
        idleUntil { user.taskProgress["follow_twitter"] == 1 }
        // In the list's data, state 1 is what shows the Collect button.
        idleUntil { page.taskCenterList.flatMap { it.tasks }.first { it.code == "follow_twitter" }.state == 1 }
        ShadowLooper.idleMainLooper()
        assertEquals("Collect", taskButton(page, "follow_twitter").text.toString())
    }
}
