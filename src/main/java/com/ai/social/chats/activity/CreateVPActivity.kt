/*
 * Runs a multi-step creation flow by swapping five fragments inside one container. The create
 * button checks VIP status and then a gate (canProceed and errorMessage) that is refreshed on
 * resume and after a successful subscription. It then opens step 1 or step 3, depending on whether
 * a log id exists. After that, navigation is driven by the view model's fragmentIndex LiveData,
 * whose observer retitles the bar and calls showStep. binding is only assigned in createView, so
 * initView and createObserver must run after it or the lateinit access throws.
 */
package com.ai.social.chats.activity

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.g_2
import app.resources.ColorRes
import app.resources.StringResources as LibStrings
import com.ai.lib.base.ActionEventObserver
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.recharge.ValueChangeObserver
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.fragment.CreateVPResultFragment
import com.ai.social.chats.fragment.CreateVPStep1Fragment
import com.ai.social.chats.fragment.CreateVPStep2Fragment
import com.ai.social.chats.fragment.CreateVPStep3Fragment
import com.ai.social.chats.fragment.EditVPPersonProfileFragment
import com.ai.social.chats.vm.CreateVPViewModel
import com.ai.social.manager.LaunchManager
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import databinding.CreateVPBinding
import app.resource2.LayoutIds
import app.resource2.StringResources as SocialStrings
import app.resource2.ViewIds

/**
 * 创建虚拟人物页面
 */
class CreateVPActivity : BaseActivity<CreateVPViewModel>() {

    /**
     * Each fragment is created on first access and then reused, so showStep can compare them by
     * identity and add each one at most once.
     */
    private val step1Frag: CreateVPStep1Fragment by lazy { CreateVPStep1Fragment() }
    private val step2Frag: CreateVPStep2Fragment by lazy { CreateVPStep2Fragment() }
    private val step3Frag: CreateVPStep3Fragment by lazy { CreateVPStep3Fragment() }
    private val resultFrag: CreateVPResultFragment by lazy { CreateVPResultFragment() }
    private val editVPPersonProfileFrag: EditVPPersonProfileFragment by lazy { EditVPPersonProfileFragment() }

    /** ViewBinding */
    lateinit var binding: CreateVPBinding

    /**
     * Holds the step last requested through showStep. DEFAULT_INDEX (0) means no step has been
     * shown yet, and handleBack treats it like any index other than 2.
     */
    var currFragIndex = DEFAULT_INDEX

    /**
     * The gate is set to true on every resume and set to false whenever a checkIfCanCreate
     * callback fires. errorMessage is only written when that callback's code is 8056.
     */
    var canProceed = true
    var errorMessage = ""

    /**
     * The page-show event reports the FROM extra, or an empty string when the intent has none.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ((binding.flTitleBar as g_2).g as TextView).text = getString(SocialStrings.create_vp)
        mViewModel.getBasicInfoConfig {}
        EventTracker.track("CreateMatePgShow", "from" to (intent.getStringExtra("FROM") ?: ""))
    }

    override fun onResume() {
        super.onResume()
        // Resetting before the async check stops an earlier failure from blocking this visit. Only
        // VIP users are checked, because the button handler stops non-VIP users before it reads
        // canProceed.
        canProceed = true
        if (AppSession.isVip()) {
            mViewModel.checkIfCanCreate { errorCode, msg ->
                canProceed = false
                // 错误码8056时记录提示文案
                if (errorCode == 8056) {
                    errorMessage = msg
                }
            }
        }
    }

    override fun createObserver() {
        ((binding.flTitleBar as g_2).f as ImageView).setOnSingleClickListener {
            handleBack(this)
        }

        (binding.btnCreate as FrameLayout).setOnSingleClickListener {
            // The checks run in order: VIP first, then the gate, then the choice of step. A
            // non-VIP tap shows a toast and, for the two half-screen equity AB variants, opens the
            // subscription dialog; any other variant opens the Vip page with FROM set to
            // CreateMate.
            if (!AppSession.isVip()) {
                ToastUtils.showToastWithState(getString(SocialStrings.cannot_claim_digital_person), false)
                if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old"
                    || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new"
                ) {
                    SubscribeVIPDialog.show(this.supportFragmentManager, "CreateMate")
                } else {
                    LaunchManager.openPage(this, "Vip", "{\"FROM\":\"CreateMate\"}")
                }
                return@setOnSingleClickListener
            }
            if (!canProceed){
                ToastUtils.showToastWithState(errorMessage,false)
                return@setOnSingleClickListener
            }
            (binding.lottieGuide as LottieAnimationView).hide()
            (binding.llCreateGuide as LinearLayout).hide()
            // A null log id counts as empty, so null or "" starts at step 1 and any non-empty id
            // goes straight to step 3.
            if (AppSession.getLogId().orEmpty().isEmpty()) {
                showStep(1)
            } else {
                showStep(3)
            }
        }

        // Only results tagged CreateMate are handled, and only subscribe_vip_SUCC reruns the
        // eligibility check. The shared value is then cleared so the same result is not handled
        // again. The null this clearing emits is skipped by the pair?.let guard.
        ShareDataManager.userInfoViewModel.subscribeResult.observe(
            this,
            ActionEventObserver({ pair: Pair<String, String>? ->
                pair?.let {
                    if (it.first == "CreateMate") {
                        if (pair.second == "subscribe_vip_SUCC") {
                            mViewModel.checkIfCanCreate { errorCode, msg ->
                                canProceed = false
                                if (errorCode == 8056) {
                                    errorMessage = msg
                                }
                            }
                        }
                        ShareDataManager.userInfoViewModel.subscribeResult.value = null
                    }
                }
            }, 4)
        )

        // Index 5 gets the profile-info title and every other index the default title. The !!
        // assumes this LiveData never carries null.
        mViewModel.fragmentIndex.observe(
            this, ValueChangeObserver({ index: Int? ->
                ((binding.flTitleBar as g_2).g as TextView).text =
                    getString(if (index == 5) SocialStrings.str_create_dream_mate_infos else SocialStrings.create_vp)
                this.showStep(index!!)
            }, 2)
        )
    }

    /**
     * Queues removal of every attached fragment in one transaction and shows the guide views
     * again. The lazy instances and currFragIndex are kept, so once the removal runs, a later
     * showStep finds the fragment not added and adds it again.
     */
    fun resetFragments() {
        val ft = supportFragmentManager.beginTransaction()
        for (frag in supportFragmentManager.fragments) {
            if (frag != null) {
                ft.remove(frag)
            }
        }
        ft.commit()
        (binding.lottieGuide as LottieAnimationView).show()
        (binding.llCreateGuide as LinearLayout).show()
    }

