/*
 * Function object that returns the shared FloatWindow config whenever it is invoked, creating it
 * on the first call.
 */
package com.ai.social.view.floatwindow.draggable

import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowConfig

object BaseDraggableFloatBuilder : () -> FloatWindowConfig {
    override fun invoke(): FloatWindowConfig {
        return FloatWindow.getBuilder()
    }
}
