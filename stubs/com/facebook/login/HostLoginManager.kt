// Stand-in for the Facebook login service (LoginManager's sign-in through the Facebook app), which this host lacks: it answers with one account.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk

class HostLoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    /** Signs in the one account on this host with the permissions asked for and answers the registered callback. */
    fun logIn(activity: Activity, permissions: Collection<String>) {
        val token = AccessToken(TOKEN, FacebookSdk.getApplicationId(), USER_ID, permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null)
        AccessToken.setCurrentAccessToken(token)
        callback?.onSuccess(LoginResult(token, null, permissions.toSet(), emptySet()))
    }

    companion object {
        /** The one account on this host: its user id and access token. */
        const val USER_ID = "100000000000001"
        const val TOKEN = "host-facebook-access-token"
        private val instance = HostLoginManager()

        @JvmStatic
        fun getInstance(): HostLoginManager = instance
    }
}
