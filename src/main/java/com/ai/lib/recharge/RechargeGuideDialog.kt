/*
 * Shows a bottom-anchored recharge dialog that lists coin packs and closes once a purchase result
 * arrives. The companion's showDialog opens at most one instance at a time, using the static
 * showing flag, and passes the caller's source through the "FROM" argument. Loading happens in
 * stages: onCreate asks the activity-scoped PurchaseViewModel for the product list, a true
 * productListResult starts a billing query, and a true queryProductsResult builds priceList from
 * oncePayProducts and BillingHelper details. A deliverResult value records success, posts it to
 * the shared user-info model and dismisses. onDismiss clears showing, reports the result to the
 * listener and may offer the rate-us dialog.
 */
package com.ai.lib.recharge

import recharge.adapter.RechargePriceAdapter
import analytics.EventTracker
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import billing.BillingHelper
import com.ai.lib.base.ActivityStack
import com.ai.lib.base.BaseDialogFragment
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.recharge.model.RechargePriceBean
import com.ai.lib.recharge.vm.PurchaseViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.EmptyErrorView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import databinding.RechargeGuideBinding
import java.text.DecimalFormat
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import app.resources.StyleResources

class RechargeGuideDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated and every later callback that
     * reads it.
     */
    lateinit var binding: RechargeGuideBinding
    /**
     * Created in onViewCreated; onResume relies on that having run first.
     */
    lateinit var listAdapter: RechargePriceAdapter
    var listener: RechargeGuideListener? = null
    var pendingRefresh = false
    var initialized = false
    var purchaseSucceeded = false
    var rechargeSuccess = false
    /**
     * The adapter is handed this same list, so clearing it or adding to it changes what the list
     * shows once the adapter is notified.
     */
    val priceList: MutableList<RechargePriceBean> = ArrayList()
    var subtitle: String = ""
    /**
     * Shared with the host activity, so billing state and results outlive this dialog.
     */
    val viewModel: PurchaseViewModel by activityViewModels()
    /**
     * Finds the first digit of a store-formatted price, which marks where the currency text ends.
     */
    val digitRegex = Regex("\\d")
    /**
     * Swipe state of the price list: the raw x of the last touch event (-1 when none), whether
     * the list has scrolled to its right end, whether this gesture already acted, and whether the
     * dialog closed by going on to the full recharge page.
     */
    var touchStartX = -1f
    var canSwipe = false
    var isSwiping = false
    var swipeDismissed = false

    interface RechargeGuideListener {
        fun onResult(paySuccess: Boolean) {}

        /**
         * The "more" item was tapped or the list swiped left at its end; the listener takes the
         * user on to the full recharge page.
         */
        fun onMoreRecharge(dialog: RechargeGuideDialog)

    }

    class Builder {
        /**
         * Copied into the new dialog by showDialog after the caller's block runs.
         */
        var listener: RechargeGuideListener? = null
        var subtitle = ""
    }

    companion object {
        /**
         * Static across instances; set before showing and cleared in onDismiss, so a second call
         * while a dialog is open does nothing.
         */
        var showing = false

        fun showDialog(
            supportFragmentManager: FragmentManager,
            from: String?,
            block: (Builder.() -> Unit) = {}
        ) {
            try {
                if (showing) return
                // Showing after the state is saved would throw, so the call is dropped instead.
                if (supportFragmentManager.isStateSaved) return
                showing = true
                // The caller's block fills a Builder, and its listener and subtitle are copied
                // onto the new dialog.
                val paymentDialog = Builder().also(block).run {
                    RechargeGuideDialog().also {
                        it.listener = listener
                        it.subtitle = subtitle
                        it.arguments = Bundle().apply {
                            // Read back in onCreate, where a missing value becomes "Other".
                            putString("FROM", from)
                        }
                    }
                }
                paymentDialog.show(supportFragmentManager, "RechargeGuideDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The name most callers use; the same as showDialog.
         */
        fun show(
            supportFragmentManager: FragmentManager,
            from: String?,
            block: (Builder.() -> Unit) = {}
        ) = showDialog(supportFragmentManager, from, block)

        /**
         * Logs the dialog shown for this dialog's source, with "Success" or "Fail" telling whether
         * products loaded.
         */
        fun trackPurchaseShow(rechargeGuideDialog: RechargeGuideDialog, failOrSuccess: String) {
            EventTracker.shared.logEvent("PurPgShow",
                "from" to rechargeGuideDialog.viewModel.fromSource,
                "purPgPrdctShow" to failOrSuccess, "type" to "half")
        }

    }

    /**
     * -1 means no row is selected; onResume redraws the row at this index when it is 0 or more.
     */
    var selectedPosition = -1
    var prevPrice: Float = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.MatchWidthDialog)
        // Starts the chain that ends in the productListResult observer set up in onViewCreated.
        viewModel.requestOncePayProductList()
        viewModel.setFromSource(arguments?.getString("FROM") ?: "Other")
        viewModel.setProductType("half")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the window size and gravity are set in onStart instead.
        val root = inflater.inflate(LayoutRes.dialog_recharge_guide, null, false)
        // bind the required child views; a missing one is reported by its resource name
        var missingId = IdRes.btn_recharge_more
        // Each lookup sets missingId before it searches, so a null result that leaves the block
        // through return@run leaves missingId naming the view that was not found.
        run {
            val btnRechargeMore = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = IdRes.empty_error_view
            val emptyErrorView = ViewBindings.findChildViewById<EmptyErrorView>(root, missingId) ?: return@run
            missingId = IdRes.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@run
            missingId = IdRes.loading
            val loading = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@run
            missingId = IdRes.rv_recharge_list
            val rvRechargeList = ViewBindings.findChildViewById<RecyclerView>(root, missingId) ?: return@run
            missingId = IdRes.tv_balance
            val tvBalance = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = IdRes.tv_balance_value
            val tvBalanceValue = ViewBindings.findChildViewById<DrawableTextView>(root, missingId) ?: return@run
            missingId = IdRes.tv_recharge_subtitle
            val tvRechargeSubtitle = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = IdRes.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = IdRes.view_container
            val viewContainer = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run
            val binding = RechargeGuideBinding(
                root as FrameLayout, btnRechargeMore, emptyErrorView, ivClose, loading,
                rvRechargeList, tvBalance, tvBalanceValue, tvRechargeSubtitle, tvTitle, viewContainer
            )
            this.binding = binding

            return root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Logged on every dismissal, whatever caused it.
        EventTracker.shared.logEvent("PurchasePgClose",
            "from" to viewModel.fromSource, "type" to "half", "closeType" to "other")
        // Lets the next showDialog call open a dialog again.
        showing = false

        // rechargeSuccess stays false unless a deliverResult of true arrived before dismissal.
        listener?.onResult(rechargeSuccess)

        if (rechargeSuccess && AppSession.getConfigInfo().rateUsShow) {
            // 判断是否需要显示
            val starInfo = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getString("keyStarGuide", "")
            // 新用户则展示
            var status: StarGuideStatusBean? =
                if (TextUtils.isEmpty(starInfo)) {
                    null
                } else {
                    // A stored value that cannot be parsed is treated like no stored value, which
                    // gives a default bean below.
                    try {
                        val typeToken = object : TypeToken<StarGuideStatusBean>() {}.type
                        GsonBuilder().create().fromJson<StarGuideStatusBean>(starInfo, typeToken)
                    } catch (e: Exception) {
                        null
                    }
                }
            status = status ?: StarGuideStatusBean()
            // Shows the prompt at most once per day, based on lastPopTime.
            if (DateUtils.isToday(status.lastPopTime)) return
            // Creates the shared ActivityStack on first use, checking again inside the lock so
            // that two threads cannot both create it.
            if (ActivityStack.instance == null) {
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            val topActivity = ActivityStack.instance?.topActivity
            // RateUsDialog needs a supportFragmentManager, so any other kind of top activity gets
            // no prompt.
            if (topActivity is FragmentActivity) {
                RateUsDialog.showForTrigger(
                    topActivity.supportFragmentManager, 1
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (selectedPosition > -1) listAdapter.notifyItemChanged(selectedPosition)
    }

    override fun onStart() {
        super.onStart()
        // Back does not close the dialog, but a tap outside it does.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.apply {
            // Full width with the height wrapping the content, pinned to the bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            if (AppSession.autoLoginEnabled) {
                // Keeps the window out of screenshots and screen recording while autoLoginEnabled
                // is set.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initBilling(requireActivity(), 9)
        observeLoading(viewModel)

        // The reply arrives through the userInfoResp observer at the end of this method, which
        // refreshes the balance.
        ShareDataManager.userInfoViewModel.requestUserInfo()

        if (subtitle.isNotEmpty()) {
            binding.tvRechargeSubtitle.text = subtitle
        }
        // Shows the cached balance until the refreshed user info comes in.
        binding.tvBalanceValue.text = AppSession.getUserInfo().balance.toString()

        // list adapter
        listAdapter = RechargePriceAdapter(priceList)
        listAdapter.submitList(priceList)
        binding.rvRechargeList.apply {
            adapter = listAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // tv recharge subtitle
        if (subtitle.isEmpty()) binding.tvRechargeSubtitle.text = getString(StringResources.recharge_dlg_subtitle, "&")
        // view
        binding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        // adapter click listener
        listAdapter.apply {
            // Each listener receives this dialog, so it can act on the dialog's state.
            addOnItemChildClickListener(IdRes.layout_recharge_item, PriceItemClickListener(this@RechargeGuideDialog, 0))
            addOnItemChildClickListener(IdRes.item_more_recharge, RechargeItemClickListener(this@RechargeGuideDialog, 0))
        }
        // screen move scroll listener
        binding.rvRechargeList.addOnScrollListener(RechargeScrollListener(this@RechargeGuideDialog))
        binding.rvRechargeList.setOnTouchListener(RechargeTouchListener(this@RechargeGuideDialog, 0))
        // true clears the list and queries billing for the lowercased product ids, using an empty
        // list when there are none; false shows the error view.
        viewModel.productListResult.observe(this, CommandChangeObserver({ loadFailed: Boolean? ->
            loadFailed?.also {
                if (!loadFailed) {
                    binding.emptyErrorView.show()
                } else {
                    priceList.clear()
                    val productIds = viewModel.getLowerCaseProductIds()
                    viewModel.queryProductList(productIds ?: emptyList())
                    // Resetting to null keeps a later re-observe from running the query again,
                    // because null skips the block.
                    viewModel.productListResult.value = null
                }
            }
        }, 0))
        // false shows the error view and logs a failed show; true rebuilds priceList from the
        // products.
        viewModel.queryProductsResult.observe(this, ConfigChangeObserver({ loadFailed: Boolean ->
            loadFailed.also {
                if (!loadFailed) {
                    binding.emptyErrorView.show()
                    trackPurchaseShow(this, "Fail")
                    return@also
                }
                priceList.clear()
                val oncePayProductList: MutableList<OncePayProductBean> = viewModel.oncePayProducts?.toMutableList() ?: ArrayList()
                if (oncePayProductList.size > 1) {
                    // Ascending by price; compareBy puts products with a null price first.
                    oncePayProductList.sortWith(compareBy { it.extJson?.price })
                }
                oncePayProductList.forEach innerForEach@{ it: OncePayProductBean ->
                    val extJosn = it.extJson
                    val productDetail = BillingHelper.findProduct(it.productId)
                    // A product is left out unless it has both its ext data and a billing product
                    // detail.
                    if (extJosn == null || productDetail == null) return@innerForEach

                    // The icon depends on the coin count: 650 gives icon_coin_500, 800 gives
                    // icon_coin_700, 2000 gives icon_coin_2000, 4500 gives icon_coin_4000, and
                    // 5000 or more keeps icon_coin_10000.
                    var iconId = DrawableRes.icon_coin_10000
                    if (extJosn.coinNumber < 700) {
                        iconId = DrawableRes.icon_coin_500
                    } else if (extJosn.coinNumber < 1000) {
                        iconId = DrawableRes.icon_coin_700
                    } else if (extJosn.coinNumber < 4000) {
                        iconId = DrawableRes.icon_coin_2000
                    } else if (extJosn.coinNumber < 5000) {
                        iconId = DrawableRes.icon_coin_4000
                    }

                    // For "US$4.99" the first digit is at index 3, so priceUnit below becomes
                    // "US$"; with no digit the index is 0 and the unit is empty.
                    val digitIndex = digitRegex.find(productDetail.formattedPrice)?.range?.first
                        ?: 0
                    // Micros to units, for example 4990000 becomes 4.99. "0.00" always keeps two
                    // decimals and a leading zero, so 0.5 is shown as "0.50".
                    val priceNum = productDetail.priceAmountMicros / 1000000f
                    val df = DecimalFormat("0.00")
                    val price = df.format(priceNum).toString()
                    val priceUnit =
                        productDetail.formattedPrice.substring(0, digitIndex).trim()
                            .toString()
                    // The pre-discount price is the price divided by the rate: 4.99 at a rate of
                    // 0.5 gives "9.98". A rate of exactly 1.0 reuses the price.
                    val originalPrice =
                        if (extJosn.discountRate == 1.0f) price else {
                            df.format(priceNum / extJosn.discountRate).toString()
                        }

                    with(extJosn) {
                        // Products of type 1 are not listed.
                        if (productType == 1) return@with
                        val rechargeItem = RechargePriceBean(
                            it.productId,
                            coinNumber,
                            price,
                            originalPrice,
                            priceUnit,
                            recommendLabel,
                            coinDescribe,
                            coinImg = coinImg,
                            coinIcon = iconId
                        )
                        priceList.add(rechargeItem)
                    }
                }
                // The "more" entry is added only after at least one pack, so an empty result logs
                // no success and leaves the adapter unchanged.
                if (priceList.isNotEmpty()) {
                    // Has an empty product id and moreChoice set; its taps are handled by the
                    // item_more_recharge listener.
                    val moreItem = RechargePriceBean("", moreChoice = true)
                    priceList.add(moreItem)
                    trackPurchaseShow(this, "Success")
                    listAdapter.notifyDataSetChanged()
                }
            }
        }, 0))
        viewModel.deliverResult.observe(this, ChangeCallbackObserver({ result: Boolean? ->
            result?.let { success ->
                rechargeSuccess = success
                if (!success) {
                    ShareDataManager.userInfoViewModel.rechargeResult
                        .value = viewModel.fromSource to "recharge_fail"
                    ToastUtils.showToastWithState("Recharge fail!", false)
                } else {
                    ShareDataManager.userInfoViewModel.rechargeResult
                        .value = viewModel.fromSource to "recharge_success"
                    ToastUtils.showIconToast("Recharge success!")
                }
                // Cleared so the same result is not handled again by a later observer.
                viewModel.deliverResult.value = null
                dismiss()
            }
        }, 0))
        ShareDataManager.userInfoViewModel.userInfoResp.observe(
            this@RechargeGuideDialog,
            SettingChangeObserver({ info: UserInfo? ->
                info?.also { binding.tvBalanceValue.text = info.balance.toString() }
            }, 0))
    }

}
