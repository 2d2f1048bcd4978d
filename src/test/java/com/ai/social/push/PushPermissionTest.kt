/*
 * Tests the notification guide the main screen shows to a guest whose local push switch is off and
 * whose notification permission is denied. openMain creates that state before each test, opens
 * MainActivity and idles the looper so the guide fragment is attached. Allowing turns the switch
 * on and requests POST_NOTIFICATIONS. A denial fed back through onRequestPermissionsResult brings
 * up a rationale dialog whose button opens the app's details settings page. Cancelling leaves the
 * switch off and requests nothing.
 */
package com.ai.social.push

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.PermissionDialogFragment
import com.ai.social.common.MainActivity
import com.ai.social.common.TestApp
import com.ai.social.common.dialog.AiRequestPushPermissionDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The main screen's notification guide: its own ask first, then the system's, then the settings page. */
@RunWith(RobolectricTestRunner::class)
class PushPermissionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    /**
     * The preference file that holds local_push_switch, looked up fresh on each use.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("social_sp", Context.MODE_PRIVATE)

    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        // Earlier main screens are closed so the guide found below belongs to this activity.
        TestApp.closeMainScreens()
        // A switch that is off and a denied permission are the state this test class starts from.
        prefs.edit().putBoolean("local_push_switch", false).apply()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TestApp.guestLogin()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the guide fragment be added before a test looks for it.
        ShadowLooper.idleMainLooper()
    }

    private fun tapInGuide(id: Int) {
        // Exactly one guide must be attached, or single() throws.
        val guide = main.supportFragmentManager.fragments.filterIsInstance<AiRequestPushPermissionDialogFragment>().single()
        guide.requireView().findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun allowingTurnsTheSwitchOnAndADenialLeadsToTheSettingsPage() {
        tapInGuide(ViewIds.tvAllowNow)
        assertTrue(prefs.getBoolean("local_push_switch", false))
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The system's dialog is denied: the app explains and offers its settings page.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        val rationale = main.supportFragmentManager.findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment
        rationale.requireView().findViewById<View>(IdRes.tvGoToSttings)!!.performClick()
        // The settings page is started for a result, so it is read from the for-result queue.
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data is a "package:" URI naming this app.
        assertEquals("package:" + main.packageName, settings.dataString)
    }

    @Test
    fun cancellingLeavesTheSwitchOffAndAsksNothing() {
        tapInGuide(ViewIds.tv_cancel)
        assertFalse(prefs.getBoolean("local_push_switch", false))
        // No permission request was made at all.
        assertNull(shadowOf(main).lastRequestedPermission)
    }
}
