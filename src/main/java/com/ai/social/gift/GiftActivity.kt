/*
 * Gift picker screen. createView inflates the layout, builds the binding by hand and reads the
 * pelraLixCode and showType extras. initView sets up the header, the list and a tap handler for
 * each gift, and createObserver requests gifts and user info and reacts to the results. A tapped
 * gift must pass two checks before mViewModel.sendGift is called: VIP status for type 1 gifts, and
 * its price against the cached balance. A successful send publishes the gift, logs it and closes
 * the screen, while a failure is logged and the screen stays open.
 */
package com.ai.social.gift

import app.gift.ui.GiftCategoryAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.eventbus.FinishConverEvent
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.GiftBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.social.chats.activity.ChatExitDismissListener
import com.ai.social.chats.activity.MultiClickListener
import com.ai.social.syvinex.ExitRechargeClickListener
import com.ai.social.gift.vm.GiftViewModel
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings
import app.resources.StringResources as CommonStrings
import app.databinding.DetailHeaderBinding
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import analytics.EventTracker
import java.util.ServiceLoader

class GiftActivity : BaseActivity<GiftViewModel>() {
    companion object {
        const val DEFAULT_CODE = 0;
    }
    /**
     * Reads binding, which only createView assigns, so createView must already have run or the
     * lateinit access throws.
     */
    override fun initView(savedInstanceState: Bundle?) {
        (binding.header as HeaderPageView).textTitle.text = ""
        (binding.header as HeaderPageView).imageViewBack.setOnClickListener { finish() }

        (binding.introView as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Every tap records the gift before the checks below, even when a check stops the send, so
        // currentGift always holds the last tapped gift.
        adapter = GiftCategoryAdapter { gift ->
            currentGift = gift
            if (gift.type.toInt() == 1 && !isVip()) {
                // Non-VIP users go to a subscription screen: the half-screen dialog for either of
                // the two listed ABTestModel.subsPgType values, and the Vip page for any other
                // value.
                if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old" || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new") {
                    SubscribeVIPDialog.show(
                        supportFragmentManager,
                        "GiftPg"
                    );
                } else {
                    LaunchManager.openPage(
                        this@GiftActivity,
                        "Vip",
                        """{"FROM":"GiftPg"}"""
                    )
                }
                return@GiftCategoryAdapter
            }
            // balance starts at 0 and only the user info observer updates it, so until that
            // response arrives any gift priced above 0 opens the recharge guide. Example: a price
            // of 50 against a balance of 30 gives 50 > 30 and opens the guide, while a price of 30
            // against 30 passes and is sent.
            if (gift.price.toLong() > balance) {
                RechargeGuideDialog.show(
                    supportFragmentManager,
                    "GiftPg"
                ) {
                    listener = object : RechargeGuideDialog.RechargeGuideListener {
                        override fun onMoreRecharge(dialog: RechargeGuideDialog) {
                            // Unless showType is "1", the first registered MoreRechargeEvent
                            // implementation, if there is one, handles recharging, and the guide
                            // is dismissed either way. With "1" a confirm dialog is shown instead,
                            // and the guide is not dismissed here but passed to the confirm
                            // button's listener.
                            if (showType != "1") {
                                ServiceLoader.load(MoreRechargeEvent::class.java)?.firstOrNull()?.gotoMoreRecharge()
                                dialog.dismiss()
                            } else {
                                val builder = CommonDialog.Builder(this@GiftActivity).apply {
                                    title = this@GiftActivity.getString(StringResources.tips_exit_heart_chat)
                                    leftButtonText = this@GiftActivity.getString(StringResources.confirm)
                                    leftClickListener = ExitRechargeClickListener(dialog, this@GiftActivity, 1)
                                    rightButtonText = this@GiftActivity.getString(CommonStrings.cancel)
                                    rightClickListener = ChatExitDismissListener.PLAIN_DISMISS_B
                                }
                                builder.create()
                                    .show()
                            }

                        }

                        override fun onResult(paySuccess: Boolean) {
                        }
                    }
                }
                return@GiftCategoryAdapter
            }
            // createView always assigns pelraLixCode a non-null value, which is empty when the
            // extra is absent, so this assertion depends on createView having run first.
            mViewModel.sendGift(gift.code, pelraLixCode!!, 1)
        }

        (binding.avatarView as ImageView).setOnClickListener(MultiClickListener(this, 2))
        (binding.introView as RecyclerView).adapter = adapter
        EventTracker.shared.logEvent("GiftPgShow")
    }

