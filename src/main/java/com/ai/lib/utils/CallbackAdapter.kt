/*
 * Wraps one object and serves it to three callback interfaces, casting it to the type each call
 * needs, so a wrong object fails with ClassCastException only when that callback fires.
 */
package com.ai.lib.utils

import com.ai.social.photowall.PhotoWallActivity
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.reactivex.functions.Consumer

class CallbackAdapter(private val mLambdaInstance: Any) : Consumer<Any?>, OnLoadMoreListener, BreadcrumbSource {
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        (mLambdaInstance as (Any?) -> Any?)(p0)
    }

    /**
     * Marks that the next load is not the first page, then asks the activity's view model to load
     * the photo wall using the activity's stored code.
     */
    override fun onLoadMore(p0: RefreshLayout) {
        with(mLambdaInstance as PhotoWallActivity) {
            loadFirstPage = false
            mViewModel.loadPhotoWall(pelraLixCode, false)
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        (mLambdaInstance as AnalyticsDeferredProxy).deferredBreadcrumbSource.registerBreadcrumbHandler(handler)
    }

}
