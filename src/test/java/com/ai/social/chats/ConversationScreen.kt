package com.ai.social.chats

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.utils.AppSession
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.AiSocialDatabase
import com.ai.social.room.message.ChatMessageDaoImp
import kotlinx.coroutines.runBlocking
import com.ai.lib.base.ActivityStack
import androidx.test.platform.app.InstrumentationRegistry
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.common.TestApp
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Opening the conversation as LaunchManager.startConversation does, and waiting on it. */
object ConversationScreen {
    val st get() = TestApp.server.state()
    val user get() = st.users[AppSession.getUserId()]!!

    /** Runs the main looper, its clock going on 10 ms a turn, until [done] holds. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    fun replies(a: ConversationActivity) = a.conversationAdapter.items.filter {
        it.msgDisplayType == 1 && it.msgType == "TEXT" && it.msgState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state
    }

    /** After a guest login with a fresh history with [code]: the page, once the greeting has ended. */
    fun greeted(code: String): ConversationActivity {
        // Lets animations an earlier test's page started (the meter's 2 s fade-in) run out first.
        runCatching { ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) }
        TestApp.guestLogin()
        closeConversations()
        runCatching { TestApp.closeMainScreens() }
        user.chatLog.remove(code)
        user.heartSeen.remove(code)
        user.heartBought.remove(code)
        // Today's free messages not used up by earlier tests.
        user.freeChatDay = st.today()
        user.freeChatsUsed = 0
        // No stored history with the partner, so the page greets again.
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            val dao = AiSocialDatabase.getDatabase(app).chatMessageDao()
            ChatMessageDaoImp().getAllListMsg(app, code, AppSession.getUserId()!!, 0, 1000)?.forEach { dao.deleteMsg(it) }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("VirtualHumanCode", code).putExtra("FROM", "Home")
        val a = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        idleUntil { replies(a).isNotEmpty() && a.mViewModel.canSendMessage }
        return a
    }

    /**
     * Destroys the conversations earlier tests left open: Robolectric keeps them resumed, and they
     * would take the shared heart value, gift and dress results (each cleared once handled) first.
     */
    fun closeConversations() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Lets animations an earlier test's page started (the meter's 2 s fade-in) run out first.
        ActivityStack.getInstance().activityStack.filterIsInstance<ConversationActivity>().forEach {
            // A page from an earlier test may hold views whose native parts that test's end freed.
            runCatching {
                instrumentation.callActivityOnPause(it)
                instrumentation.callActivityOnStop(it)
                instrumentation.callActivityOnDestroy(it)
            }
        }
        ActivityStack.getInstance().activityStack.filterIsInstance<androidx.lifecycle.LifecycleOwner>().forEach {
            SocialViewModelManager.shareDataViewModel.heartBeatValueBean.removeObservers(it)
            SocialViewModelManager.commonSyviNexViewModel.dressCall.removeObservers(it)
        }
    }

    /** Sends [text] from the page's input and waits for the partner's reply to it. */
    fun send(a: ConversationActivity, text: String) {
        a.bodyView.binding.editText.setText(text)
        a.bodyView.binding.ivSend.performClick()
        idleUntil { replies(a).any { (it.content as String).contains("\"$text\"") } && a.mViewModel.canSendMessage }
    }

    /** Lays [v] out on a phone-sized screen so lists bind their rows. */
    fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, 5000)
    }

    /** Every text shown in [v] and its children. */
    fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the latest toast (the app's toasts have their own views). */
    fun latestToast(): List<String> = ShadowToast.getLatestToast()?.let { texts(it.view) + listOfNotNull(ShadowToast.getTextOfLatestToast()) } ?: emptyList()
}
