/*
 * Runs one deferred job chosen by type, casting first, second and third to that job's types. Type
 * 0 shows an unlock dialog, 1 hands off to FeedBackActivity.handleList, 2 and 3 pass executor work
 * into a completion object, and any other value delivers a Retrofit response. Arguments that don't
 * match the type make the casts throw when run executes, not at construction.
 */
package com.ai.social.manager

import android.app.Activity
import app.resource2.StringResources
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.social.h5.ActionDialogListener
import com.ai.social.settings.FeedBackActivity
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import app.resources.StringResources as LibStrings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.`g_2$b_2$a`
import retrofit2.Response

class DispatchRunnable(
    val first: Any,
    val second: Any,
    val third: Any,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = first as Activity
                val data = second as PelraLixInfoListBean
                val owner = third as GoChatHelper
                val builder = CommonDialog.Builder(activity)
                // The unlock price is formatted into the message as a string.
                builder.message = activity.getString(StringResources.unlock_vp_tips, data.pelraLixUnLockPrice.toString())
                builder.leftButtonText = activity.getString(LibStrings.cancel)
                builder.leftClickListener = ActionDialogListener.DISMISS
                builder.rightButtonText = activity.getString(StringResources.btn_unlock)
                // Confirming starts the unlock request through UnlockClickListener, while cancel
                // only dismisses.
                builder.rightClickListener = UnlockClickListener(owner, activity, data)
                builder.create().show()
            }

            // The three arguments are passed through unchanged, and this runnable adds no logic
            // for type 1.
            1 -> FeedBackActivity.handleList(first as List<*>, second as FeedBackActivity, third as Ref.IntRef)

            2 -> {
                val executorService = first as com.google.firebase.concurrent.g_2
                val command = second as Runnable
                val completer = third as com.google.firebase.concurrent.h_2.b_2
                // The command runs on the delegate executor; its end completes the future and an
                // exception fails it.
                executorService.c.execute {
                    try {
                        command.run()
                        completer.a(null)
                    } catch (e: Exception) {
                        completer.b(e)
                    }
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val callable = first as Callable<Task<Any?>>
                val executor = second as Executor
                @Suppress("UNCHECKED_CAST")
                val completion = third as g9.i_2<Any?>
                // The task the callable returns is passed on to the completion source: its result,
                // or its exception when it fails.
                try {
                    // If call() throws before returning a task, continueWith is skipped and the
                    // catch below still fails the completion.
                    callable.call().continueWith<Any?>(executor) { task ->
                        if (task.isSuccessful) {
                            completion.setResult(task.result)
                        } else if (task.exception != null) {
                            completion.setException(task.exception!!)
                        }
                        // A canceled task is not successful and has no exception, so neither
                        // branch runs and completion stays unset; the returned null is unused.
                        null
                    }
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            else -> {
                val callbackCall = first as `g_2$b_2$a`
                @Suppress("UNCHECKED_CAST")
                val call = callbackCall.`this$0` as Call<Any?>
                @Suppress("UNCHECKED_CAST")
                val callback = second as Callback<Any?>
                @Suppress("UNCHECKED_CAST")
                val response = third as Response<Any?>
                // Cancellation is checked at delivery time, so a call canceled after its response
                // arrived reports failure with IOException("Canceled") instead.
                if (call.isCanceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }
    }
}
