/*
 * Runs one of three posted jobs, chosen by kind, after casting the four untyped slots to the types
 * that branch expects. Kind 0 builds a chat request from the session, stored and user data and
 * hands it to the view model in owner. Kind 1 passes its slots to PlayGameViewModel.streamRequest.
 * Any other kind decorates an event with its registered transport backend, persists it inside the
 * scheduler's guard and reports the outcome to a callback. Every cast is to a non-null type, so a
 * null or wrongly typed slot throws when run executes.
 */
package com.ai.social.chats.vm

import androidx.fragment.app.FragmentActivity
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import com.ai.lib.network.server.social_model.ChattingRequest
import com.ai.lib.utils.AppSession
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.game.viewmodel.PlayGameViewModel
import scheduling.EventScheduler
import scheduling.PersistEventAction
import com.google.android.datatransport.runtime.TransportContext as BackendContext
import com.google.android.datatransport.runtime.EventInternal as PendingEvent

/**
 * Runnable shared by several posted tasks; [kind] selects which task runs.
 */
class ChatTaskRunnable(
    private val owner: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
): Runnable {
    /**
     * Puts the request in first, the activity in second and the message in third, matching the
     * kind 1 casts. The parameter order differs from the slot order, so reordering either side
     * breaks those casts.
     */
    constructor(
        bfpChatViewModel: PlayGameViewModel?,
        chatParseMessage: ChatParseMessage?,
        chattingRequest: ChattingRequest?,
        activity: FragmentActivity?,
        ): this(bfpChatViewModel,chattingRequest,activity,chatParseMessage,1)

    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner as BfpChatViewModel
                val sceneCode = first as String
                val context = second as FragmentActivity
                val chatParseMessage = third as ChatParseMessage
                val conversationCode = viewModel.sessionId
                // Mode 0 is private mode. A missing chatConnectionCode yields an empty connection
                // code.
                val connectionCode = AppSession.context.getSharedPreferences("social_sp", 0)
                    .getString("chatConnectionCode", "")
                val userId = AppSession.getUserId()
                viewModel.sendChatStream(
                    context,
                    ChattingRequest("", null, conversationCode, connectionCode, "", userId, "BoyFriend", true,
                        sceneSub = sceneCode),
                    chatParseMessage
                )
            }
            // streamRequest takes non-null arguments, so a null one throws here.
            1 -> PlayGameViewModel.streamRequest(
                owner as PlayGameViewModel,
                third as ChatParseMessage,
                first as ChattingRequest,
                second as FragmentActivity
            )
            else -> {
                val scheduler = owner as EventScheduler
                val context = first as BackendContext
                val callback = second as ScheduleCallback
                val event = third as PendingEvent
                try {
                    val backend = scheduler.backendRegistry.get(context.backendName)
                    // An unregistered backend name fails the callback with
                    // IllegalArgumentException, and nothing is decorated or persisted.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", context.backendName)
                        EventScheduler.logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = backend.decorate(event)
                        scheduler.guard.runCriticalSection(PersistEventAction(scheduler, context, decoratedEvent))
                        // Success is reported only after the critical section returns. An
                        // exception from decorate or from persisting goes to the catch and reaches
                        // the callback instead.
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    EventScheduler.logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
        }
    }
}