    /**
     * Returns false for any index outside 1..5 without touching fragments, even though
     * currFragIndex has already been set. Otherwise it returns true.
     */
    fun showStep(index: Int): Boolean {
        currFragIndex = index
        // Only the first visible fragment in this order is picked, so each call hides at most one
        // fragment.
        var needHideFrag: Fragment? = null
        if (step1Frag.isVisible) {
            needHideFrag = step1Frag
        } else if (step2Frag.isVisible) {
            needHideFrag = step2Frag
        } else if (step3Frag.isVisible) {
            needHideFrag = step3Frag
        } else if (resultFrag.isVisible) {
            needHideFrag = resultFrag
        } else if (editVPPersonProfileFrag.isVisible) {
            needHideFrag = editVPPersonProfileFrag
        }

        var needShowFrag: Fragment? = when (index) {
            1 -> {
                step1Frag
            }
            2 -> {
                step2Frag
            }
            3 -> {
                step3Frag
            }
            4 -> {
                resultFrag
            }
            5 -> {
                editVPPersonProfileFrag
            }
            else -> {
                null
            }
        }

        // An unknown index such as 0 or 6 ends here, with no transaction.
        if (needShowFrag == null) {
            return false
        }
        // Asking for the step already on screen, for example 3 while step3Frag is visible, does
        // nothing and returns true.
        if (needHideFrag == needShowFrag && needHideFrag!!.isVisible) {
            return true
        }

        // The outgoing fragment is capped at STARTED so it is no longer resumed while hidden. The
        // incoming one is raised to RESUMED. Its class name is used as the tag.
        val ft = this.getSupportFragmentManager().beginTransaction()
        if (needHideFrag != null) {
            ft.hide(needHideFrag)
                .setMaxLifecycle(needHideFrag, Lifecycle.State.STARTED)
        }
        if (!needShowFrag.isAdded) {
            ft.add(
                ViewIds.fl_create_container
                , needShowFrag
                ,needShowFrag.javaClass.getName()
            )
        }
        ft.setMaxLifecycle(needShowFrag, Lifecycle.State.RESUMED)
            .show(needShowFrag)
            .commitAllowingStateLoss()
        // Running the transaction at once means isVisible and isAdded already reflect this switch
        // the next time showStep or resetFragments runs.
        this.getSupportFragmentManager().executePendingTransactions()

        return true
    }

