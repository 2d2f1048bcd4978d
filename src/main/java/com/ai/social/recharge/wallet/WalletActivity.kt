/*
 * Runs the coin recharge screen: it loads purchasable products in two steps (server list, then
 * store details), shows the ordinary ones in a selectable list and one productType 1 "welfare"
 * product in a separate card with a countdown, and starts purchases through PurchaseViewModel.
 * createView must run first because it creates binding and the countdown key, and initView creates
 * listAdapter, which createObserver then wires up. The welfare countdown's remaining time is
 * written to the "social_sp" preferences when the page is closed and restored on the next load.
 * The running timer is also tracked in the shared CountdownState, so at most one such timer ticks
 * across instances.
 */
package com.ai.social.recharge.wallet

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import billing.BillingHelper
import com.ai.lib.base.BaseActivity
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.recharge.vm.PurchaseViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.settings.bean.RechargePriceBean
import com.ai.social.utils.CountDownTickerTimer
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import databinding.ActivityWalletBinding
import app.resources.DrawableRes
import app.resource2.ColorRes as LibColors
import app.resources.StringResources as LibStrings
import countdown.CountdownState
import app.resource2.StringResources
import java.text.DecimalFormat
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit

class WalletActivity : BaseActivity<PurchaseViewModel>() {
    lateinit var binding: ActivityWalletBinding
    private lateinit var listAdapter: RechargePriceAdapter

    /**
     * Index into rechargePriceList, not into oncePayProducts; set by a list click and read by the
     * recharge button and by the user-info observer.
     */
    var selectedIndex = 0
    /**
     * Last productType 1 product seen while building the list; the welfare card click buys it and
     * does nothing while it is null.
     */
    private var autoSelectedProduct: OncePayProductBean? = null
    /**
     * True only when the purchase was started from the welfare card, so a successful delivery
     * hides that card; the ordinary recharge button resets it to false.
     */
    private var isFirstRechargeFlow = false
    /**
     * Sent as the "True"/"False" discountShow value in the page-show event.
     */
    private var welfareDisplayed = false
    /**
     * Last delivery result, handed to exitMoreRecharge in onDestroy.
     */
    private var rechargeSucceeded = false
    val rechargePriceList = mutableListOf<RechargePriceBean>()
    /**
     * Matches a single digit; used to find where the numeric part of a formatted price begins.
     */
    private val digitRegex = "\\d".toRegex()

    /**
     * 优惠剩余时间，离开钱包界面保存，下次进入界面继续使用
     */
    private var welfareRemainingMillis: Long = -1L
    /**
     * Wall-clock time in milliseconds at which the remaining time was last saved; -1 means it has
     * not been restored from storage.
     */
    private var welfareSavedTime: Long = -1L
    /**
     * Preference key that includes the user id, so each user keeps a separate countdown; set in
     * createView.
     */
    private var welfareCountdownKey: String = ""
    /**
     * Timer started by this instance, kept so onDestroy can cancel it and tell it apart from a
     * timer another instance put in CountdownState.
     */
    private var welfareTimer: CountDownTickerTimer? = null

