package app.login

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareSdk
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.share.SdkInitListener
import app.share.ShareHandler
import app.share.ShareListener
import com.example.loglib.AILog
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog

class FacebookShareHandler : ShareHandler {

    @JvmField
    var callbackManager: q5.g_2? = null
    @JvmField
    var sdkInitialized = false

    @JvmField
    var shareListener: ShareListener? = null

    override fun getPlatform() = SparkShareSdk.FACEBOOK

    override fun initSdk(context: Context, listener: SdkInitListener?) {
        AILog.tag("logShareFacebook").i("initSdk")
        callbackManager = CallbackManagerImpl()
        q5.m_2.n(context, object : q5.m_2.b_2 {
            override fun a() {
                AILog.tag("logShareFacebook").i("initSdk finished")
                sdkInitialized = true
            }
        })
    }

    /**
     * Any Context is accepted here, but showShareDialog casts it to Activity and reports a failed
     * cast through onError.
     */
    override fun share(context: Context, info: SparkShareInfo, listener: ShareListener?) {
        AILog.tag("logShareFacebook").i("begin share info : ${com.google.gson.h_2().h(info)}")
        val task = ShareTask(info, this, context, listener)
        // Until the callback passed to q5.m_2.n in initSdk has set sdkInitialized, the task goes
        // to FacebookShareInitCallback instead of running here.
        if (!sdkInitialized) {
            q5.m_2.n(
                    context, FacebookShareInitCallback(this, task)
            )
        } else {
            task.run()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AILog.tag("logShareFacebook").i("onActivityResult  requestCode:$requestCode  resultCode:${resultCode}")
        callbackManager?.a(requestCode, resultCode, data)
        // If a result callback from showShareDialog already ran, shareListener is null and no
        // cancel is reported; otherwise the pending listener hears a cancel.
        shareListener?.onCancel()
        shareListener = null
    }

    fun showShareDialog(context: Context, content: ShareContent<*, *>, listener: ShareListener?) {
        try {
            AILog.tag("logShareFacebook").i("showShareDialog")
            // A non-Activity context throws here, and a null callbackManager (initSdk never
            // called) throws at the !! below; the catch reports both as onError(-1, message).
            val dialog = ShareDialog(context as Activity)
            dialog.f = true
            // Kept so onActivityResult can report a cancel when no result callback has cleared it.
            shareListener = listener
            dialog.b(callbackManager!!, object : q5.h_2<o6.a_2> {
                override fun onSuccess(result: o6.a_2) {
                    AILog.tag("logShareFacebook").i("onSuccess")
                    listener?.onSuccess()
                    shareListener = null
                }

                override fun a() {
                    AILog.tag("logShareFacebook").i("onCancel")
                    listener?.onCancel()
                    shareListener = null
                }

                override fun b(error: FacebookException) {
                    error.printStackTrace()
                    AILog.tag("logShareFacebook").i("onError${error}")
                    listener?.onError(-1, error.message)
                    shareListener = null
                }
            }, 7777)
            val companion: ShareDialog.b_2 = ShareDialog.i
            val contentType = content.javaClass
            // otherwise the content can still be shown when its native dialog feature is available
            val canShow = companion.b(contentType) ||
                    companion.c(contentType).let { feature -> feature != null && e6.h_2.a(feature) }
            if (canShow) {
                dialog.f(content, ShareDialog.Mode.NATIVE)
                AILog.tag("logShareFacebook").i("start share ")
            } else {
                AILog.tag("logShareFacebook").i("ShareDialog can not show")
                listener?.onError(-1, "ShareDialog can not show")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AILog.tag("logShareFacebook").i("showShareDialog failed e.message")
            listener?.onError(-1, e.message)
        }
    }
}
