package app.login

import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.vm.BfpChatViewModel
import com.ai.social.manager.SocialViewModelManager
import com.example.loglib.AILog
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.HostLoginManager as LoginManager
import sparklogin.SparkLoginCallback
import sparklogin.SparkLoginResult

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
                val mLoginMethodHandler = mLoginMethodHandler as SparkLoginCallback?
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
                        val t = SparkLoginResult(
                            info.userId, info.token, ""
                        )
                        // Get the callback object, assign the obtained information to the callback object
                        mLoginMethodHandler?.onSuccess(t)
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
                    mInstance.callbackManager = CallbackManager.Factory.create()
                    val loginManager = LoginManager.getInstance()
                    val loginResultCallback = FacebookLoginCallback(mInstance, mLoginMethodHandler)
                    // Registering on the callback manager routes the activity result to
                    // loginResultCallback.
                    loginManager.registerCallback(mInstance.callbackManager, loginResultCallback)
                    // Starts FacebookActivity for the public profile; if it cannot be started, the
                    // login manager reports the error and throws FacebookException.
                    loginManager.logIn(mOutcome, listOf("public_profile"))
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
                val bfpConversationStreamViewModel = SocialViewModelManager.bfpConversationStreamViewModel

                val sceneCode = bfpConversationStreamViewModel.sceneCode

                val chattingRequest = ChattingRequest(
                    msgContent,null,sessionId,connectionCode,"",usId,
                    "BoyFriend", true, sceneSub = sceneCode)

                mLoginMethodHandler.sendChatStream(mOutcome,chattingRequest,mInstance)
            }
            else->{
                // The native login result step (code exchange, then the OK or error result) is
                // protected inside the login SDK's NativeAppLoginMethodHandler and has no public
                // form; the SDK runs it itself, and nothing in the app builds this kind.
                throw UnsupportedOperationException("native login result is handled by the login SDK")
            }
        }

    }
}
