/*
 * Contract of one sign-in SDK. It reports its type, is set up with a LoginConfig, signs in from an
 * activity, receives the launcher's result, and is released.
 */
package sparklogin

import ai.spark.net.login.SparkLoginSdk
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import auth.LoginConfig

/** One sign-in SDK, found through ServiceLoader and driven by the login screen. */
interface ISparkLoginInterface {
    fun sdkType(): SparkLoginSdk
    fun initialize(context: Context, config: LoginConfig)
    /**
     * The result of an IntentSender launched through the launcher comes back through
     * onActivityResult. The outcome is reported to the callback.
     */
    fun login(activity: FragmentActivity, launcher: ActivityResultLauncher<IntentSenderRequest>, callback: SparkLoginCallback)
    fun onActivityResult(result: ActivityResult)
    fun release()
}
