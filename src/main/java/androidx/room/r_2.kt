/*
 * Runs one of thirteen unrelated actions when posted, chosen by c, and each branch casts the
 * captured d and f to the types it needs. If the objects passed in do not match a branch's casts,
 * it throws ClassCastException when run. Some branches guard library calls with
 * CrashShieldHandler. One wraps another Runnable to set thread priority and StrictMode policy
 * first. The last blocks its thread while waiting for a Firebase messaging token.
 */
package androidx.room

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import com.ai.lib.utils.show
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.manager.HeartChatMsgManager
import com.ai.social.game.viewmodel.PlayGameViewModel
import com.ai.social.h5.BaseWebView
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventQueueKeys
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.google.android.gms.tasks.Tasks
import com.ai.lib.manager.ShareDataManager
import app.resource2.StringResources
import com.ai.lib.utils.AppSession
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import java.text.DateFormat
import java.util.Arrays
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

public class r_2(
    @JvmField val d: Any?,
    @JvmField val f: Any?,
    @JvmField val c: Int
) : Runnable  {
    override fun run() {
        when(c){
            0 -> {
                val target = d as q_2
                val argument = f as Array<String>
                val tables = argument
                val invalidationTracker = target.b
                // Arrays.copyOf over the full length gives a new array with the same table names
                // in the same order. For ["a","b"], the tracker is called with "a" and "b".
                val copyOf = Arrays.copyOf(
                    tables,
                    tables.size
                )
                // The tracker notifies its observers under its own lock; remote observers (the
                // one forwarding to the service) are skipped.
                invalidationTracker.notifyObserversByTableNames(*copyOf)


            }
            1 ->{
                val target = d as ConversationActivity
                val argument = f as BaseWebView
                // "Game-Car" tags the recharge, so only results with the same tag are handled.
                ShareDataManager.userInfoViewModel.rechargeResult.observe(target) {
                    if (null != it && it.first == "Game-Car") {
                        if (it.second == "recharge_success") {
                            argument.callH5FuncWithParams("rechargeSuccess")
                        }
                        // The consumed result is reset to null so it is not handled again.
                        ShareDataManager.userInfoViewModel.rechargeResult.value = null
                    }
                }
            }
            2 ->{
                val target = d as HeartChatMsgManager
                val argument = f as APNGDrawable
                val mainView = target.mainView
                val drawable: FrameAnimationDrawable<*> = argument
                mainView.binding.ivSpeakingAnim.setImageDrawable(drawable)
                drawable.setAutoPlay(true)
                mainView.binding.tvWaitVpSpeaking.show()
                mainView.binding.tvWaitVpSpeaking.text = AppSession.application.getString(StringResources.speaking)
                // Clearing isSegmentReceived lets branch 4 of p_2 send its "9" message again while
                // the socket is connected.
                target.isSegmentReceived = false
            }
            3 -> {
                val target = d as PlayGameViewModel
                val argument = f as ChatParseMessage
                // Assigning value calls setValue, which LiveData allows only on the main thread
                // and rejects with an exception elsewhere.
                target.messageLiveData.value = argument

            }
            4 -> {
                val target = d as AccessTokenAppIdPair
                val argument = f as AppEvent
                // The queue adds the event under its lock and flushes at once above 100 queued
                // events (unless flushing is EXPLICIT_ONLY), else schedules one flush 15 s out.
                AppEventQueueKeys.add(target, argument)
            }
            5 ->{
                val target = d as ViewIndexer
                val argument = f as TimerTask
                // The indexer's own posted step cancels its old timer and starts a new one that
                // fires the task at once and then every 1000 ms; it is private, so it is reached by
                // reflection.
                ViewIndexer::class.java.getDeclaredMethod("schedule\$lambda-0", ViewIndexer::class.java, TimerTask::class.java)
                    .apply { isAccessible = true }.invoke(null, target, argument)
            }
            6 ->{
                val target = d as String
                val argument = f as AppEvent
                // There are two crash-shield layers. The outer check skips everything while
                // OnDeviceProcessingManager is flagged as crashing, and the inner one skips the
                // send while RemoteServiceWrapper is.
                if (!CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager::class.java)) {
                    try {
                        run {
                            val event: AppEvent = argument
                            // The single event is wrapped in a one-element list and sent under the
                            // string target.
                            val list = listOf(event)

                            if (!CrashShieldHandler.isObjectCrashing(RemoteServiceWrapper::class.java)) {
                                try {
                                    // Failures inside the call are reported for
                                    // RemoteServiceWrapper. Failures outside it are reported for
                                    // OnDeviceProcessingManager.
                                    RemoteServiceWrapper.sendCustomEvents(target, list)
                                } catch (th: Throwable) {
                                    CrashShieldHandler.handleThrowable(th, RemoteServiceWrapper::class.java)
                                }
                            }
                        }
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(th2, OnDeviceProcessingManager::class.java)
                    }
                }
            }
            7 ->{
                val target = d as com.facebook.login.g_2
                val argument = f as Bundle
                // Logging is skipped while CrashShieldHandler flags g_2 as crashing. A throwable
                // during logging is reported for g_2 instead of being thrown.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.login.g_2::class.java)) {
                    try {
                        target.b.logEventImplicitly(
                            "fb_mobile_login_heartbeat",
                            argument
                        )
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, com.facebook.login.g_2::class.java)
                    }
                }
            }
            8 ->{
                val target = d as JobInfoSchedulerService
                val argument = f as android.app.job.JobParameters
                // Passing false tells the job scheduler the job has ended and should not be
                // rescheduled.
                target.jobFinished(argument, false)

            }
            9 ->{
                val target = d as com.google.android.material.datepicker.d_2
                val argument = f as String
                val textInputLayout: TextInputLayout = target.c
                val dateFormat: DateFormat = target.d
                val context: Context = textInputLayout.context
                // The error text has three lines joined by newlines. First comes the
                // invalid-format message. Second is a line built from argument passed through
                // target.c. Third is an example made by formatting the time of z_2.g() with
                // dateFormat, then passing it through target.c.
                textInputLayout.error = (context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format) + "\n"
                + String.format(context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_use), target.c(argument)) + "\n"
                + String.format(
                    context.getString(com.google.android.material.R.string.mtrl_picker_invalid_format_example),
                    target.c(dateFormat.format(Date(com.google.android.material.datepicker.z_2.g().timeInMillis)))
                ))
                // target.a() runs only after the error text has been set.
                target.a()
            }
            10 ->{
                val target = d as com.google.firebase.concurrent.a_2
                val runnable: Runnable = f as Runnable
                // setThreadPriority with one argument changes the thread running this branch, so
                // the wrapped runnable runs at priority target.f. The StrictMode thread policy is
                // replaced only when g is non-null.
                android.os.Process.setThreadPriority(target.f)
                val threadPolicy: StrictMode.ThreadPolicy? = target.g
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            11 ->{
                val target = d as Runnable
                val argument = f as com.google.firebase.concurrent.h_2.b_2
                try {
                    // Only Exception is reported to b; an Error passes through without that call.
                    // The exception is rethrown after b, so the caller still sees it.
                    target.run()
                } catch (e: Exception) {
                    (argument as com.google.firebase.concurrent.h_2.a_2).b(e)
                    throw e
                }
            }
            else -> {
                val target = d as FirebaseMessaging
                val argument = f as g9.i_2<String?>
                try {
                    // Tasks.await blocks until the token task finishes, and it throws
                    // IllegalStateException if called on the main thread. A failed task surfaces
                    // as an exception that is handed to setException.
                    val result: String? = Tasks.await(target.token)
                    // Exactly one is called: setResult with the token, setException with the
                    // failure.
                    argument.setResult(result)
                } catch (e: Exception) {
                    argument.setException(e)
                }

            }
        }
    }
}
