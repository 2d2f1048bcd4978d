/*
 * Logs, then sets FacebookLoginProvider.sdkInitialized to true once FacebookSdk reports that
 * initialization has finished.
 */
package app.login

import com.facebook.FacebookSdk
import com.example.loglib.AILog

class SdkInitCallback(val instance: FacebookLoginProvider):FacebookSdk.InitializeCallback{
    override fun onInitialized() {
        AILog.tag("logLoginFacebook").i("initSdk finished")
        this.instance.sdkInitialized = true
    }
}