    companion object {
        const val defaultFlag = 0

        /**
         * Stores the discountShow flag on the view model and logs PurPgShow; productShow is
         * "Success" after a loaded list or "Failed" when the store query fails.
         */
        private fun reportPurchasePageShow(activity: WalletActivity, productShow: String) {
            val discountShow = if (activity.welfareDisplayed) "True" else "False"
            activity.mViewModel.discountShow = discountShow
            EventTracker.logEvent(
                "PurPgShow",
                Pair("from", activity.mViewModel.fromSource),
                Pair("purPgPrdctShow", productShow),
                Pair("type", "full"),
                Pair("discountShow", discountShow)
            )
        }

        /**
         * Persists the countdown only while time remains, reading the existing config first so
         * other fields survive. For example, 300000 ms left when saved at time T becomes 240000 ms
         * when the page loads again at T plus 60000 ms.
         */
        private fun saveWelfareCountdown(activity: WalletActivity) {
            if (activity.welfareRemainingMillis > 0) {
                val countdownJson =
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .getString(activity.welfareCountdownKey, "")
                var bean = if (!TextUtils.isEmpty(countdownJson)) {
                    try {
                        val type = object : TypeToken<WalletSessionConfig>() {}.type
                        GsonBuilder().create().fromJson<WalletSessionConfig>(countdownJson, type)
                    } catch (e: Exception) {
                        null
                    }
                } else null
                // An empty or unparsable stored value falls back to a fresh default config.
                bean = bean ?: WalletSessionConfig()
                bean.sessionTimeoutMillis = activity.welfareRemainingMillis
                // Saving the current time lets the next load subtract the time spent away from the
                // page.
                bean.lastResetTime = System.currentTimeMillis()
                // Serialization or write errors are ignored, so closing the page is never blocked
                // by them.
                try {
                    val countdownJson1 = GsonBuilder().create().toJson(bean)
                    AppSession.application
                        .getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                        .putString(activity.welfareCountdownKey, countdownJson1).apply()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        // draw behind transparent system bars
        val window: Window = getWindow()
        val decorView = window.decorView as ViewGroup
        // Lays content out behind the status bar, which is made transparent below, while the
        // navigation bar gets its own color.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(LibColors.navbar_color)
        // The first child of the decor view is padded for the system bars so content is not drawn
        // under them.
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // This callback is enabled, so it takes over back handling: it logs a close with closeType
        // "other", saves the countdown, then finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EventTracker.logEvent(
                    "PurchasePgClose",
                    Pair("from", mViewModel.fromSource),
                    Pair("type", "full"),
                    Pair("closeType", "other")
                )
                saveWelfareCountdown(this@WalletActivity)
                finish()
            }

        }
        )

