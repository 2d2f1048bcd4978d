/*
 * Shows a bottom-sheet subscription offer where the user picks a product card, sees that product's
 * privileges and starts a purchase through an activity-scoped SubscribeViewModel. The companion
 * show method opens at most one instance at a time, and onDismiss clears that flag again. onCreate
 * starts billing and the product query. onViewCreated wires the adapters, click handlers and
 * LiveData observers whose callbacks update productList and selectedIndex and redraw the cards and
 * privileges. A delivery result publishes success or failure to the shared user info model and,
 * after a user-initiated purchase, shows a toast and closes the dialog. Closing may then offer the
 * rate-us dialog.
 */
package com.ai.lib.recharge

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.LayoutRes
import app.resources.StyleResources
import databinding.DialogSubscribeVipBinding
import com.ai.lib.base.ActionEventObserver
import com.ai.lib.base.ActivityStack
import com.ai.lib.base.BaseDialogFragment
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.pay_model.HalfSubsPrivilege
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.recharge.vm.SubscribeViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.lib.utils.setOnSingleClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import recharge.adapter.PrivilegeAdapter
import recharge.adapter.SubscriptionAdapter
import analytics.EventTracker
import loading.LoadingDrawable

class SubscribeVIPDialog : BaseDialogFragment() {
    companion object {
        /**
         * Process-wide flag that blocks a second dialog; it is set before the dialog is shown and
         * reset only in onDismiss.
         */
        var isShowing = false
        fun show(manager: FragmentManager, from: String?) {
            // Skipping when state is saved avoids committing a fragment transaction after
            // onSaveInstanceState, which the FragmentManager rejects.
            if (isShowing || manager.isStateSaved) {
                return
            }
            isShowing = true
            try {
                val dialog = SubscribeVIPDialog()
                val bundle = Bundle()
                bundle.putString("FROM", from)
                dialog.arguments = bundle
                dialog.show(manager, "SubscribeVIPDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bound in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: DialogSubscribeVipBinding
    private lateinit var priceCardAdapter: SubscriptionAdapter
    private lateinit var privilegeAdapter: PrivilegeAdapter
    private var paySucceeded = false
    /**
     * Distinguishes a purchase started from this dialog's button from deliveries found by
     * checkUnDeliverSub; only the former shows toasts and dismisses.
     */
    private var subscribeClicked = false
    /**
     * The same list instance is handed to the price card adapter, so changes here appear after the
     * next notify.
     */
    val productList = ArrayList<SubscriptionProductBean>()
    /**
     * -1 means no product is selected yet; showState(0) changes it to 0 once products exist.
     */
    var selectedIndex = -1
    /**
     * Scoped to the hosting activity, so the same view model instance outlives this dialog and is
     * shared with other fragments of that activity.
     */
    val viewModel: SubscribeViewModel by activityViewModels()
    private val privilegeList = ArrayList<HalfSubsPrivilege>()

    /**
     * Holds "other" by default, "closeBtn" after the close icon and "deliverSucc" after any
     * delivery result.
     */
    private var closeType = "other" //subsPgClose埋点使用

    fun trackShow(priceRange: String) {
        EventTracker.track("SubsPgShow",
            Pair("from", viewModel.pageFrom),
            Pair("subsPgPrdctShow", priceRange),
            Pair("type", "half")
        )
    }

    /**
     * Replaces the privilege list with the selected product's halfSubscription entries, or leaves
     * it empty when extJson or that list is null.
     */
    fun refreshPrivileges() {
        // Returns without change when the index points past the end of productList.
        if (selectedIndex != -1 && selectedIndex > productList.size - 1) {
            return
        }
        privilegeList.clear()
        val i = selectedIndex
        var half = productList[i].extJson?.halfSubscription
        half?.forEach { p -> privilegeList.add(p) }
        privilegeAdapter.submitList(privilegeList)
        privilegeAdapter.notifyDataSetChanged()
        // Jumps the privilege carousel back to its first item without animation so a new product's
        // privileges start from the beginning.
        binding.viewVipTips.setCurrentItem(0, false)
    }

    /**
     * State 0 shows the product cards and state 1 shows the error view with a dimmed button; any
     * other value changes nothing.
     */
    fun showState(state: Int) = when (state) {
        0 -> {
            binding.btnSubscribeVip.alpha = 1f
            binding.recyclerChargePrices.show()
            binding.emptyErrorView.hide()

            if (productList.size > 0) {
                // The first load defaults the selection to the first card and marks it
                // recommended; later calls keep the user's choice.
                if (selectedIndex == -1) {
                    selectedIndex = 0
                    productList[0].extJson?.recommend = 1
                }
                priceCardAdapter.submitList(productList)
                priceCardAdapter.notifyDataSetChanged()
                refreshPrivileges()
            }
            binding.tvHintTitle.show()
            binding.tvVipIntro.show()
        }
        1 -> {
            binding.tvVipSubtitle.hide()
            binding.btnSubscribeVip.alpha = 0.4f
            binding.recyclerChargePrices.hide()
            binding.emptyErrorView.show()
        }
        else -> {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.MatchWidthDialog)
        val act = requireActivity()
        viewModel.initBilling(act)
        viewModel.requestSubscriptionProductList(false)
        // A missing argument falls back to "Other", which is then used as the "from" value in
        // every tracking event.
        val from = arguments?.getString("FROM") ?: "Other"
        viewModel.pageFrom = from
        // Runs before any click, so its delivery result arrives with subscribeClicked false.
        viewModel.checkUnDeliverSub()
        subscribeClicked = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(LayoutRes.dialog_subscribe_vip, null, false)
        binding = DialogSubscribeVipBinding.bind(inflate)
        return binding.root
    }

    /**
     * The close event is sent on every dismissal, carrying whichever closeType the last action
     * set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventTracker.track("SubsPgClose",
            Pair("from", viewModel.pageFrom),
            Pair("type", "half"),
            Pair("closeType", closeType)
        )
        isShowing = false
        // The rate-us prompt is only considered after a successful purchase and when the remote
        // config allows it.
        if (paySucceeded && AppSession.getConfigInfo().rateUsShow) {
            val shared = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            val keyStarGuide = shared.getString("keyStarGuide", "")
            var guideStatusBean: StarGuideStatusBean? = null
            if (!TextUtils.isEmpty(keyStarGuide)) {
                try {
                    val type = object : TypeToken<StarGuideStatusBean>() {}.type
                    // An empty or unparsable stored string leaves the bean null, so the fresh
                    // default bean below is used instead.
                    guideStatusBean = GsonBuilder().create().fromJson<StarGuideStatusBean>(keyStarGuide, type)
                } catch (e: Exception) {
                    // unreadable stored value: fall back to a fresh bean
                }
            }
            guideStatusBean = guideStatusBean ?: StarGuideStatusBean()
            // Limits the prompt to once per day, based on the stored last pop time.
            if (DateUtils.isToday(guideStatusBean.lastPopTime)) {
                return
            }
            // lazily create the activity stack singleton
            if (ActivityStack.instance == null) {
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            val activityStack = ActivityStack.instance
            if (activityStack != null) {
                val topActivity = activityStack.topActivity
                // The prompt needs a FragmentManager, so a top activity that is not a
                // FragmentActivity gets no prompt.
                if (topActivity is FragmentActivity) {
                    RateUsDialog.showForTrigger(topActivity.supportFragmentManager, 2)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Full width, content height and bottom gravity make the dialog sit like a bottom sheet.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            if (AppSession.autoLoginEnabled) {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
                // auto login is enabled.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button stays dimmed until showState(0) restores full opacity.
        binding.btnSubscribeVip.alpha = 0.4f
        // Starts the spinner immediately; the view model is expected to post false when loading
        // ends.
        viewModel.deliverLoading.postValue(true)
        binding.recyclerChargePrices.apply {
            priceCardAdapter = SubscriptionAdapter()
            adapter = priceCardAdapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            priceCardAdapter.submitList(productList)
        }

        privilegeAdapter = PrivilegeAdapter()
        binding.viewVipTips.apply {
            // Converts 52 dp and 16 dp to pixels with rounding; at density 2.75 this gives (143 +
            // 0.5) to 143 and (44 + 0.5) to 44.
            val px = (52 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
            val summaryPx = (16 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
            setItemDimensions(px, px, summaryPx)
            autoPlay = true
            setAdapter(privilegeAdapter)
            isNestedScrollingEnabled = false
        }

        binding.ivClose.setOnSingleClickListener {
            closeType = "closeBtn"
            dismiss()
        }
        binding.btnSubscribeVip.setOnSingleClickListener {
            // Taps before any product is selected are ignored.
            if (selectedIndex != -1) {
                val p = productList[selectedIndex]
                viewModel.performSubscribe(p)
                subscribeClicked = true
            }
        }
        priceCardAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, index ->
            if (selectedIndex == index) {
                return@OnItemClickListener
            }
            selectedIndex = index
            refreshPrivileges()
            priceCardAdapter.submitList(productList)
            priceCardAdapter.notifyDataSetChanged()
        })

        viewModel.productListLoaded.observe(viewLifecycleOwner) { isLoaded: Boolean? ->
            if (isLoaded == true) {
                // The product count is sent as text, so a null product list is tracked as "null".
                trackShow(viewModel.subscriptionProductLiveData.value?.size.toString())
            }
        }
        viewModel.productListLoaded.observe(viewLifecycleOwner, PageChangeObserver(this, 0))
        viewModel.queryProductResult.observe(viewLifecycleOwner, ResultChangeObserver(this, 0))
        viewModel.deliverSuccess.observe(viewLifecycleOwner, ActionEventObserver({ result: Boolean? ->
            result?.let {
                // A null event is skipped by the let, which is how the reset below prevents
                // handling the same result twice.
                paySucceeded = it
                if (!paySucceeded) {
                    ShareDataManager.userInfoViewModel.subscribeResult.value = Pair(viewModel.pageFrom, "subscribe_vip_FAIL")
                    if (subscribeClicked) {
                        ToastUtils.showToastWithState("Subscribe VIP fail!", false)
                    }
                } else {
                    ShareDataManager.userInfoViewModel.subscribeResult.value = Pair(viewModel.pageFrom, "subscribe_vip_SUCC")
                    if (subscribeClicked) {
                        ToastUtils.showIconToast("Subscribe VIP success!")
                    }
                }
                closeType = "deliverSucc"
                // Clearing the value keeps a new observer, such as the view after recreation, from
                // receiving the old result again.
                viewModel.deliverSuccess.value = null
                if (subscribeClicked) {
                    dismiss()
                }
            }
        }, 0))
        viewModel.deliverLoading.observe(viewLifecycleOwner) {
            if (it) {
                // A new drawable is created each time loading turns on and is painted a fixed
                // opaque grey.
                val loadingDrawable = LoadingDrawable()
                loadingDrawable.paint.color = 0xffaaaaaa.toInt()
                binding.loading.setImageDrawable(loadingDrawable)
                loadingDrawable.start()
                binding.loading.show()
            } else {
                binding.loading.hide()
            }
        }
    }

}
