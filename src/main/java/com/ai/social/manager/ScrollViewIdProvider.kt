/*
 * Always returns the recycler_view id as the id of the view to measure.
 */
package com.ai.social.manager

import app.resource2.ViewIds

internal object ScrollViewIdProvider : () -> Int {

    override fun invoke(): Int {
        return ViewIds.recycler_view
    }

}
