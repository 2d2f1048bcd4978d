package com.ai.social.common

import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * One stub server for all tests: Robolectric keeps the app's statics (its HTTP client among them)
 * from one test class to the next, so the server they point at stays up.
 */
object TestApp {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    /** Runs the main looper until [done] holds (the requests answer on other threads). */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
