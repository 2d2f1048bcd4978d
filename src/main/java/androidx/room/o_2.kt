package androidx.room

import app.ui.callbacks.LevelPoller

/**
 * Runnable for a posted job; kind picks it. Kind 5: LevelPoller's poll task, which reports a level
 * and reschedules itself.
 */
public class o_2(@JvmField val d: Any?, @JvmField val c: Int) : Runnable {
    override fun run() {
        when (c) {
            5 -> (d as LevelPoller).pollLevel()
        }
    }
}
