package app.login

import app.fbcore.SdkConfig
import com.example.loglib.AILog

class SdkInitCallback(val instance: FacebookLoginProvider):SdkConfig.Callback{
    override fun onInitialized() {
        AILog.tag("logLoginFacebook").i("initSdk finished")
        // Set only once SDK initialisation finishes; nothing here resets it.
        this.instance.sdkInitialized = true
    }
}
