/*
 * Shares content to Facebook through ShareDialog and reports the outcome to a ShareListener. share
 * wraps the request in a ShareTask and runs it directly once sdkInitialized is true; otherwise it
 * passes the task to FacebookShareInitCallback via FacebookSdk.sdkInitialize. showShareDialog
 * registers a callback on callbackManager and opens the dialog. That callback gets the dialog's
 * result only when onActivityResult forwards it to callbackManager. shareListener holds the
 * pending listener and is cleared by whichever outcome arrives.
 */
package app.login

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareSdk
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.example.loglib.AILog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.google.gson.Gson
import sharesdk.ISparkShareInterface
import sharesdk.ShareListener
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog

class FacebookShareHandler : ISparkShareInterface {

    // Created with the handler: initSdk, the only other place that makes one, is never called.
    @JvmField
    var callbackManager: CallbackManager? = CallbackManager.Factory.create()
    /**
     * Set to true only by the callback passed to FacebookSdk.sdkInitialize in initSdk; while it is
     * false, share initializes the SDK first.
     */
    @JvmField
    var sdkInitialized = false

    /**
     * Listener of the share in progress; set in showShareDialog and nulled by each callback
     * outcome and by onActivityResult.
     */
    @JvmField
    var shareListener: ShareListener? = null

    override fun getSdk() = SparkShareSdk.FACEBOOK

    fun initSdk(context: Context, listener: FacebookSdk.InitializeCallback?) {
        AILog.tag("logShareFacebook").i("initSdk")
        callbackManager = CallbackManager.Factory.create()
        FacebookSdk.sdkInitialize(context, object : FacebookSdk.InitializeCallback {
            override fun onInitialized() {
                AILog.tag("logShareFacebook").i("initSdk finished")
                sdkInitialized = true
            }
        })
    }

    override fun share(context: Context, info: SparkShareInfo, listener: ShareListener?) {
        AILog.tag("logShareFacebook").i("begin share info : ${Gson().toJson(info)}")
        val task = ShareTask(info, this, context, listener)
        // Until the callback passed to FacebookSdk.sdkInitialize in initSdk has set sdkInitialized, the task goes
        // to FacebookShareInitCallback instead of running here.
        if (!sdkInitialized) {
            FacebookSdk.sdkInitialize(
                    context, FacebookShareInitCallback(this, task)
            )
        } else {
            task.run()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AILog.tag("logShareFacebook").i("onActivityResult  requestCode:$requestCode  resultCode:${resultCode}")
        // Forwarding first lets the registered callback report success, cancel or error and null
        // shareListener, so the onCancel below reaches only a listener that no callback has
        // answered.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        shareListener?.onCancel()
        shareListener = null
    }

    fun showShareDialog(context: Context, content: ShareContent<*, *>, listener: ShareListener?) {
        try {
            AILog.tag("logShareFacebook").i("showShareDialog")
            // A non-Activity context throws here; the catch reports it as onError(-1, message).
            val dialog = ShareDialog(context as Activity)
            dialog.setShouldFailOnDataError(true)
            shareListener = listener
            // callbackManager!! throws if the field is null, and the catch below turns that into
            // onFailure(-1, message). 7777 is the request code this callback is registered under;
            // each outcome goes to the local listener and then clears the field.
            dialog.registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result) {
                    AILog.tag("logShareFacebook").i("onSuccess")
                    listener?.onSuccess()
                    shareListener = null
                }

                override fun onCancel() {
                    AILog.tag("logShareFacebook").i("onCancel")
                    listener?.onCancel()
                    shareListener = null
                }

                override fun onError(error: FacebookException) {
                    error.printStackTrace()
                    AILog.tag("logShareFacebook").i("onError${error}")
                    listener?.onFailure(-1, error.message)
                    shareListener = null
                }
            }, 7777)
            val contentType = content.javaClass
            // Checked against the content's runtime class; unsupported content fails with
            // onFailure(-1, "ShareDialog can not show") and no dialog opens.
            val canShow = ShareDialog.canShow(contentType)
            if (canShow) {
                dialog.show(content, ShareDialog.Mode.NATIVE)
                AILog.tag("logShareFacebook").i("start share ")
            } else {
                AILog.tag("logShareFacebook").i("ShareDialog can not show")
                listener?.onFailure(-1, "ShareDialog can not show")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AILog.tag("logShareFacebook").i("showShareDialog failed e.message")
            // Any exception here, such as a non-Activity context or a null callbackManager, ends
            // as onFailure with code -1.
            listener?.onFailure(-1, e.message)
        }
    }
}
