package app.login

import android.app.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.auth.LoginCallback
import app.auth.LoginCredential
import app.crashguard.CrashGuard
import app.fbcore.SdkConfig
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.vm.BfpChatViewModel
import com.ai.social.manager.SocialViewModelManager
import com.example.loglib.AILog
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.CodeChallengeMethod
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.facebook.login.k_2
import java.util.UUID
import kotlin.jvm.internal.t_2
import org.json.JSONException
import org.json.JSONObject

/**
 * mCodeX selects the mode, and the three untyped arguments are cast to match it. 0 is Facebook
 * login (provider, callback, activity), 1 always throws, and 2 sends a chat stream. Any other
 * value handles a native login result. A mismatched argument throws ClassCastException.
 */
class LoginTask(val mInstance : Any?, val mLoginMethodHandler:Any?, val mOutcome:Any?, val mCodeX:Int):Runnable {
    override fun run() {

        when(mCodeX){
            0->{
                val mInstance = mInstance as FacebookLoginProvider
                val mLoginMethodHandler = mLoginMethodHandler as LoginCallback?
                val mOutcome = mOutcome as FragmentActivity
                val isActive = AccessToken.isCurrentAccessTokenActive()
                AILog.tag("logLoginFacebook").i("Meta login current AccessToken active :$isActive")
                var handled = false
                // An active token with a user id is passed straight to the callback, without
                // showing a login screen.
                if (isActive){

                    val info = AccessToken.getCurrentAccessToken()
                    AILog.tag("logLoginFacebook").i("Meta login success userId:${info?.userId}")
                    if (info?.userId!=null){
                        val t = LoginCredential(
                            info.token,"",info.userId
                        )
                        // Get the callback object, assign the obtained information to the callback object
                        mLoginMethodHandler?.onLoginSuccess(t)
                        handled = true
                    }
                    else{
                        AILog.tag("logLoginFacebook").i("The login information obtained is empty")
                    }
                }
                // This path is taken when the token is inactive or has no user id.
                if (!handled){
                    AILog.tag("logLoginFacebook").i("initMetaLogin")
                    // Each attempt installs a fresh callback manager, replacing any earlier one on
                    // the provider.
                    mInstance.callbackManager = CallbackManagerImpl()
                    val loginManager = k_2.f.a()
                    val callbackManager = mInstance.callbackManager
                    val loginResultCallback = FacebookLoginResultCallback(mInstance, mLoginMethodHandler)
                    if (callbackManager !is CallbackManagerImpl) {
                        throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                    }
                    val loginRequestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                    // Registering under the login request code routes the activity result to
                    // loginResultCallback.
                    callbackManager.a.put(loginRequestCode, com.facebook.login.i_2(loginManager, loginResultCallback))

                    val loginManagerForLogin = k_2.f.a()
                    val activityCallbackManager = mInstance.callbackManager!!
                    val loginConfiguration = com.facebook.login.f_2(listOf("public_profile"), null, 2)
                    // S256 is tried first. If t_2.k throws FacebookException, the method drops to
                    // PLAIN and loginConfiguration.c is sent unchanged as the challenge.
                    var codeChallengeMethod = CodeChallengeMethod.S256
                    val codeChallenge = try {
                        t_2.k(loginConfiguration.c, codeChallengeMethod)
                    } catch (e: FacebookException) {
                        codeChallengeMethod = CodeChallengeMethod.PLAIN
                        loginConfiguration.c
                    }
                    val request = LoginClient.Request(
                        loginManagerForLogin.a,
                        loginConfiguration.a.toSet(),
                        loginManagerForLogin.b,
                        loginManagerForLogin.d,
                        SdkConfig.applicationId(),
                        UUID.randomUUID().toString(),
                        loginManagerForLogin.e,
                        loginConfiguration.b,
                        loginConfiguration.c,
                        codeChallenge,
                        codeChallengeMethod
                    )
                    // isReauthorize mirrors whether a token is still active, for example an active
                    // token lacking a user id.
                    request.r = AccessToken.isCurrentAccessTokenActive()
                    request.v = null
                    request.w = false
                    request.y = false
                    request.z = false
                    val startDelegate = k_2.a_2(mOutcome, activityCallbackManager)
                    val activity = startDelegate.a()
                    val loginLogger = k_2.c_2.a.a(activity)
                    if (loginLogger != null) {
                        // request.y was set false above, so the event name is always
                        // "fb_mobile_login_start".
                        val eventName = if (request.y) "foa_mobile_login_start" else "fb_mobile_login_start"
                        if (!CrashGuard.isCrashing(loginLogger)) {
                            try {
                                val bundle = com.facebook.login.g_2.a_2.a(com.facebook.login.g_2.d, request.p)
                                try {
                                    val extras = JSONObject()
                                    extras.put("login_behavior", request.c.toString())
                                    extras.put(
                                        "request_code",
                                        CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                                    )
                                    extras.put("permissions", TextUtils.join(",", request.d))
                                    extras.put("default_audience", request.f.toString())
                                    extras.put("isReauthorize", request.r)
                                    val facebookVersion = loginLogger.c
                                    if (facebookVersion != null) {
                                        extras.put("facebookVersion", facebookVersion)
                                    }
                                    val targetApp = request.x
                                    if (targetApp != null) {
                                        extras.put("target_app", targetApp.toString())
                                    }
                                    bundle.putString("6_extras", extras.toString())
                                } catch (e: JSONException) {
                                }
                                loginLogger.b.a(eventName, bundle)
                            } catch (e: Throwable) {
                                CrashGuard.handle(e, loginLogger)
                            }
                        }
                    }
                    val requestCodeOffset = CallbackManagerImpl.RequestCodeOffset.Login
                    // The login manager is also registered statically under the same request code.
                    CallbackManagerImpl.b.a(
                        requestCodeOffset.toRequestCode(),
                        com.facebook.login.h_2(loginManagerForLogin)
                    )
                    val intent = Intent()
                    intent.setClass(SdkConfig.applicationContext(), FacebookActivity::class.java)
                    intent.setAction(request.c.toString())
                    val requestBundle = Bundle()
                    requestBundle.putParcelable("request", request)
                    intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                    var started = false
                    // FacebookActivity must resolve from the manifest. If it does not, or starting
                    // it throws ActivityNotFoundException, the attempt counts as not started.
                    if (SdkConfig.applicationContext().packageManager.resolveActivity(intent, 0) != null) {
                        try {
                            startDelegate.b(intent, requestCodeOffset.toRequestCode())
                            started = true
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    if (!started) {
                        val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                        // The ERROR result is reported to the login manager before the exception
                        // is thrown out of run().
                        loginManagerForLogin.a(
                            startDelegate.a(),
                            LoginClient.Result.Code.ERROR,
                            null,
                            exception,
                            false,
                            request
                        )
                        throw exception
                    }
                }
            }
            1->{
                throw NullPointerException()
            }
            2->{
                val mInstance = mInstance as ChatParseMessage
                val mLoginMethodHandler = mLoginMethodHandler as BfpChatViewModel
                val mOutcome = mOutcome as FragmentActivity
                // Non-TEXT messages are sent with empty content.
                val msgContent = if(mInstance.msgType=="TEXT" )  mInstance.content as String else  ""
                val sessionId = mLoginMethodHandler.sessionId
                // A missing connection code is read as an empty string.
                val connectionCode = AppSession.context.getSharedPreferences("social_sp", 0)
                    .getString("chatConnectionCode", "")

                val usId = AppSession.getUserId()
                val bfpConversationStreamViewModel = SocialViewModelManager.getBfpConversationStreamViewModel()

                val streamId = bfpConversationStreamViewModel.getStreamId()

                val chattingRequest = ChattingRequest(
                    msgContent,attachUrl = null,sessionId,connectionCode,"",usId,
                    "BoyFriend", needStream = true, streamId = streamId)

                mLoginMethodHandler.sendChatStream(mOutcome,chattingRequest,mInstance)
            }
            else->{

                mInstance as NativeAppLoginMethodHandler
                mLoginMethodHandler as LoginClient.Request
                mOutcome as Bundle
                try {
                    // l runs before t, and neither call is skipped unless l throws. A service
                    // error reports its code and message, while any other FacebookException
                    // reports only its message.
                    mInstance.l(mLoginMethodHandler, mOutcome)
                    mInstance.t(mLoginMethodHandler, mOutcome)
                } catch (ex: FacebookServiceException) {
                    val requestError = ex.requestError
                    mInstance.s(mLoginMethodHandler, requestError.g, requestError.a(), requestError.d.toString())
                } catch (ex: FacebookException) {
                    mInstance.s(mLoginMethodHandler, null, ex.message, null)
                }
            }
        }

    }
}
