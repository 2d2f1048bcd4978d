/*
 * Bottom-anchored dialog that lists heartbeat journey entries, lets entries with a product id be
 * bought, and swaps in rule and task lists as secondary views. onCreateView snapshots the intro
 * list from the activity-scoped conversation view model and gives the purchasable entries to the
 * purchase view model. When the price query reports success, it writes each price into the unlock
 * button of the row at that product's recorded position. A delivery result shows a toast,
 * refreshes the heartbeat value on success, and dismisses the dialog. Rule and task lists are
 * fetched the first time their view is opened, and onDismiss clears the task list and the static
 * isShowing flag.
 */
package com.ai.social.chats.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogHeartBeatIntroBinding
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StyleResources
import com.ai.lib.network.server.response_model.HeartIntroListResponse
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.recharge.vm.PurchaseViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.adapter.HeartBeatTaskAdapter
import com.ai.social.chats.adapter.HeartIntroListAdapter
import com.ai.social.chats.adapter.HeartRuleListAdapter
import com.ai.social.chats.vm.ConversationViewModel
import com.ai.social.manager.SocialViewModelManager
import resutils.getResString
import billing.BillingHelper
import analytics.EventTracker

/**
 * onCreate reads the "vpCode" and "trigger" arguments, and both become an empty string when the
 * arguments or the keys are missing.
 */
class HeartBeatIntroDialog : DialogFragment() {

    lateinit var binding : DialogHeartBeatIntroBinding
    /**
     * Each adapter is rebuilt whenever its list emits a non-null value, so these references only
     * track the latest one.
     */
    private var taskAdapter : HeartBeatTaskAdapter ?= null
    private var journeyAdapter: HeartIntroListAdapter ?= null
    private var introAdapter: HeartRuleListAdapter ?= null
    /**
     * Read once in onCreateView, so later changes to heartIntroList do not reach an open dialog.
     */
    var introList : List<HeartIntroListResponse>?= null
    private var vpCode = ""
    private var trigger = ""

    /**
     * Shared with the activity, so rule and task lists outlive the dialog unless cleared, as
     * heartTaskList is in onDismiss.
     */
    private val conversationViewModel : ConversationViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so purchase state and its observers end with the dialog.
     */
    private val purchaseViewModel: PurchaseViewModel by viewModels()

    /**
     * Maps product id to adapter position; if an id repeats, the last index wins.
     */
    private val productPositions = mutableMapOf<String, Int>()

    /**
     * Logs a close only for explicit dismiss() calls, such as the one after a delivery result; an
     * outside tap closes through onDismiss without reaching this override.
     */
    override fun dismiss() {
        super.dismiss()
        EventTracker.logEvent("PurchasePgClose",
            "from" to purchaseViewModel.fromSource,
            "type" to "half",
            "closeType" to "other"
        )
    }

