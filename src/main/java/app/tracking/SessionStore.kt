package app.tracking

import ai.spark.net.login.SparkLoginSdk
import sparklogin.ISparkLoginInterface
import java.util.ServiceLoader
import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger

/** The sign-in SDKs that ServiceLoader finds, loaded once and looked up by type. */
object SessionStore {
    var mShareLoginList: MutableList<ISparkLoginInterface>? = null

    fun getSdk(type: SparkLoginSdk): ISparkLoginInterface? {
        val sdks = mShareLoginList ?: ServiceLoader.load(ISparkLoginInterface::class.java).toMutableList().also {
            mShareLoginList = it
        }
        return sdks.firstOrNull { it.sdkType() == type }
    }

    fun isSdkAvailable(type: SparkLoginSdk): Boolean = getSdk(type) != null

    fun getSdkLauncher(type: SparkLoginSdk): ISparkLoginInterface? = getSdk(type)

    /** Logs that the app was activated, as the session opening event of [activityName]. */
    fun saveActivity(activityName: String, sourceInfo: Any?, appId: String?, context: Context) {
        val params = Bundle()
        params.putString("fb_mobile_launch_source", "Unclassified")
        InternalAppEventsLogger(activityName, appId, null).logEvent("fb_mobile_activate_app", params)
    }

    /** Logs that the app was deactivated: the session's length in seconds and its interruptions. */
    fun saveSession(activityName: String, session: SessionData?, appId: String?) {
        if (session == null) return
        val params = Bundle()
        params.putInt("fb_mobile_app_interruptions", session.activityCount)
        params.putString("fb_mobile_launch_source", "Unclassified")
        InternalAppEventsLogger(activityName, appId, null)
            .logEvent("fb_mobile_deactivate_app", session.sessionLength / 1000.0, params)
    }
}
