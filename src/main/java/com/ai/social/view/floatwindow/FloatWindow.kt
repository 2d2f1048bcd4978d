/*
 * Lazily creates one shared config and one float window built from it, each on first access.
 */
package com.ai.social.view.floatwindow

object FloatWindow {
    private val builderLazy = lazy { FloatWindowConfig() }

    fun getBuilder(): FloatWindowConfig = builderLazy.value

    private val floatWindowLazy =
        lazy { FloatWindowImpl(getBuilder()) }

    fun getFloatWindow(): FloatWindowActivityListener = floatWindowLazy.value

}
