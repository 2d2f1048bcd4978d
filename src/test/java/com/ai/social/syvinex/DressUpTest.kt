/*
 * Robolectric tests of SyviNexActivity, the dress-up screen, run against the stub state that
 * ConversationScreen exposes as st and user. openDresses sets the balance, clears VIP and bought
 * dresses, and waits until the app's cached user info shows them. It then launches the activity
 * with the chat's extras and waits for the full dress list. choose picks a dress by name and taps
 * the change button, and confirmCoins accepts the price dialog. The tests follow purchases through
 * polling, chat images, chat backgrounds, the VIP and recharge gates, recreation and a failure
 * notice.
 */
package com.ai.social.syvinex

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.ConversationScreen
import com.ai.social.chats.ConversationScreen.greeted
import com.ai.social.chats.ConversationScreen.idleUntil
import com.ai.social.chats.ConversationScreen.layOut
import com.ai.social.chats.ConversationScreen.st
import com.ai.social.chats.ConversationScreen.user
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.common.TestApp
import com.ai.social.common.bean.TopPushCommonBean
import com.ai.social.common.dialog.DialogTopMessage
import com.ai.social.manager.DialogTopMessageManager
import com.ai.social.recharge.vip.VipCenterActivity
import com.ai.social.syvinex.dialog.SyviNexLoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Dressing the partner up in SyviNexActivity, opened with the extras of the chat's dress-up entry. */
@RunWith(RobolectricTestRunner::class)
class DressUpTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    @After
    fun close() = ConversationScreen.closeConversations()

    /**
     * Kept so tests can recreate or pause the activity and then fetch its current instance.
     */
    private lateinit var controller: ActivityController<SyviNexActivity>

    private fun openDresses(code: String, showType: String, balance: Long): SyviNexActivity {
        // Each test starts from the balance it asks for, no VIP and no bought dresses, since these
        // live in the shared stub state.
        user.balance = balance
        user.vipExpireTime = 0
        st.boughtDresses.clear()
        // A static flag that outlives each activity, cleared here before the screen opens.
        RechargeGuideDialog.showing = false
        // The app's copy of the user (balance, VIP) as the screens read it, asked again until it
        // holds: the login's own user-info call may answer after an earlier ask.
        idleUntil {
            (AppSession.getUserInfo().balance == balance && !AppSession.isVip())
                .also { if (!it) ShareDataManager.userInfoViewModel.requestUserInfo() }
        }
        // The tests pass showType 1 for the heart chat and 0 otherwise, and heartUpgrade is fixed
        // at 0.
        val intent = Intent(RuntimeEnvironment.getApplication(), SyviNexActivity::class.java)
            .putExtra("pelraLixCode", code).putExtra("showType", showType)
            .putExtra("heartUpgrade", "0").putExtra("VirtualHumanName", st.partners[code]!!.name)
        controller = Robolectric.buildActivity(SyviNexActivity::class.java, intent).setup()
        val s = controller.get()
        // Ready once the screen holds as many dresses as the stub state does.
        idleUntil { s.syviNexList.size == st.dresses.size }
        return s
    }

    /** Picks the dress named [name] and taps the change button. */
    private fun choose(s: SyviNexActivity, name: String) {
        layOut(s.binding.recyclerView)
        // The row index is the dress's place in syviNexList; an unknown name gives -1, and the !!
        // then throws.
        s.binding.recyclerView.findViewHolderForAdapterPosition(s.syviNexList.indexOfFirst { it.name == name })!!.itemView.performClick()
        // The button takes one tap each 500 ms.
        Thread.sleep(600)
        s.binding.tvCreate.performClick()
    }

    /** Confirms the shown "costs n coins" dialog. */
    private fun confirmCoins(price: Long) {
        // Takes the newest CommonDialog that is still showing, since earlier ones stay in the
        // shown list.
        val dialog = ShadowDialog.getShownDialogs().last { it is CommonDialog && it.isShowing }
        assertTrue(dialog.findViewById<TextView>(IdRes.dialog_match_content)!!.text.contains("$price"))
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
    }

    @Test
    fun boughtDressIsPolledToDoneAndShownInTheChat() {
        // a is the chat screen whose adapter later receives the dress photo.
        val a = greeted("vp1012")
        val s = openDresses("vp1012", "0", 100)
        choose(s, "Summer dress")
        // Summer dress costs 30, so the balance goes from 100 to 70.
        confirmCoins(30)
        idleUntil { s.supportFragmentManager.findFragmentByTag("SyviNexLoadingDialog") is SyviNexLoadingDialog }
        assertEquals(70, user.balance)
        // The bought key joins the user id, partner code and dress code with |.
        assertTrue("${user.userId}|vp1012|d_summer" in st.boughtDresses)
        // Polled 2 s after the start, then every 3 s, until the server reports it done.
        val log = st.photoWalls["vp1012"]!!.first { it.dressCode == "d_summer" }
        idleUntil { s.isFinishing }
        assertEquals(2, log.state)
        // The screen finishes only after the last poll, so the entry's poll count equals the
        // stub's dressPollsToDone.
        assertEquals(st.dressPollsToDone, log.polls)
        // The chat then shows an IMAGE message whose local file is named after the photo log's id
        // under files/photo.
        idleUntil { a.conversationAdapter.items.any { it.msgType == "IMAGE" && (it.content as ChatImageBean).localUri.endsWith("/files/photo/${log.logId}.png") } }
    }

    @Test
    fun inTheHeartChatTheDressBecomesTheBackground() {
        TestApp.guestLogin()
        // With a balance of 0, Casual wear in the heart chat goes through without any coins dialog
        // being confirmed.
        val s = openDresses("vp1004", "1", 0)
        choose(s, "Casual wear")
        idleUntil { s.isFinishing }
        val log = st.photoWalls["vp1004"]!!.first { it.dressCode == "d_casual" }
        // The chat background stored for this user and partner becomes the new photo's log id.
        idleUntil { st.chatBackgrounds["${user.userId}|vp1004"] == log.logId }
    }

    @Test
    fun vipDressNeedsVipAndDearDressNeedsCoins() {
        TestApp.guestLogin()
        val s = openDresses("vp1004", "0", 50)
        ABTestModel.subsPgType = ABTestModel.SUBS_PAGE_FULL_NEW
        choose(s, "Royal robe")
        // Royal robe needs VIP, which openDresses cleared, so the tap opens VipCenterActivity
        // instead of a coins dialog.
        assertEquals(VipCenterActivity::class.java.name, shadowOf(s).nextStartedActivity!!.component!!.className)

        choose(s, "Evening gown")
        // Evening gown costs 80 against a balance of 50, so after the confirm the recharge guide
        // appears and the balance and bought set stay unchanged.
        confirmCoins(80)
        idleUntil { s.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") is RechargeGuideDialog }
        assertEquals(50, user.balance)
        assertFalse("${user.userId}|vp1004|d_evening" in st.boughtDresses)
    }

    @Test
    fun theLoadingDialogComesBackWithItsRequestAfterARotation() {
        TestApp.guestLogin()
        choose(openDresses("vp1004", "1", 0), "Casual wear")
        idleUntil { controller.get().supportFragmentManager.findFragmentByTag("SyviNexLoadingDialog") != null }
        // Recreated while the loading dialog is up; the restored dialog must carry the same
        // request, dress d_casual, and the change still completes.
        controller.recreate()
        val loading = controller.get().supportFragmentManager.findFragmentByTag("SyviNexLoadingDialog") as SyviNexLoadingDialog
        assertEquals("d_casual", loading.loadingBean.dressCode)
        idleUntil { controller.get().isFinishing }
    }

    @Test
    fun aFailureNoticeClosesItselfThoughTheAppWentToTheBackground() {
        TestApp.guestLogin()
        val s = openDresses("vp1004", "0", 0)
        // What the dress-up view model shows when a change fails while another screen is on top.
        val notice = DialogTopMessage().apply {
            // The notice carries a failed CHANGED result for vp1004 in its MESSAGE argument.
            arguments = Bundle().apply { putParcelable("MESSAGE", TopPushCommonBean(dlgType = "CHANGED", code = "vp1004", isSuccess = false)) }
        }
        notice.show(s.supportFragmentManager, DialogTopMessage::class.java.name)
        ShadowLooper.idleMainLooper()
        // Pauses and stops the activity before the 3 s of looper time run.
        controller.pause().stop()
        // After 3 s of delayed work the notice must be removed from the screen and gone from
        // DialogTopMessageManager's list.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertFalse(notice.isAdded)
        assertFalse(notice in DialogTopMessageManager.messages)
    }
}
