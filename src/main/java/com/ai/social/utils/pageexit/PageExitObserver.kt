/*
 * Watches a page's lifecycle so that, when the page resumes, it can report whether the page went
 * to the background while an exit result was awaited. The caller sets awaitingExitResult; onStop
 * records a stop, and onResume reports the result and resets both flags.
 */
package com.ai.social.utils.pageexit

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.example.loglib.AILog
import pagecallback.PageExitCallback

/**
 * 页面退出观察者：等待退出结果期间，页面经历onStop后再onResume时，
 * 通过PageExitCallback回调onPageExitResult
 */
class PageExitObserver(val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    private var pageExitResult = false
    var awaitingExitResult = false

    init {
        // Registers itself on construction, so creating the object is enough to start observing.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AILog.tag(PageExitObserver::class.java.simpleName).d("onStop")
        if (awaitingExitResult) {
            pageExitResult = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AILog.tag(PageExitObserver::class.java.simpleName).d("onResume")
        // If no onStop came in between, the reported result is false.
        if (awaitingExitResult) {
            AILog.tag(PageExitObserver::class.java.simpleName).d("onResume onPageExitResult=$pageExitResult")
            (lifecycleOwner as? PageExitCallback)?.onPageExitResult(pageExitResult)
            pageExitResult = false
            awaitingExitResult = false
        }
    }

}
