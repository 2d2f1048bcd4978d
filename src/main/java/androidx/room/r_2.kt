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
import com.facebook.appevents.FlushReason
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

/**
 * Same dispatch as p_2, with a second operand f.
 */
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
                // Every observer gets this single copy, so later changes to the caller's array
                // don't reach them.
                val copyOf = Arrays.copyOf(
                    tables,
                    tables.size
                )
                // Iteration holds the lock on j, so changes to the map must take the same lock.
                // Observers whose key is a q_2.a_2 are skipped.
                synchronized(invalidationTracker.j) {
                    val iterator =
                        invalidationTracker.j.iterator()
                    while (iterator.hasNext()) {
                        val next =
                            iterator.next()
                        val key = next.key as n_2.b_2
                        val value = next.value as n_2.c_2
                        if (key !is q_2.a_2) {
                            value.b(copyOf)
                        }
                    }
                }


            }
            1 ->{
                val target = d as ConversationActivity
                val argument = f as BaseWebView
                ConversationActivity.observeRechargeResult(target, argument)
            }
            2 ->{
                val target = d as HeartChatMsgManager
                val argument = f as r6.a_2
                val mainView = target.mainView
                val drawable: q6.a_2 = argument
                mainView.binding.ivSpeakingAnim.setImageDrawable(drawable)
                drawable.u = true
                mainView.binding.tvWaitVpSpeaking.show()
                mainView.binding.tvWaitVpSpeaking.text = l8.b_2.L(x2.f_2.speaking)
                // Clearing the flag lets p_2 case 4 send "9" again while the socket is connected.
                target.isSegmentReceived = false
            }
            3 -> {
                val target = d as PlayGameViewModel
                val argument = f as ChatParseMessage
                target.messageLiveData.value = argument

            }
            4 -> {
                val target = d as AccessTokenAppIdPair
                val argument = f as AppEvent
                if (!j6.a_2.b(r5.e_2::class.java)) {
                    try {
                        val queue = r5.e_2.b
                        // Events are added under the queue's lock.
                        synchronized(queue) {
                            val sessionState = queue.f(target)
                            sessionState?.a(argument)
                        }
                        // More than 100 queued events trigger an immediate flush unless the
                        // behavior is EXPLICIT_ONLY. Otherwise a single flush is scheduled 15
                        // seconds out, and a non-null d means one is already pending.
                        if (r5.g_2.c.b() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY && r5.e_2.b.e() > 100) {
                            r5.e_2.d(FlushReason.EVENT_THRESHOLD)
                        } else if (r5.e_2.d == null) {
                            r5.e_2.d =
                                r5.e_2.c.schedule(r5.e_2.e, 15.toLong(), TimeUnit.SECONDS)
                        }
                    } catch (th: Throwable) {
                        j6.a_2.a(th, r5.e_2::class.java)
                    }
                }
            }
            5 ->{
                val target = d as t5.e_2
                val argument = f as TimerTask
                if (!j6.a_2.b(t5.e_2::class.java)) {
                    try {
                        val timerTask: TimerTask = argument
                        try {
                            val timer1: Timer? = target.c
                            // The old timer is cancelled first so only one timer runs. The new one
                            // fires at once and then every 1000 ms. A TimerTask that was already
                            // scheduled makes Timer throw IllegalStateException, which the inner
                            // catch swallows.
                            timer1?.cancel()
                            target.d = null
                            val timer = Timer()
                            timer.scheduleAtFixedRate(timerTask, 0.toLong(), 1000.toLong())
                            target.c = timer
                        } catch (e: Exception) {
                            // scheduling failures are ignored
                        }
                    } catch (th: Throwable) {
                        j6.a_2.a(th, t5.e_2::class.java)
                    }
                }
            }
            6 ->{
                val target = d as String
                val argument = f as AppEvent
                if (!j6.a_2.b(z5.b_2::class.java)) {
                    try {
                        run {
                            val event: AppEvent = argument

                            val wrapper = RemoteServiceWrapper.a
                            val list = com.facebook.appevents.integrity.a_2.J(event)

                            if (!j6.a_2.b(RemoteServiceWrapper::class.java)) {
                                try {
                                    // Failures inside the call are reported for
                                    // RemoteServiceWrapper. Failures outside it are reported for
                                    // z5.b_2.
                                    wrapper.b(
                                        RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                                        target,
                                        list
                                    )
                                } catch (th: Throwable) {
                                    j6.a_2.a(th, RemoteServiceWrapper::class.java)
                                }
                            }
                        }
                    } catch (th2: Throwable) {
                        j6.a_2.a(th2, z5.b_2::class.java)
                    }
                }
            }
            7 ->{
                val target = d as com.facebook.login.g_2
                val argument = f as Bundle
                if (!j6.a_2.b(com.facebook.login.g_2::class.java)) {
                    try {
                        target.b.a(
                            "fb_mobile_login_heartbeat",
                            argument
                        )
                    } catch (th: Throwable) {
                        j6.a_2.a(th, com.facebook.login.g_2::class.java)
                    }
                }
            }
            8 ->{
                val target = d as JobInfoSchedulerService
                val argument = f as android.app.job.JobParameters
                // false means the job is not rescheduled.
                target.jobFinished(argument, false)

            }
            9 ->{
                val target = d as com.google.android.material.datepicker.d_2
                val argument = f as String
                val textInputLayout: TextInputLayout = target.c
                val dateFormat: DateFormat = target.d
                val context: Context = textInputLayout.context
                // The error has three lines: the invalid-format message, the format to use, and an
                // example built from the date z_2.g() returns.
                textInputLayout.error = (context.getString(l9.j_2.mtrl_picker_invalid_format) + "\n"
                + String.format(context.getString(l9.j_2.mtrl_picker_invalid_format_use), target.c(argument)) + "\n"
                + String.format(
                    context.getString(l9.j_2.mtrl_picker_invalid_format_example),
                    target.c(dateFormat.format(Date(com.google.android.material.datepicker.z_2.g().timeInMillis)))
                ))
                target.a()
            }
            10 ->{
                val target = d as com.google.firebase.concurrent.a_2
                val runnable: Runnable = f as Runnable
                // Both the priority and the StrictMode policy apply to the calling thread, so they
                // are set before the runnable runs. A null policy leaves the current one in place.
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
                    target.run()
                } catch (e: Exception) {
                    (argument as com.google.firebase.concurrent.h_2.a_2).b(e)
                    // The failure is passed to argument and then rethrown so the executor still
                    // sees it. Errors that are not Exceptions bypass this catch.
                    throw e
                }
            }
            else -> {
                val target = d as FirebaseMessaging
                val argument = f as g9.i_2
                try {
                    val result: String? = target.a()
                    // Exactly one of r or q is called: r with the result, q with the exception.
                    argument.a.r(result)
                } catch (e: Exception) {
                    argument.a.q(e)
                }

            }
        }
    }
}
