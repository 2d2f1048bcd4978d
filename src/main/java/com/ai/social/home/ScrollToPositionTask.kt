/*
 * Runnable posted to the pager that calls playOrStopVideo for its stored position when run.
 */
package com.ai.social.home

internal class ScrollToPositionTask(
    private val homeLayout: HomeVideoManager,
    private val position: Int,
) : Runnable {
    override fun run() {
        homeLayout.playOrStopVideo(position)
    }
}
