/*
 * ViewPager2 callback that steers video preloading by scroll direction and keeps the current page.
 * onPageScrolled sets reverseScroll by comparing the scrolled position with currentPage, which is
 * captured when a drag starts. onPageScrollStateChanged then cancels preload tasks behind that
 * direction while moving, and resumes tasks ahead of it once idle. onPageSelected counts an
 * exposure, updates clickedPosition and posts a ScrollToPositionTask for the new page.
 */
package com.ai.social.home

import androidx.viewpager2.widget.ViewPager2
import com.example.loglib.AILog
import xyz.doikki.videoplayer.util.L

internal class PreloadPageChangeListener(val homeLayout: HomeVideoManager) : ViewPager2.OnPageChangeCallback() {

    /**
     * Page index saved at drag start, compared against in onPageScrolled.
     */
    var currentPage = 0
    /**
     * True when the latest scroll moved toward lower positions.
     */
    var reverseScroll = false

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)

        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            currentPage = (homeLayout.binding.rvPage as ViewPager2).getCurrentItem()
        }
        // With curVideoPlayPos at -1 no task is paused or resumed.
        if (homeLayout.curVideoPlayPos != -1) {
            AILog.tag(homeLayout.logTag).d("onPageScrollStateChanged mCurVideoPlayPos=${homeLayout.curVideoPlayPos} state=$state")
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // 恢复滑动方向上的预加载任务
                val preloadManager = homeLayout.mPreloadManager
                val position = homeLayout.curVideoPlayPos
                val isReverseScroll = reverseScroll
                L.d("resumePreload\uff1a$position isReverseScroll: $isReverseScroll")
                preloadManager.isStartPreload = true
                // E.g. playing 5 after a forward scroll runs the not-yet-preloaded tasks at 6 and
                // above; after a reverse scroll, those below 5.
                for (entry in preloadManager.preloadTasks.entries) {
                    val task = entry.value
                    if (isReverseScroll) {
                        if (task.position < position && !preloadManager.isPreloaded(task.rawUrl)) {
                            task.executeOn(preloadManager.executor)
                        }
                        continue
                    }
                    if (task.position > position && !preloadManager.isPreloaded(task.rawUrl)) {
                        task.executeOn(preloadManager.executor)
                    }
                }
            } else {
                // 暂停滑动方向之外的预加载任务
                val preloadManager = homeLayout.mPreloadManager
                val position = homeLayout.curVideoPlayPos
                val isReverseScroll = reverseScroll
                L.d("pausePreload\uff1a$position isReverseScroll: $isReverseScroll")
                preloadManager.isStartPreload = false
                // The playing position is cancelled too: forward at 5 cancels 5 and lower, reverse
                // cancels 5 and higher.
                for (entry in preloadManager.preloadTasks.entries) {
                    val task = entry.value
                    if (isReverseScroll) {
                        if (task.position >= position) {
                            task.cancel()
                        }
                        continue
                    }
                    if (task.position <= position) {
                        task.cancel()
                    }
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // An equal position keeps the previous direction.
        if (position != currentPage) {
            reverseScroll = position < currentPage
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // While clickedPosition is -1, tracking and exposure counting are skipped.
        if (homeLayout.clickedPosition != -1){
            if (position >= 0 && position < homeLayout.adapter.itemCount) {
                homeLayout.adapter.getItem(position)?.let { item ->
                    homeLayout.trackMateClick("MateShow", item)
                    val count = (homeLayout.viewModel.exposureCounts[item.code] ?: 0) + 1
                    // A new map replaces exposureCounts with the code's count plus one, so a
                    // missing code becomes 1 and 2 becomes 3.
                    homeLayout.viewModel.exposureCounts = homeLayout.viewModel.exposureCounts + (item.code to count)
                }
            }
        }

        val data = homeLayout.viewModel.vpListCache[homeLayout.tabBean.code]

        // E.g. clickedPosition 4, a cached page of 10 and selection 14 gives 5; any other jump
        // sets clickedPosition to the selected position.
        if (data != null && position - homeLayout.clickedPosition == data.size) {
            homeLayout.clickedPosition++
        } else {
            homeLayout.clickedPosition = position
        }
        (homeLayout.binding.rvPage as ViewPager2).post(ScrollToPositionTask(homeLayout, position))

    }

}
