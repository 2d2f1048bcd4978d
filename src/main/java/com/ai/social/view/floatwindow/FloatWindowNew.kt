/*
 * Keeps its own lazily created config and float window, separate from FloatWindow's instances.
 */
package com.ai.social.view.floatwindow

object FloatWindowNew {

    val builderLazy = lazy { FloatWindowConfig() }

    private val floatWindowLazy =
        lazy { FloatWindowImpl(builderLazy.value) }

    fun getFloatWindow(): FloatWindowActivityListener = floatWindowLazy.value


}
