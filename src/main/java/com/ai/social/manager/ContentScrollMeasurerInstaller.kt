/*
 * Gives a ContentScrollMeasurer the shared distance calculator and scroll-view id provider,
 * overwriting whatever both properties held before.
 */
package com.ai.social.manager

import scroll.ContentScrollMeasurer

internal object ContentScrollMeasurerInstaller : (ContentScrollMeasurer) -> Unit {

    override fun invoke(csm: ContentScrollMeasurer) {
        csm.getScrollDistance = ScrollDistanceCalculator
        csm.getScrollViewId = ScrollViewIdProvider
    }

}
