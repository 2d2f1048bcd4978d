package com.ai.lib.base

import analytics.EventTracker
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.ai.lib.file.FileUtils2
import com.ai.lib.manager.AppState
import com.ai.lib.utils.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Robolectric creates the application the manifest names and runs its onCreate before the test.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun onCreateRunsToItsEnd() {
        val app = RuntimeEnvironment.getApplication() as AIApplication
        assertSame(app, AppSession.application)
        assertSame(app, AppState.instance!!.getContext())
        assertEquals(32, app.traceId.length)
        // InitContextObserver is on the process lifecycle.
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount > 0)
        // The trackers got the global parameters.
        assertEquals(app.traceId, EventTracker.LogTracker.globalParameters["TraceID"])

        // The background start (GAID, install referrer, Adjust, PushHelper.initService) ends by
        // creating the app's folders; wait for the last of them.
        val temp = File(FileUtils2.getExternalFilesPath(app) + "/temp")
        val deadline = System.currentTimeMillis() + 20_000
        while (!temp.isDirectory && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue("background start did not reach the folders", temp.isDirectory)
    }
}
