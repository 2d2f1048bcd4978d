/*
 * Holds three untyped arguments and an action code, and on run performs one of five unrelated
 * jobs. These are sending a chat stream, finishing a share-picture image, calling two
 * login-handler entries, running an intent through an EnhancedIntentService, and passing a
 * Throwable to a response object. Every argument is cast without a check when run executes. A
 * caller that pairs an action with the wrong argument types gets a ClassCastException on whatever
 * thread runs the runnable.
 */
package com.ai.social.chats.vm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.photowall.dialog.SharePictureDialog
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.CustomTabLoginMethodHandlerCalls
import com.facebook.login.LoginClient
import com.google.firebase.messaging.EnhancedIntentService
import g9.i_2
import retrofit2.d_2
import retrofit2.`g_2$b_2$a`
import java.io.File

/**
 * Runs one of several deferred actions; [action] selects which one and how the three
 * captured arguments are interpreted.
 */
class MultiActionRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val action: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any action other than 0 to 3, negative values included, falls to the else branch.
        when (action) {
            0 -> {
                val text = firstArg as ChatParseMessage
                val viewModel = secondArg as ConversationViewModel
                val context = thirdArg as FragmentActivity
                // Only a TEXT message gives its content as the request text, and that content must
                // then be a String or the cast fails. Any other type sends an empty string.
                val content = if (text.msgType == "TEXT") {
                    text.content as String
                } else {
                    ""
                }
                // The request uses the NormalSocial tag, the view model's pelraLixName and the
                // message's own targetId. The connection code falls back to an empty string when
                // none is stored.
                val chattingRequest = ChattingRequest(
                    content,
                    null,
                    viewModel.sessionId,
                    AppSession.application
                        .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .getString("chatConnectionCode", ""),
                    text.targetId,
                    AppSession.getUserId(),
                    "NormalSocial",
                    true,
                    viewModel.pelraLixName
                )
                viewModel.sendChatStream(context, chattingRequest, text)
            }
            1 -> {
                val dialog = firstArg as SharePictureDialog
                val imageName = secondArg as String
                val systemTempFile = thirdArg as File
                // The bitmap is drawn from the dialog's shareView and saved under imageName, but
                // the share view is given systemTempFile's path. The two arguments are used
                // independently.
                AiSocialImageUtils.saveBitmap(
                    AiSocialImageUtils.createBitmapFromView(dialog.binding.shareView),
                    imageName
                )
                dialog.showShareView(systemTempFile.path)
                // A null loadingDialog means nothing is dismissed. imageReady is set last, after
                // the share view has been given its path.
                dialog.loadingDialog?.dismiss()
                dialog.imageReady = true
            }
            2 -> {
                val t = firstArg as CustomTabLoginMethodHandler
                val request = secondArg as LoginClient.Request
                val values = thirdArg as Bundle
                // Both calls sit in one try block. A FacebookException from either the first or
                // the second call leads to a further q call with null values and the exception.
                try {
                    CustomTabLoginMethodHandlerCalls.l(t, request, values)
                    CustomTabLoginMethodHandlerCalls.q(t, request, values, null)
                } catch (ex: FacebookException) {
                    CustomTabLoginMethodHandlerCalls.q(t, request, null, ex)
                }
            }
            3 -> {
                val service = firstArg as EnhancedIntentService
                val taskSource = thirdArg as i_2<Void?>
                val selfIntent = secondArg as Intent
                // The library's own task body: handle the intent, then complete the task either way.
                try {
                    service.handleIntent(selfIntent)
                } finally {
                    taskSource.setResult(null)
                }
            }

            else -> {
                // In the fallback branch, the first argument's this$0 field is passed together
                // with the Throwable to the second argument's b.
                val it = firstArg as `g_2$b_2$a`
                val response = secondArg as d_2<*>
                val t = thirdArg as Throwable
                response.b(it.`this$0`, t)
            }
        }
    }
}