    override fun createView(savedInstanceState: Bundle?) {
        // This color resource is overwritten on every failing branch below, and the success path
        // returns before resId is read again.
        var resId = ColorRes.navbar_color
        val window = window
        val decorView = window.decorView as ViewGroup
        // Lays content out behind the status bar, makes that bar transparent and colors the
        // navigation bar. The first decor child is marked fitsSystemWindows so it is inset away
        // from the bars.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(resId)
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // The callback is tied to this activity's lifecycle, so system back is routed through
        // handleBack, the same path as the title-bar icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack(this@CreateVPActivity)
            }
        })

        // Builds the binding by hand, looking up each required view in nesting order. The first
        // one missing has its id stored in resId, and the throw below turns that id into a
        // resource name.
        val root = layoutInflater.inflate(LayoutIds.activity_create_vp, null, false)
        val btnCreate = ViewBindings.findChildViewById(root, ViewIds.btn_create) as FrameLayout?
        if (btnCreate != null) {
            val flCreateContainer = ViewBindings.findChildViewById(root, ViewIds.fl_create_container) as FrameLayout?
            if (flCreateContainer != null) {
                val flTitleBar = ViewBindings.findChildViewById<View>(root, ViewIds.fl_title_bar)
                if (flTitleBar != null) {
                    val titleBarBinding = g_2.a(flTitleBar)
                    val llCreateGuide = ViewBindings.findChildViewById(root, ViewIds.ll_create_guide) as LinearLayout?
                    if (llCreateGuide != null) {
                        val lottieGuide = ViewBindings.findChildViewById(root, ViewIds.lottie_guide) as LottieAnimationView?
                        if (lottieGuide != null) {
                            binding = CreateVPBinding(
                                root as ConstraintLayout,
                                btnCreate,
                                flCreateContainer,
                                titleBarBinding,
                                llCreateGuide,
                                lottieGuide
                            )
                            setContentView(binding.root)
                            // A ToFragment extra other than 0 hides the guide and opens that step
                            // directly; for example, startWithFragment(..., 3) lands on step 3. An
                            // absent extra or 0 leaves the guide showing.
                            val showIndex = intent.getIntExtra("ToFragment", DEFAULT_INDEX)
                            if (showIndex != DEFAULT_INDEX) {
                                (binding.lottieGuide as LottieAnimationView).hide()
                                (binding.llCreateGuide as LinearLayout).hide()
                                showStep(showIndex)
                            }
                            // Both session flags are cleared each time the view is created
                            // successfully.
                            AppSession.setConfirmBackFlag(false)
                            AppSession.setVPPollingView(false)
                            return
                        } else {
                            resId = ViewIds.lottie_guide
                        }
                    } else {
                        resId = ViewIds.ll_create_guide
                    }
                } else {
                    resId = ViewIds.fl_title_bar
                }
            } else {
                resId = ViewIds.fl_create_container
            }
        } else {
            resId = ViewIds.btn_create
        }

        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.getResources()
                    .getResourceName(resId)
            )
        )
    }

    companion object {
        /**
         * Starts the page with only FROM, so createView finds no ToFragment and the guide stays
         * visible.
         */
        fun start(activity: Activity, from: String) {
            val intent = Intent(activity, CreateVPActivity::class.java)
            intent.putExtra("FROM", from)
            activity.startActivity(intent)
        }

        fun startWithFragment(activity: Activity, from: String,toFragment: Int) {
            val intent = Intent(activity, CreateVPActivity::class.java)
            intent.putExtra("FROM", from)
            intent.putExtra("ToFragment", toFragment)
            activity.startActivity(intent)
        }

        /**
         * 默认step index
         */
        const val DEFAULT_INDEX = 0

        /**
         * 处理back点击事件
         */
        fun handleBack(activity: CreateVPActivity) {
            // From step 2, back posts 1 so the fragmentIndex observer returns to step 1. Every
            // other index, including 0, asks for confirmation.
            if (activity.currFragIndex == 2) {
                activity.mViewModel.fragmentIndex.postValue(1)
            } else {
                showBackDialog(activity)
            }
        }

        private fun showBackDialog(activity: CreateVPActivity) {
            // Only step 3 gets the abort title; every other index gets the general exit text.
            val title = if (activity.currFragIndex == 3) {
                activity.getString(SocialStrings.create_vp_abort)
            } else {
                activity.getString(SocialStrings.tips_exit_create_vp)
            }
            // Confirm sits on the left and uses CreateVpExitDialogListener built with the activity
            // and 1. Cancel sits on the right and uses the shared CREATE_VP_DISMISS listener.
            val builder = CommonDialog.Builder(activity).apply {
                this.title = title
                this.leftButtonText = activity.getString(SocialStrings.confirm)
                this.leftClickListener = CreateVpExitDialogListener(activity, 1)
                this.rightButtonText = activity.getString(LibStrings.cancel)
                this.rightClickListener = DialogDismissListener.CREATE_VP_DISMISS
            }
            val guideDialog = builder.create()
            guideDialog.show()
        }

    }

}
