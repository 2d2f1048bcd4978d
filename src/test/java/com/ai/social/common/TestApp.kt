package com.ai.social.common

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.resource2.ViewIds
import com.ai.lib.base.ActivityStack
import com.ai.social.common.vm.LoginViewModel
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * One stub server for all tests: Robolectric keeps the app's statics (its HTTP client among them)
 * from one test class to the next, so the server they point at stays up.
 */
object TestApp {
    /** A test in another graphics mode has a sandbox and server of its own: each use points the app at this one's. */
    val server: StubServer get() = started.also {
        System.setProperty("api.base.url", it.baseUrl())
        System.setProperty("voice.chat.base.url", it.voiceUrl())
        System.setProperty("aws.endpoint", it.baseUrl())
        System.setProperty("push.socket.base.url", it.pushUrl())
    }
    private val started: StubServer by lazy { StubServer.start(0) }

    /** Runs the main looper until [done] holds (the requests answer on other threads). */
    fun idleUntil(done: () -> Boolean) {
        forgetDroppedLayoutPasses()
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            try {
                ShadowLooper.idleMainLooper()
            } catch (e: IllegalStateException) {
                if (!earlierWindow(e)) throw e
            }
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * A window an earlier test left open (Robolectric keeps its screens) may wait on a layout pass whose
     * barrier the looper's reset dropped, or be added again: that window's bookkeeping error is not this test's.
     */
    private fun earlierWindow(e: Throwable) =
        e.stackTrace.any { it.className == "android.view.ViewRootImpl" || it.className == "android.view.WindowManagerGlobal" }

    /** The shown login sheet's list of ways to log in, laid out so its rows can be read and tapped. */
    fun laidOutLoginRows(): RecyclerView {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.rv_login_channel)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Logs in as a guest through LoginViewModel, as the sheet's guest row does. */
    fun guestLogin() {
        val login = LoginViewModel()
        login.loginByDevice()
        idleUntil { login.loginStatus.value == true }
    }

    /**
     * Destroys the main screens earlier tests left open: Robolectric keeps them resumed, and their
     * homes would go on watching the one shared HomeViewModel beside the screen under test.
     */
    fun closeMainScreens() {
        forgetDroppedLayoutPasses()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        ActivityStack.getInstance().activityStack.filterIsInstance<MainActivity>().forEach {
            for (step in listOf(instrumentation::callActivityOnPause, instrumentation::callActivityOnStop, instrumentation::callActivityOnDestroy)) {
                try {
                    step(it)
                } catch (e: IllegalStateException) {
                    if (!earlierWindow(e)) throw e
                }
            }
        }
    }

    /** Hides every open screen, so an earlier test's views draw no more. */
    fun hideScreens() {
        ActivityStack.getInstance().activityStack.forEach { it.window.decorView.visibility = View.GONE }
    }

    /** Destroys every open screen, so none still observes the shared view models. */
    fun destroyScreens() {
        forgetDroppedLayoutPasses()
        ActivityStack.getInstance().activityStack.filterIsInstance<FragmentActivity>()
            // (a screen of an earlier test class may reach native objects that environment has freed)
            .forEach {
                it.window.decorView.visibility = View.GONE   // draws no more (its blur views skip their frames)
                runCatching { (it.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED }
            }
    }

    /**
     * A window an earlier test left open may have asked for a layout pass (say a picture landed in
     * it) whose barrier the looper's reset between tests dropped; running or cancelling that pass
     * would throw. Such a window forgets the pass (a pass whose barrier is still queued is left).
     */
    private fun forgetDroppedLayoutPasses() {
        val barriers = mutableSetOf<Int>()
        val queue = Looper.getMainLooper().queue
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        synchronized(queue) {
            var m = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }.get(queue) as Message?
            while (m != null) {
                if (m.target == null) barriers += m.arg1
                m = next.get(m) as Message?
            }
        }
        // the screens' windows and their dialogs' (the window manager forgets them between tests)
        val windows = ActivityStack.getInstance().activityStack.flatMap { a ->
            listOf(a.window) + ((a as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                .mapNotNull { (it as? DialogFragment)?.dialog?.window })
        }
        for (root in windows.mapNotNull { it.peekDecorView()?.parent }.filter { it.javaClass.simpleName == "ViewRootImpl" }) {
            val scheduled = root.javaClass.getDeclaredField("mTraversalScheduled").apply { isAccessible = true }
            val barrier = root.javaClass.getDeclaredField("mTraversalBarrier").apply { isAccessible = true }
            if (scheduled.getBoolean(root) && barrier.getInt(root) !in barriers) scheduled.setBoolean(root, false)
        }
    }

    /** Robolectric gives each test its own data directory; FileProvider keeps the first one's paths in a static cache. */
    fun forgetFileProviderPaths() {
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as HashMap<*, *>).clear()
    }
}