    /**
     * Each branch sets the visibility of all ten views so nothing from the previous tab remains
     * visible; an index outside 0 to 2 leaves the views unchanged.
     */
    private fun switchTab(index : Int){
        when(index){
            0 -> {//主页面
                binding.recyclerTask.hide()
                binding.recyclerIntro.hide()
                binding.recyclerJourney.show()
                binding.tvTitle.show()
                binding.tvIntro.hide()
                binding.ivTask.show()
                binding.tvCardiacValueRule.show()
                binding.tvSecondBack.hide()
                binding.tvTip.hide()
                binding.tvSecondTitle.hide()
            }
            1 -> {//心动值规则

                binding.recyclerTask.hide()
                binding.recyclerIntro.show()
                binding.recyclerJourney.hide()
                binding.tvTitle.hide()
                binding.tvIntro.hide()
                binding.ivTask.hide()
                binding.tvCardiacValueRule.hide()
                binding.tvSecondBack.show()
                binding.tvTip.hide()
                binding.tvSecondTitle.show()
                binding.tvSecondTitle.text = getString(StringResources.heartbeat_rule)
            }
            2 -> {//任务
                binding.recyclerTask.show()
                binding.recyclerIntro.hide()
                binding.recyclerJourney.hide()
                binding.tvTitle.hide()
                binding.tvIntro.show()
                binding.ivTask.hide()
                binding.tvCardiacValueRule.hide()
                binding.tvSecondBack.show()
                binding.tvTip.show()
                binding.tvSecondTitle.show()
                binding.tvSecondTitle.text = getString(StringResources.heartbeat_challenge)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
        vpCode = arguments?.getString("vpCode", "") ?: ""
        trigger = arguments?.getString("trigger", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the window size and gravity are applied later in onStart.
        binding = DialogHeartBeatIntroBinding.inflate(inflater, null, false)
        introList = conversationViewModel.heartIntroList.value
        switchTab(0);
        binding.recyclerJourney.run {
            isNestedScrollingEnabled = false
            journeyAdapter = HeartIntroListAdapter()
            adapter = journeyAdapter
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

            introList?.let {
                journeyAdapter?.submitList(it)
                val productConfigList = mutableListOf<OncePayProductBean>()
                // Entries with an empty productId are listed but not purchasable, e.g. ids "",
                // "a", "b" yield products a and b at positions 1 and 2.
                it.forEachIndexed { index, bean ->
                    if (bean.productId.isNotEmpty()) {
                        productConfigList.add(OncePayProductBean().apply {
                            this.productId = bean.productId
                        })
                        productPositions[bean.productId] = index
                    }
                }
                if (productConfigList.isNotEmpty()) {
                    val activity = requireActivity()
                    // The second argument is passed through unchanged to the purchase view model.
                    purchaseViewModel.initBilling(activity, 9)
                    // Replaced so the view model's product list holds only the products
                    // offered by this dialog.
                    purchaseViewModel.oncePayProducts = productConfigList

                    // On each true result every product is rebound; products that BillingHelper
                    // cannot find are skipped.
                    purchaseViewModel.queryProductsResult.observe(viewLifecycleOwner) {
                        if (it) {
                            val layoutManager = binding.recyclerJourney.layoutManager as? LinearLayoutManager
                            layoutManager?.let {
                                purchaseViewModel.oncePayProducts?.forEach { product ->
                                    val prod = BillingHelper.findProduct(product.productId) ?: return@forEach
                                    val p = prod.formattedPrice
                                    // An id missing from the map falls back to position 0.
                                    val pos = productPositions[product.productId] ?: 0
                                    // Returns null for rows that are not currently laid out, and
                                    // the safe calls below then leave that row untouched.
                                    val child = layoutManager.findViewByPosition(pos)
                                    val btn = child?.findViewById<TextView>(ViewIds.btn_unlock_heart_lvl)
                                    btn?.let { it.show() }
                                    btn?.text = p
                                    btn?.setOnSingleClickListener {
                                        // These fields are set before the order is created so that
                                        // failure and delivery events carry this dialog's source
                                        // and names.
                                        purchaseViewModel.fromSource = trigger
                                        purchaseViewModel.orderFailEvent = "HrtUpCrdBtnClk"
                                        purchaseViewModel.verifyEvent = "HrtUpCrdDeliver"
                                        purchaseViewModel.productType = "half"
                                        EventTracker.logEvent("PurchaseBegin",
                                            "from" to purchaseViewModel.fromSource,
                                            "prod" to product.productId,
                                            "type" to "half"
                                        )
                                        purchaseViewModel.purchaseCreateOrder(product, vpCode)
                                    }
                                    // Logged for every found product on each successful query,
                                    // even when its row was not on screen.
                                    EventTracker.logEvent("HrtUpCrdBtnShow",
                                        "from" to trigger,
                                        "prod" to product.productId
                                    )
                                    val tv = child?.findViewById<TextView>(ViewIds.tv_content)
                                    // Reserves 56dp at the end for the button; at density 2.0 that
                                    // is 2.0*56+0.5 = 112.5, truncated to 112 px.
                                    tv?.setPaddingRelative(0, 0, (AppSession.context.resources.displayMetrics.density * 56f + 0.5f).toInt(), 0)
                                }
                            }
                        }
                    }
                    // False shows a failure toast; true re-queries the heartbeat value for vpCode
                    // and shows a success toast. Both paths then dismiss.
                    purchaseViewModel.deliverResult.observe(viewLifecycleOwner) {
                        if (!it) {
                            ToastUtils.showToastWithState(getResString(StringResources.upgrade_heartbeat_toast_fail), false)
                        } else {
                            SocialViewModelManager.shareDataViewModel.queryHeartBeatValue(vpCode)
                            ToastUtils.showResToast(StringResources.upgrade_heartbeat_toast_success)
                        }
                        dismiss()
                    }

                    // Falls back to an empty list when getLowerCaseProductIds returns null.
                    purchaseViewModel.queryProductList(purchaseViewModel.getLowerCaseProductIds() ?: emptyList())
                }
            }
        }

        binding.tvCardiacValueRule.setOnSingleClickListener {
            switchTab(1)
            // Rules are requested only while none are loaded, and since they are never cleared
            // here, a reopened dialog reuses them.
            if (conversationViewModel.heartRuleList.value == null){
                conversationViewModel.getHeartRuleList()
            }
        }
        binding.ivTask.setOnSingleClickListener {
            switchTab(2)
            // Tasks are fetched for vpCode only when null, and onDismiss resets them, so each
            // opening fetches them again.
            if (conversationViewModel.heartTaskList.value == null){
                conversationViewModel.getHeartTaskList(vpCode)
            }
        }
        binding.tvSecondBack.setOnSingleClickListener {
            switchTab(0)
        }
        // Each non-null emission installs a fresh adapter and layout manager before submitting the
        // list.
        conversationViewModel.heartRuleList.observe(viewLifecycleOwner) {
            it?.let {
                binding.recyclerIntro.run {
                    isNestedScrollingEnabled = false
                    introAdapter = HeartRuleListAdapter()
                    adapter = introAdapter
                    layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                    introAdapter?.submitList(it)
                }
            }
        }
        conversationViewModel.heartTaskList.observe(viewLifecycleOwner) {
            it?.let {
                binding.recyclerTask.run {
                    isNestedScrollingEnabled = false
                    taskAdapter = HeartBeatTaskAdapter()
                    adapter = taskAdapter
                    layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                    taskAdapter?.submitList(it)
                }

            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing this makes the next opening request tasks again, possibly for a different
        // vpCode.
        conversationViewModel.heartTaskList.value = null
        isShowing = false
    }

    override fun onStart() {
        super.onStart()
        // Touch outside is still enabled on the next line, and that tap closes the dialog through
        // onDismiss.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true) //当点击外部的时候关闭弹框
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.apply {
            window?.let {
                // Full width, content height, anchored to the bottom of the screen.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.BOTTOM)
                // FLAG_SECURE blocks screenshots and screen recording of this window while
                // autoLoginEnabled is set.
                if (AppSession.autoLoginEnabled) it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    companion object {
        /**
         * Process-wide flag that onDismiss resets to false; this class never sets it to true.
         */
        var isShowing = false
    }
}