    override fun createObserver() {
        ShareDataManager.userInfoViewModel.requestUserInfo()
        mViewModel.loadGifts()
        mViewModel.giftCategories.observe(this) {
            // Each emission replaces the whole category list, and notifyDataSetChanged redraws
            // every row; the null-safe calls skip the update if initView has not yet set the
            // adapter.
            adapter?.categories = it.giftGroups
            adapter?.notifyDataSetChanged()
        }
        mViewModel.sendGiftResult.observe(this){
            // it.first is the success flag and it.second the reach-limit flag, which is only
            // logged on failure. Both branches read currentGift, which only a gift tap sets.
            if(it.first){
                // The gift is published on the shared gitShow value and user info is requested
                // again, so the cached balance reloads before the screen closes.
                SocialViewModelManager.shareDataViewModel.gitShow.value = currentGift
                ShareDataManager.userInfoViewModel.requestUserInfo()
                val mate = SocialViewModelManager.pelraLixMate
                // A showType of "0" logs the location Channel, and any other value, including the
                // empty default and "1", logs Dream.
                val location = if (showType == "0"){
                    "Channel"
                }else{
                    "Dream"
                }
                EventTracker.logEvent("SendGift",
                    "mateId" to mate?.mateId,
                    "mateLevel" to mate?.mateLevel,
                    "mateStyle" to mate?.mateStyle,
                    "mateGender" to mate?.mateGender,
                    "giftId" to currentGift.code,
                    "location" to location,
                    "reachLimit" to "False",
                    "state" to "Success",
                )
                finish()
            }else{
                // On failure the screen stays open so another gift can be picked, and the same
                // event is logged with the state Failed.
                val mate = SocialViewModelManager.pelraLixMate
                val location = if (showType == "0"){
                    "Channel"
                }else{
                    "Dream"
                }
                EventTracker.logEvent("SendGift",
                    "mateId" to mate?.mateId,
                    "mateLevel" to mate?.mateLevel,
                    "mateStyle" to mate?.mateStyle,
                    "mateGender" to mate?.mateGender,
                    "giftId" to currentGift.code,
                    "location" to location,
                    "reachLimit" to if (it.second) "True" else "False",
                    "state" to "Failed",
                )
            }
        }
        ShareDataManager.userInfoViewModel.userInfoResp.observe(this) {
            // A null response is ignored, so the previous balance and label stay as they are.
            it?.let { userModel ->
                balance = userModel.balance
                binding.nameView.text = balance.toString()
            }
        }
    }

    /**
     * Assigns binding, pelraLixCode and showType, which initView and the gift tap handler read, so
     * it has to run before them.
     */
    override fun createView(savedInstanceState: Bundle?) {
        val black = ColorRes.black
        window.apply {
            val decorView = decorView as ViewGroup
            // The layout fullscreen and stable flags let content draw under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours set below to take
            // effect.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 清除状态；
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The status bar is set to black only on API 29 and above; older versions keep the
            // colour the theme gives them.
            if (Build.VERSION.SDK_INT >= 29) {
                statusBarColor = Color.BLACK
            }
            // 默认显示状态栏；
            decorView.getChildAt(0)?.fitsSystemWindows = true
            navigationBarColor = getColor(black)
        }
        val view = layoutInflater.inflate(LayoutIds.activity_gift, null, false)
        // Builds the error thrown for each required child below and names the view by its resource
        // name, so a layout that lacks any of the five views fails here rather than later.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val barTitle = ViewBindings.findChildViewById(view, ViewIds.bar_title) as HeaderPageView?
            ?: throw missingView(ViewIds.bar_title)
        val ivQuestion = ViewBindings.findChildViewById(view, ViewIds.iv_question) as ImageView?
            ?: throw missingView(ViewIds.iv_question)
        val recyclerView = ViewBindings.findChildViewById(view, ViewIds.recycler_view) as RecyclerView?
            ?: throw missingView(ViewIds.recycler_view)
        val tvGift = ViewBindings.findChildViewById(view, ViewIds.tv_gift) as TextView?
            ?: throw missingView(ViewIds.tv_gift)
        val tvMoney = ViewBindings.findChildViewById(view, ViewIds.tv_money) as TextView?
            ?: throw missingView(ViewIds.tv_money)
        val root = view as ConstraintLayout
        binding = DetailHeaderBinding(root, barTitle, ivQuestion, recyclerView, tvGift, tvMoney)
        setContentView(root)
        // 获取参数
        pelraLixCode = intent?.getStringExtra("pelraLixCode") ?: ""
        // Absent extras become empty strings, and an empty showType falls into the branches for
        // neither "0" nor "1".
        showType = intent.getStringExtra("showType") ?: ""
        // For showType "1", the first registered FinishConverEvent implementation, if there is
        // one, hides its float view.
        if (showType == "1"){
            ServiceLoader.load(FinishConverEvent::class.java)?.firstOrNull()?.hideFloatView()
        }
    }
    private fun isVip(): Boolean = AppSession.isVip()


    lateinit var binding: DetailHeaderBinding
    /**
     * The last balance received from user info; it stays 0 until the first response.
     */
    var balance = 0L
    var adapter: GiftCategoryAdapter? = null
    /**
     * Set only by a gift tap; reading it before one throws.
     */
    lateinit var currentGift : GiftBean
    var pelraLixCode : String? = null
    /**
     * Read from the intent in createView and compared against "0" and "1".
     */
    var showType = ""
}
