// Stands in for the Facebook SDK user-data store's cache (UserDataStore internals): its init flag and the preferences it writes to.
package prefs

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import com.facebook.appevents.UserDataStore
import java.util.concurrent.atomic.AtomicBoolean

object PrefsStore {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    var sharedPreferences: SharedPreferences? = null

    fun initStore() {
        UserDataStore.initStore()
        @Suppress("DEPRECATION")
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
        initialized.set(true)
    }
}
