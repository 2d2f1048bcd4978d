package app.device

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import java.util.Locale

import s2.getHeight
import s2.hasDisplayCutout
import s2.hasNavigationBar
import s2.isPortrait

class DeviceInfoProvider(
    private val context: Context,
    private val window: Window
) {

    /**
     * Infix and binds tighter than >=, so the size bits are masked before comparing.
     */
    private val isTablet: Boolean = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    private var isPortrait: Boolean = context.isPortrait()
    private var hasNavigationBar: Boolean = context.hasNavigationBar(window)
    private var hasDisplayCutout: Boolean = window.hasDisplayCutout()

    // Cached portrait and landscape device info objects
    private var portraitInfo: DeviceInfo? = null
    private var landscapeInfo: DeviceInfo? = null

    fun getDeviceInfo(useCache: Boolean): DeviceInfo {
        // Update portrait, navigation bar and cutout data before trying to access the cache
        isPortrait = context.isPortrait()
        hasNavigationBar = context.hasNavigationBar(window)
        hasDisplayCutout = window.hasDisplayCutout()

        // The cache is keyed only by orientation; other changes are not seen until useCache is
        // false.
        if (useCache) {
            // Return the cached object for the current orientation, if any
            if (isPortrait) {
                portraitInfo?.let { return it }
            }

            if (!isPortrait) {
                landscapeInfo?.let { return it }
            }
        }

        // Get navigation bar height from resources
        var estimatedNavigationBarHeight = context.resources.run {
            // getIdentifier returns 0 when the resource is absent, giving a height of 0.
            val resourceId = getIdentifier("navigation_bar_height", "dimen", "android")
            when (resourceId > 0) {
                true -> getDimensionPixelSize(resourceId)
                false -> 0
            }
        }

        // Samsung devices get a corrected navigation bar height
        val manufacturer = Build.MANUFACTURER.orEmpty().trim { it <= ' ' }.lowercase(Locale.ROOT)
        if (manufacturer.contains("samsung")) {
            // Android 9 only
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.P until Build.VERSION_CODES.P + 1) {
                val rootInsets = window.decorView.rootWindowInsets
                if (rootInsets != null) {
                    // Use the stable bottom inset, capped to the estimated navigation bar height
                    estimatedNavigationBarHeight = rootInsets.stableInsetBottom.coerceAtMost(estimatedNavigationBarHeight)
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P + 1) {
                // On Android 11+ use the navigation bar insets, but at least the estimated height
                val insets = ViewCompat.getRootWindowInsets(window.decorView)?.getInsets(WindowInsetsCompat.Type.navigationBars())
                // Missing insets become 0, so the resource estimate is used as the floor.
                estimatedNavigationBarHeight = (insets?.bottom ?: 0).coerceAtLeast(estimatedNavigationBarHeight)
            }
        }

        // Get toolbar height from window metrics
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        val statusBarHeight = frame.top
        val contentViewTop = window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)!!.top
        // The content view's top offset is used unchanged, not reduced by the status bar height.
        val toolbarHeight = (if (contentViewTop != statusBarHeight) contentViewTop else 0)

        val windowManager = window.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics().apply { windowManager.defaultDisplay.getRealMetrics(this) }
        val deviceInfo = DeviceInfo(
            window,
            isPortrait,
            statusBarHeight,
            estimatedNavigationBarHeight,
            toolbarHeight,
            metrics.heightPixels,
            window.getHeight(),
            context.resources.displayMetrics.heightPixels
        )

        // Store the object for the current orientation
        if (isPortrait) {
            // A fresh result always replaces the cached slot, even when useCache is false.
            portraitInfo = deviceInfo
        } else {
            landscapeInfo = deviceInfo
        }

        return deviceInfo
    }
}
