package com.ai.lib.utils

import com.ai.social.photowall.PhotoWallActivity
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import od.g_2
import pc.f_2
import sc.e_2

/**
 * Each callback casts mLambdaInstance to its own type, so an instance works only for the interface
 * matching what it wraps.
 */
class CallbackAdapter(private val mLambdaInstance: Any) : g_2, e_2, BreadcrumbSource {
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        (mLambdaInstance as (Any?) -> Any?)(p0)
    }

    /**
     * p0 is ignored. loadFirstPage is cleared before photos are requested again.
     */
    override fun h(p0: f_2) {
        with(mLambdaInstance as PhotoWallActivity) {
            loadFirstPage = false
            mViewModel.loadPhotos(pelraLixCode, false)
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        AnalyticsDeferredProxy.c(mLambdaInstance as AnalyticsDeferredProxy, handler)
    }

}
