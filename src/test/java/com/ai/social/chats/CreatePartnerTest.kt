package com.ai.social.chats

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.IdRes
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.RoleListActivity
import com.ai.social.chats.activity.UCropActivity
import com.ai.social.chats.fragment.CreateVPResultFragment
import com.ai.social.chats.fragment.CreateVPStep2Fragment
import com.ai.social.chats.fragment.CreateVPStep3Fragment
import com.ai.social.chats.fragment.EditVPPersonProfileFragment
import com.ai.social.common.TestApp
import com.ai.social.common.TestApp.idleUntil
import com.ai.social.recharge.vip.VipCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** Creating a partner: the VIP gate, steps 1-5 (options, prompt, generation, gallery, profile), the save. */
@RunWith(RobolectricTestRunner::class)
class CreatePartnerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestApp.server
        }
    }

    private val st get() = TestApp.server.state()
    private val user get() = st.users[AppSession.getUserId()]!!
    private lateinit var activity: CreateVPActivity
    private val opened = mutableListOf<ActivityController<CreateVPActivity>>()
    private val partnersBefore = TestApp.server.state().partners.keys.toSet()

    /**
     * Closes the create pages this test opened (they watch the one shared polling view model) and
     * drops the partners it created, which other classes' searches would find.
     */
    @After
    fun closePages() {
        opened.forEach { it.pause().stop().destroy() }
        synchronized(st) { st.partners.keys.retainAll(partnersBefore) }
    }

    /** A guest, VIP or not, with [coins], owning no partner, with no creation under way; the app knows the user. */
    private fun login(vip: Boolean, coins: Long) {
        TestApp.guestLogin()
        idleUntil { st.users[AppSession.getUserId()] != null }
        user.apply {
            vipExpireTime = if (vip) st.now() + 86_400_000L else 0
            balance = coins
            lastSignIn = st.today()
        }
        st.partners.values.forEach { if (it.ownerUserId == user.userId) it.ownerUserId = "" }
        st.createPollsToDone = 2
        st.createFails = false
        AppSession.setLogId("")
        AppSession.setFlowId("")
        RechargeGuideDialog.showing = false
        // What a fresh login would load for the user as set up (a second login's new token would
        // turn away the first one's calls still under way).
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        AppSession.getUserInfo().apply { balance = coins; vipState = st.vipState(user) }
    }

    /** Opens the create page as the Chats tab's create icon does. */
    private fun open() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateVPActivity::class.java).putExtra("FROM", "Icon")
        val controller = Robolectric.buildActivity(CreateVPActivity::class.java, intent).setup()
        opened.add(controller)
        activity = controller.get()
        idleUntil { activity.mViewModel.isConfigLoaded }
    }

    /** Runs the main looper's clock on (polling waits 3 s between queries) until [done] holds. */
    private fun advanceUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("timed out at step ${activity.currFragIndex}", done())
    }

    private fun tap(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun toasts(): List<String> {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return shadowOf(RuntimeEnvironment.getApplication()).shownToasts.flatMap { t -> t.view?.let { texts(it) } ?: emptyList() }
    }

    private fun ownPartners() = st.partners.values.filter { it.ownerUserId == user.userId }

    /**
     * Step 2's picture: a landscape photo picked from the gallery goes through the crop page the
     * step starts (tapping done there), and the square it gives back goes up to the bucket.
     */
    private fun pickAndCrop() {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        val landscape = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        photo.outputStream().use { landscape.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val step2 = activity.supportFragmentManager.fragments.filterIsInstance<CreateVPStep2Fragment>().single()
        step2.binding.ivUploadBasePic.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val cropIntent = shadowOf(activity).nextStartedActivityForResult.intent
        // The crop page covers the create page until it finishes; the create page then takes its
        // result and comes back on top (the generation's poll hands its result only to that page).
        val caller = opened.last().pause()
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropIntent).setup()
        caller.stop()
        advanceUntil { crop.get().cropImageView.drawable != null }
        crop.get().findViewById<View>(ViewIds.done)!!.performClick()
        advanceUntil { crop.get().isFinishing }
        val result = shadowOf(crop.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        crop.pause()
        shadowOf(activity).receiveResult(cropIntent, result.resultCode, result.resultIntent)
        caller.restart().resume()
        crop.stop().destroy()
        advanceUntil { activity.mViewModel.uploadedUrl.isNotEmpty() }
        val uploaded = synchronized(st) { st.files["/user-uploads/${activity.mViewModel.uploadedUrl}"] }!!
        val square = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size)
        assertEquals(square.width, square.height)
    }

    /** Create → step 1 (defaults) → step 2 (a cropped picture or none) → step 3 until the images are done → step 4. */
    private fun toGallery(picture: Boolean = false): CreateVPResultFragment {
        tap(ViewIds.btn_create)
        assertEquals(1, activity.currFragIndex)
        tap(ViewIds.btn_create_next)
        assertEquals(2, activity.currFragIndex)
        if (picture) pickAndCrop()
        tap(ViewIds.btn_gen_vp)
        advanceUntil { activity.currFragIndex == 4 }
        val result = activity.supportFragmentManager.fragments.filterIsInstance<CreateVPResultFragment>().single()
        advanceUntil { result.generatedImgs.isNotEmpty() && activity.mViewModel.regeneratePrice.value != null }
        return result
    }

    /** Confirms the selected look and waits for step 5 (the avatar is downloaded and cropped first). */
    private fun toProfile(picture: Boolean = false): EditVPPersonProfileFragment {
        toGallery(picture)
        tap(ViewIds.btn_confirm_vp)
        advanceUntil { activity.currFragIndex == 5 }
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<EditVPPersonProfileFragment>().single()
        advanceUntil { activity.mViewModel.createPrice > 0 && (profile.binding.tagViewPager.adapter?.count ?: 0) == 2 }
        return profile
    }

    /** Pictures are decoded for real (the watermark included), not faked by legacy graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aVipCreatesAPartnerAndLandsOnTheRoleList() {
        login(vip = true, coins = 200)
        open()
        val profile = toProfile(picture = true)
        val vm = activity.mViewModel
        // The confirmed look, cropped to a square (a watermarked copy saved first), went up to the
        // bucket; its URL goes with the save.
        val key = vm.pelraLixIconUrl.removePrefix("https://media-store.example/")
        assertTrue(vm.pelraLixIconUrl, key.startsWith("social_draw/init/") && synchronized(st) { "/user-uploads/$key" in st.files })
        // The intro is written by the server, streamed in.
        tap(ViewIds.generate1LL)
        advanceUntil { profile.binding.editIntroductionEt.text.toString().endsWith("days.") }
        profile.binding.editPersonName.setText("Selene")
        tap(ViewIds.btnSave)
        advanceUntil { ownPartners().isNotEmpty() }
        val started = mutableListOf<String?>()
        advanceUntil { started.add(shadowOf(activity).nextStartedActivity?.component?.className); RoleListActivity::class.java.name in started }
        val p = ownPartners().single()
        assertEquals("Selene", p.name)
        assertEquals(profile.binding.editIntroductionEt.text.toString(), p.description)
        assertEquals(listOf("gentle", "reading"), p.tags)
        assertEquals(200L - st.createPrice, user.balance)
    }

    @Test
    fun creatingNeedsVipAndRoomForAnotherPartner() {
        // Not VIP: a toast and the VIP page; no step opens.
        login(vip = false, coins = 0)
        open()
        tap(ViewIds.btn_create)
        assertTrue(toasts().contains(activity.getString(StringResources.cannot_claim_digital_person)))
        assertEquals(VipCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(CreateVPActivity.DEFAULT_INDEX, activity.currFragIndex)

        // VIP, but already owning as many partners as allowed: the server's 8056 text, no step.
        login(vip = true, coins = 0)
        st.partners.values.take(st.createMaxCount).forEach { it.ownerUserId = user.userId }
        open()
        advanceUntil { !activity.canProceed }
        tap(ViewIds.btn_create)
        assertTrue(toasts().contains("You can create up to ${st.createMaxCount} partners."))
        assertEquals(CreateVPActivity.DEFAULT_INDEX, activity.currFragIndex)
        st.partners.values.forEach { if (it.ownerUserId == user.userId) it.ownerUserId = "" }
    }

    @Test
    fun theNameMustStartWithACapitalAndAnIntroIsNeeded() {
        login(vip = true, coins = 200)
        open()
        val profile = toProfile()
        fun save(name: String): String {
            Thread.sleep(600)  // the button ignores a second tap within 500 ms
            profile.binding.editPersonName.setText(name)
            tap(ViewIds.btnSave)
            return toasts().last()
        }
        assertEquals(activity.getString(StringResources.dialog_set_name_tips), save(""))
        assertEquals(activity.getString(StringResources.dialog_name_error_tips), save("selene"))
        assertEquals(activity.getString(StringResources.dialog_name_error_tips), save("1Selene"))
        assertEquals(activity.getString(StringResources.dialog_set_desc_tips), save("Selene"))
        Thread.sleep(300)
        assertTrue(ownPartners().isEmpty())
    }

    @Test
    fun regeneratingCostsCoinsAndAskForARechargeWhenShort() {
        login(vip = true, coins = 0)
        open()
        val result = toGallery()
        val flow = st.createFlows[activity.mViewModel.flowId]!!
        assertEquals(st.regenPrice, result.requiredCoins)
        // Short of coins: the recharge prompt, then the recharge guide; nothing is generated.
        tap(ViewIds.btn_change_vp)
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(activity.getString(StringResources.balance_not_enough_tips), dialog.findViewById<TextView>(IdRes.dialog_title)!!.text.toString())
        dialog.findViewById<TextView>(IdRes.dialog_match_right)!!.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("RechargeGuideDialog") != null }
        assertEquals(1, flow.logs.size)

        // With coins: a second look is generated in the same flow and paid for.
        user.balance = 100
        AppSession.getUserInfo().balance = 100
        Thread.sleep(600)  // the button ignores a second tap within 500 ms
        tap(ViewIds.btn_change_vp)
        advanceUntil { result.generatedImgs.size == 2 }
        assertEquals(2, flow.logs.size)
        assertEquals(100L - st.regenPrice, user.balance)
        assertEquals(result.generatedImgs[1].imgUrl, activity.mViewModel.pelraLixIconUrl)
    }

    @Test
    fun step3PollsUntilTheLookIsDoneOrFailed() {
        login(vip = true, coins = 0)
        st.createPollsToDone = 4
        open()
        tap(ViewIds.btn_create)
        tap(ViewIds.btn_create_next)
        tap(ViewIds.btn_gen_vp)
        idleUntil { activity.currFragIndex == 3 }
        val step3 = activity.supportFragmentManager.fragments.filterIsInstance<CreateVPStep3Fragment>().single()
        // The default gender is female ("1").
        assertEquals(activity.getString(StringResources.create_vp_waiting_her), (step3.binding.viewScanningVp.tipsText as TextView).text.toString())
        advanceUntil { activity.currFragIndex == 4 }
        val log = st.createLogs[AppSession.getLogId()] ?: st.createLogs.values.last()
        assertEquals(2, log.state)
        assertEquals(5, log.polls)
        assertEquals(3, activity.mViewModel.tipsList.value!!.size)

        // A male look that fails: "his" waiting text, then the retry page.
        login(vip = true, coins = 0)
        st.createFails = true
        open()
        activity.mViewModel.imgConfig.configGenderCode = "2"
        tap(ViewIds.btn_create)
        tap(ViewIds.btn_create_next)
        tap(ViewIds.btn_gen_vp)
        idleUntil { activity.currFragIndex == 3 }
        val failing = activity.supportFragmentManager.fragments.filterIsInstance<CreateVPStep3Fragment>().single()
        assertEquals(activity.getString(StringResources.create_vp_waiting_him), (failing.binding.viewScanningVp.tipsText as TextView).text.toString())
        advanceUntil { failing.binding.emptyErrorView.visibility == View.VISIBLE }
        assertEquals(View.GONE, failing.binding.llCreatingView.visibility)
        assertEquals(3, activity.currFragIndex)
    }
}