        // binding must exist before initView and createObserver, which both use it.
        binding = ActivityWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        welfareCountdownKey = "welfare_countdown_" + AppSession.getUserId()
        welfareDisplayed = false
    }

    /**
     * Starts billing, records the source from the "FROM" extra (empty if absent), and requests the
     * product list and privileges; their results arrive through the observers set up in
     * createObserver.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.initBilling(this, 9)
        mViewModel.setFromSource(intent.getStringExtra("FROM") ?: "")
        mViewModel.setProductType("full")
        mViewModel.requestOncePayProductList()
        mViewModel.getPrivileges()
        binding.layoutTitle.tvTitle.run {
            text =
                getString(StringResources.recharge_title)
        }

        val userInfo = AppSession.getUserInfo()
        // Balance from the cached session; the userInfoResp observer replaces it when fresh data
        // arrives.
        binding.tvBalanceValue.text = "${userInfo.balance}"
        binding.layoutDivider1.tvDividerTitle.run {
            text =
                getString(StringResources.recharge_welfare_title)
        }
        binding.layoutDivider2.tvDividerTitle.run {
            text =
                getString(StringResources.coins_big)
        }

        listAdapter = RechargePriceAdapter()
        // rechargePriceList is later cleared and refilled in place and followed by notify calls
        // rather than being submitted again.
        listAdapter.submitList(rechargePriceList)
        binding.rvRechargeList.run {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(this@WalletActivity, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun createObserver() {
        binding.layoutTitle.ivBack.setOnSingleClickListener {
            EventTracker.logEvent(
                "PurchasePgClose",
                Pair("from", mViewModel.fromSource),
                Pair("type", "full"),
                Pair("closeType", "closeBtn")
            )
            saveWelfareCountdown(this@WalletActivity)
            finish()
        }
        // Marks only the clicked row as selected, shows its price in the summary, and redraws
        // every row.
        listAdapter.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            rechargePriceList.forEachIndexed { index, bean -> bean.selected = index == position }
            binding.tvRechargeValue.text = rechargePriceList[position].coinPrice
            listAdapter.notifyDataSetChanged()
        }
        // Starts an order for each product in oncePayProducts whose id matches the selected row,
        // logging PurchaseBegin for each; clearing isFirstRechargeFlow keeps delivery from hiding
        // the welfare card.
        binding.btnRecharge.setOnSingleClickListener {
            val rechargePriceBean = rechargePriceList[selectedIndex]
            mViewModel.oncePayProducts.forEach { product ->
                if (product.productId == rechargePriceBean.productId) {
                    mViewModel.orderFailEvent = "PurPgSubsBtnClk"
                    mViewModel.verifyEvent = "PurDeliver"
                    EventTracker.logEvent(
                        "PurchaseBegin",
                        Pair("from", mViewModel.fromSource),
                        Pair("prod", product.productId),
                        Pair("type", "full")
                    )
                    mViewModel.purchaseCreateOrder(product, null)
                    isFirstRechargeFlow = false
                }
            }
        }

        binding.tvDetailValue.setOnSingleClickListener {
            startActivity(Intent(this, CoinStatementActivity::class.java))
        }

        binding.tvProblemSolve.setOnSingleClickListener {
            AppSession.sendFeedbackEmail(this)
        }

        // A null value is ignored; each new value gets a fresh PrivilegeAdapter.
        mViewModel.privileges.observe(this) {
            if (it == null) return@observe
            binding.tvPrivilegeTitle.text = it.title
            val adapter = PrivilegeAdapter()
            adapter.submitList(it.coinEquityContent)
            binding.rvRechargeTips.run {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(this@WalletActivity, LinearLayoutManager.VERTICAL, false)
            }
        }

        // First load step: on failure the error view is shown; on success the list is cleared and
        // store details are queried for the lower-cased ids, with null ids treated as an empty
        // list.
        mViewModel.productListResult.observe(this) { result ->
            if (!result) {
                showLoadError(true)
                return@observe
            }

            rechargePriceList.clear()
            val productIds = mViewModel.getLowerCaseProductIds()
            mViewModel.queryProductList(productIds ?: emptyList())
        }

        // Second load step: a failure shows the error view and reports "Failed"; a success
        // rebuilds the visible list from the store results.
        mViewModel.queryProductsResult.observe(this) { result ->
            if (!result) {
                showLoadError(true)
                reportPurchasePageShow(this, "Failed")
                return@observe
            }

            showLoadError(false)
            rechargePriceList.clear()
            val products = mViewModel.oncePayProducts
            // Sorts oncePayProducts itself in place, cheapest first, so the ordinary list below
            // follows the same order.
            if (products.size > 1) {
                products.sortWith(PriceComparator())
            }
            // add data
            var firstWelfare: RechargePriceBean? = null
            // Products without extJson or without a matching store entry from BillingHelper are
            // skipped.
            for (product in mViewModel.oncePayProducts) {
                var extra = product.extJson
                var spm = BillingHelper.findProduct(product.productId)
                // check data
                if (extra != null && spm != null) {
                    // Picks an icon tier by coin count: 650 gives icon_coin_500, 800 gives
                    // icon_coin_700, 4500 gives icon_coin_4000, and 5000 or more gives
                    // icon_coin_10000.
                    val icon = when {
                        extra.coinNumber < 700 -> DrawableRes.icon_coin_500
                        extra.coinNumber < 1000 -> DrawableRes.icon_coin_700
                        extra.coinNumber < 4000 -> DrawableRes.icon_coin_2000
                        extra.coinNumber < 5000 -> DrawableRes.icon_coin_4000
                        else -> DrawableRes.icon_coin_10000
                    }
                    // productType 1 items stay out of the list; if several exist, the last one
                    // overwrites both autoSelectedProduct and firstWelfare.
                    val isWelfare = extra.productType == 1
                    val item = RechargePriceBean(
                        product.productId,
                        extra.coinNumber,
                        spm.formattedPrice,
                        spm.priceCurrencyCode,
                        extra.recommendLabel,
                        extra.coinDescribe,
                        extra.recommend == 1,
                        isWelfare,
                        icon,
                        extra.coinImg
                    )
                    if (isWelfare) {
                        item.discount = extra.discountRate
                        item.priceAmount = spm.priceAmountMicros
                        autoSelectedProduct = product
                        firstWelfare = item
                    } else {
                        rechargePriceList.add(item)
                    }
                }
            }
            // With no ordinary products, the selection, welfare card, page-show report and button
            // display are all skipped.
            if (rechargePriceList.isEmpty()) {
                return@observe
            }
            // The cheapest ordinary item starts out selected.
            rechargePriceList[0].selected = true

            if (firstWelfare != null) {
                // The label lets return@item leave only the welfare block, so the report and list
                // refresh below still run.
                run item@{
                    // check show welfare
                    val countdownJson =
                        AppSession.application
                            .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                            .getString(welfareCountdownKey, "")
                    var bean = if (!TextUtils.isEmpty(countdownJson)) {
                        try {
                            val type = object : TypeToken<WalletSessionConfig>() {}.type
                            GsonBuilder().create().fromJson<WalletSessionConfig>(countdownJson, type)
                        } catch (e: Exception) {
                            null
                        }
                    } else null
                    bean = bean ?: WalletSessionConfig()
                    welfareSavedTime = bean.lastResetTime
                    welfareRemainingMillis = bean.sessionTimeoutMillis
                    // Remaining time is the stored timeout minus the time elapsed since it was
                    // saved; with no saved time the stored timeout is used as is.
                    if (welfareSavedTime > -1L) {
                        welfareRemainingMillis -= (System.currentTimeMillis() - welfareSavedTime)
                    }

                    // An expired countdown hides the card and starts no timer.
                    if (welfareRemainingMillis <= 0L) {
                        binding.welfareProduct.hide()
                        return@item
                    }
                    binding.welfareProduct.show()
                    binding.tvWelfarePrice.text = firstWelfare.coinPrice
                    binding.tvWelfareDesc.text = firstWelfare.coinDescribe
                    welfareDisplayed = true

                    // currency prefix before the first digit
                    val match = digitRegex.find(firstWelfare.coinPrice)
                    // With no digit the prefix is empty; for example "US$4.99" yields the prefix
                    // "US$".
                    val index = match?.range?.first ?: 0
                    val priceText = firstWelfare.coinPrice.substring(0, index).trim()
                    // get original price value
                    var coinPrice = firstWelfare.priceAmount / 1000_000f
                    var format = DecimalFormat("0.00")
                    coinPrice /= firstWelfare.discount

                    var start = SpannableString(priceText + format.format(coinPrice))
                    start.setSpan(StrikethroughSpan(), 0, start.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvWelfarePriceOrigin.text = start

                    // Each tick also updates welfareRemainingMillis so saveWelfareCountdown stores
                    // the live value; minutes wrap at 60, so 3725000 ms shows "02:05".
                    val onTick: (Long) -> Unit = {
                        welfareRemainingMillis = it
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(it) % 60
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(it) % 60
                        val minStr = if (minutes < 10L) "0$minutes" else minutes
                        val secStr = if (seconds < 10L) "0$seconds" else seconds
                        binding.tvWelfareCountdown.text = "$minStr:$secStr"
                    }
                    // When the countdown finishes, only the countdown text is hidden; the card and
                    // its purchase button stay visible.
                    val onFinish: (Long) -> Unit = {
                        binding.tvWelfareCountdown.hide()
                    }
                    // cancel the running shared countdown before starting a new one
                    if (!CountdownState.stopped) {
                        try {
                            CountdownState.timer?.cancel()
                        } catch (e: Exception) {
                            e.message
                        }
                        CountdownState.stopped = true
                    }
                    // The new timer is registered both globally and on this instance, and the
                    // global flag is set to running.
                    if (CountdownState.stopped) {
                        val countDownTimer = CountDownTickerTimer(welfareRemainingMillis, onTick, onFinish)
                        CountdownState.timer = countDownTimer
                        welfareTimer = countDownTimer
                        countDownTimer.start()
                        CountdownState.stopped = false
                    }
                }
            }
            // Reported as "Success" whether or not the welfare card ended up visible.
            reportPurchasePageShow(this, "Success")
            binding.tvRechargeValue.text = rechargePriceList[0].coinPrice
            listAdapter.notifyDataSetChanged()
            binding.llProblem.show()
            binding.btnRecharge.show()

        }

        // Buys the welfare product directly and flags the flow so a successful delivery hides the
        // card.
        binding.ivFirstRecharge.setOnSingleClickListener {
            val product = autoSelectedProduct ?: return@setOnSingleClickListener
            mViewModel.orderFailEvent = "PurPgSubsBtnClk"
            mViewModel.verifyEvent = "PurDeliver"
            EventTracker.logEvent(
                "PurchaseBegin",
                Pair("from", mViewModel.fromSource),
                Pair("prod", product.productId),
                Pair("type", "full")
            )
            mViewModel.purchaseCreateOrder(product, null)
            isFirstRechargeFlow = true
        }

        // Publishes the outcome with the source to the shared user-info view model as
        // "recharge_success" or "recharge_fail".
        mViewModel.deliverResult.observe(this) {
            if (it) {
                if (isFirstRechargeFlow) {
                    binding.welfareProduct.hide()
                }
            }
            rechargeSucceeded = it
            ShareDataManager.userInfoViewModel.rechargeResult
                .setValue(Pair(mViewModel.fromSource, if (it) "recharge_success" else "recharge_fail"))
        }
        // Refreshes the balance; if the selected row has a label and is a welfare item, that row
        // is removed at the same index from both rechargePriceList and oncePayProducts.
        ShareDataManager.userInfoViewModel.userInfoResp.observe(this) {
            it ?: return@observe
            binding.tvBalanceValue.text = "${it.balance}"
            if (rechargePriceList.isNotEmpty() && selectedIndex < rechargePriceList.size) {
                val price = rechargePriceList[selectedIndex]
                if (price.label.isNotEmpty() && price.isWelfare) {
                    binding.welfareProduct.hide()
                    rechargePriceList.removeAt(selectedIndex)
                    mViewModel.oncePayProducts.removeAt(selectedIndex)
                    listAdapter.notifyItemRemoved(selectedIndex)

                }
            }
        }

        // Retry restarts the whole load from the first step.
        binding.emptyErrorView.tvErrorRetry.setOnSingleClickListener {
            mViewModel.requestOncePayProductList()
        }
    }

    /**
     * Swaps between the scrolling content and the error view; in the error state the error view's
     * title, tip and button text are filled in.
     */
    private fun showLoadError(error: Boolean) {
        if (error) {
            binding.nestedScrollview.hide()
            binding.emptyErrorView.show()
            EmptyErrorView.updateView(
                binding.emptyErrorView,
                emptyTitle = getString(LibStrings.no_item_available),
                tip = getString(StringResources.something_went_wrong),
                btnText = getString(LibStrings.retry)
            )
        } else {
            binding.nestedScrollview.show()
            binding.emptyErrorView.hide()
        }
    }

    /**
     * Cancels only this instance's timer, and marks the shared state stopped only if
     * CountdownState still holds that same timer, so a newer instance's timer is left running.
     * Afterwards, the first MoreRechargeEvent implementation found by ServiceLoader, if there is
     * one, receives the recharge result.
     */
    override fun onDestroy() {
        welfareTimer?.let {
            try {
                it.cancel()
            } catch (e: Exception) {
                e.message
            }
            if (CountdownState.timer === it) {
                CountdownState.stopped = true
            }
        }
        welfareTimer = null
        super.onDestroy()
        ServiceLoader.load(MoreRechargeEvent::class.java).firstOrNull()?.exitMoreRecharge(rechargeSucceeded)
    }
}
