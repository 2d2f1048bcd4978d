/*
 * Immutable snapshot of a window's orientation and its system bar, toolbar and screen heights in
 * pixels.
 */
package app.device

import android.view.Window

data class DeviceInfo(
    val window: Window,
    val isPortrait: Boolean,
    val statusBarH: Int,
    val navigationBarH: Int,
    val toolbarH: Int,
    val screenH: Int,
    val screenWithoutSystemUiH: Int,
    val screenWithoutNavigationH: Int
)
