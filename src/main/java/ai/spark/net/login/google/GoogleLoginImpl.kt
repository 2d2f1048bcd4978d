/*
 * Runs a Google One Tap sign-in and reports its outcome through a SparkLoginCallback. login checks
 * for an already signed-in account and a client id, requests sign-in, and hands the returned
 * pending intent to the caller's launcher. The caller must then pass the launcher's ActivityResult
 * to onActivityResult, which reads the credential and answers the callback that login saved. The
 * sign-in client and the saved callback link the two calls, so onActivityResult relies on an
 * earlier login that reached its success listener.
 */
package ai.spark.net.login.google

import ai.spark.net.login.SparkLoginSdk

import android.content.Context

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity

import com.example.loglib.AILog
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.HostSignIn as Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

import auth.LoginConfig
import sparklogin.ISparkLoginInterface
import sparklogin.SparkLoginCallback
import sparklogin.SparkLoginResult

/**
 * Google 登录实现类
 * 使用 One Tap（SignInClient）进行登录
 */
internal class GoogleLoginImpl : ISparkLoginInterface {

    /**
     * Set by initialize; login fails with code -1 when this is null or its clientId is empty.
     */
    private var loginConfig: LoginConfig? = null
    /**
     * Assigned in login and read in onActivityResult, so that call order is required.
     */
    private lateinit var oneTapClient: SignInClient
    /**
     * Saved only once beginSignIn succeeds and cleared after one result is delivered, so a
     * repeated result reaches no callback.
     */
    private var pendingCallback: SparkLoginCallback? = null

    override fun sdkType(): SparkLoginSdk = SparkLoginSdk.GOOGLE

    // region 初始化
    override fun initialize(context: Context, config: LoginConfig) {
        this.loginConfig = config
        AILog.tag("logLogin").i("initSdk")
    }
    // endregion

    // region 登录接口实现
    override fun login(
        activity: FragmentActivity, launcher: ActivityResultLauncher<IntentSenderRequest>,
        callback: SparkLoginCallback
    ) {
        AILog.tag("logLogin").i("startLogin")
        // 检查是否有已登录的账号
        val account = GoogleSignIn.getLastSignedInAccount(activity)

        // Any previously signed-in Google account ends the attempt with code -1 instead of
        // starting a new sign-in.
        if (account != null) {
            AILog.tag("logLogin").i("login failed Google get last signed")
            callback.onFail(-1,"Google get last signed ")
            return
        }

        if (loginConfig?.clientId.isNullOrEmpty()){
            AILog.tag("logLogin").i("Google Login Config is null")
            callback.onFail(-1,"Google Login Config is null")
            return
        }
        AILog.tag("logLogin").i("initGoogleLogin")
        oneTapClient = Identity.getSignInClient(activity)

        // Both password and Google ID token options are enabled, with all device accounts shown
        // and auto-select allowed. The clientId !! cannot throw, because the check above already
        // returned on a null config or id.
        val signInRequest = BeginSignInRequest.Builder()
            .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.Builder()
                .setSupported(true)
                .build())
            .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.Builder()
                .setSupported(true)
                .setServerClientId(loginConfig?.clientId!!)
                // Show all accounts on the device.
                .setFilterByAuthorizedAccounts(false)
                .build())
            .setAutoSelectEnabled(true)
            .build()

        oneTapClient.beginSignIn(signInRequest)
            .addOnSuccessListener(activity) { result ->
                AILog.tag("logLogin").i("google call login success and begin login ")
                // Failures and cancels before the dialog is launched go straight to the callback
                // passed to login, not through this field.
                pendingCallback = callback
                // 获取 IntentSenderRequest 并使用 Activity Result API
                val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                launcher.launch(intentSenderRequest)
            }.addOnFailureListener(activity) { e ->
                AILog.tag("logLogin").i("loginFailure" + e.localizedMessage)
                callback.onFail(-1, e.localizedMessage ?: "Google Services Disabled Temporarily")
            }
            .addOnCanceledListener {
                AILog.tag("logLogin").i("loginCancel")
                callback.onCancel()
            }
    }

    // endregion

    // region 登出接口实现
    override fun release() {
    }

    // endregion

    // region Activity Result 处理
    override fun onActivityResult(result: ActivityResult) {
        result?.let {
            AILog.tag("logLogin").i("handleLoginResult result resultCode: ${it.resultCode}  data:${it.data?.getStringExtra("data_return")}")
            try {
                // Throws ApiException when the intent carries no credential, such as after the
                // dialog is closed.
                val credential = oneTapClient.getSignInCredentialFromIntent(it.data)
                val idToken = credential.googleIdToken
                val userId = credential.id
                val name = credential.displayName
                // The token is logged only as a mask, or as null when absent.
                AILog.tag("logLogin").i("Got ID token:${idToken?.let { "***" }} userId:$userId name:$name")
                // A missing token or display name becomes an empty string, and the credential id
                // is used as the user id.
                val loginResult = SparkLoginResult(
                    id = userId,
                    token = idToken ?: "",
                    extra = name ?: ""
                )
                pendingCallback?.onSuccess(loginResult)
                pendingCallback = null
            }catch (e: ApiException) {
                when (e.statusCode) {
                    CommonStatusCodes.CANCELED -> {
                        AILog.tag("logLogin").i("One-tap dialog was closed.")
                    }
                    CommonStatusCodes.NETWORK_ERROR -> {
                        AILog.tag("logLogin").i("One-tap encountered a network error.")
                    }
                    else -> {
                        AILog.tag("logLogin").i("Couldn't get credential from result." +
                                "(${e.localizedMessage})")
                    }
                }
                // Only a cancel status maps to onCancel; network and other statuses go to onFail
                // with the status code as the error code.
                if (e.statusCode == CommonStatusCodes.CANCELED) {
                    pendingCallback?.onCancel()
                } else {
                    pendingCallback?.onFail(e.statusCode, e.message)
                }
                pendingCallback = null
            }
        } ?: run {
            AILog.tag("logLogin").i("handleLoginResult result is null")
        }
    }
    // endregion
}
