/*
 * Shows the subscription page. It merges the server's plan list with store prices from
 * BillingHelper, sorts the plans and preselects one, then lets the user subscribe, restore
 * purchases or collect a VIP coin reward. Most observers end in updateUiState, whose integer state
 * picks the layout: 0 lists plans, 1 shows the error view, and 2 or 3 show privileges only. The
 * chosen plan is viewModel.selectedProductIndex into viewModel.subscriptionProductList, which
 * updatePrivilegeList, the item click listener and the subscribe button all read. Page show, close
 * and subscribe-begin events go to EventTracker.
 */
package com.ai.social.recharge.vip

import com.ai.social.chats.activity.DispatchingObserver
import com.ai.social.chats.ObserverDispatcher
import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentVipPageBinding
import billing.BillingHelper
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.recharge.vm.SubscribeViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DialogUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.view.HeaderPageView
import app.resource2.StringResources
import app.resources.StringResources as LibStrings
import com.ai.social.R
import recharge.adapter.SubscriptionAdapter
import vipadapter.VipPrivilegeAdapter

class VipPageFragmentNew : Fragment() {

    var firstShow: Boolean = true

    /**
     * Set in onCreateView, so it must not be touched before that call.
     */
    lateinit var binding: FragmentVipPageBinding

    var vipAdapter: SubscriptionAdapter? = null
    private var privilegeAdapter: VipPrivilegeAdapter? = null
    /**
     * Cached from the user info observer and read by the plan result handler and the collect
     * button; it stays null until the first emission.
     */
    var userInfo: UserInfo? = null
    /**
     * Scoped to the host activity, so billing state, the plan list and the selected index outlive
     * this fragment's view.
     */
    val viewModel by activityViewModels<SubscribeViewModel>()
    /**
     * Set only by the back icon just before finishing, and read once in onDestroyView.
     */
    private var closedByButton = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any view destruction not preceded by the back button, other than for a configuration
        // change, is reported as backPress.
        val closeType = if (closedByButton) "closeBtn" else "backPress"
        // A rotation recreates the view without the user leaving, so no close event is sent then.
        if (!requireActivity().isChangingConfigurations) {
            EventTracker.shared.logEvent(
                "SubsPgClose",
                Pair("from", viewModel.pageFrom),
                Pair("closeType", closeType),
                Pair("type", "full"),
                Pair("version","V1")
            )
        }
        // Reset so a later view of the same fragment starts out reporting backPress again.
        closedByButton = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HeaderPageView.configure(
            binding.barTitle,
            title = getString(StringResources.vip_center),
            subTitle = getString(StringResources.restore)
        )

        val text = getString(StringResources.vip_page_tip)
        val spannableString = SpannableStringBuilder(text)
        val link = getString(StringResources.vip_page_click_tip)
        // The span covers the link text inside the tip, e.g. tip "Read the terms" with link
        // "terms" gives the range 9 to 14.
        val startIndex = text.indexOf(link)
        val endIndex = startIndex + link.length
        spannableString.setSpan(
            VipPageNewLinkSpan(this),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTip.text = spannableString
        // Without LinkMovementMethod the TextView does not pass taps to the span.
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()

        binding.layoutDivider1.packageName.text = getString(StringResources.vip_subs_divider1)
        binding.layoutDivider2.packageName.text = getString(StringResources.vip_subs_divider2)

        // A VIP sees the privileges only (state 2); then the split-out observer sets the daily coins
        // and the collect button and asks for a VIP's privileges or anyone else's plans.
        ShareDataManager.userInfoViewModel.userInfoResp
            .observe(this) { liveData ->
                userInfo = liveData
                // Only vipState 1 counts as VIP here; null user info also returns without changing
                // the layout.
                if (liveData?.vipState != 1) return@observe

                updateUiState(2)
            }
        ShareDataManager.userInfoViewModel.userInfoResp.observe(this, ObserverDispatcher(this, ObserverDispatcher.DISPATCH_USER_BALANCE))

        // 权益列表
        binding.recyclerPrivilege.apply {
            isNestedScrollingEnabled = false
            privilegeAdapter = VipPrivilegeAdapter()
            adapter = privilegeAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }

        // Vip项列表
        binding.recyclerVip.apply {
            isNestedScrollingEnabled = false
            vipAdapter = SubscriptionAdapter()
            adapter = vipAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        viewModel.initBilling(requireActivity())

        viewModel.productListLoaded.observe(viewLifecycleOwner) {
            firstShow = true
        }
        viewModel.productListLoaded.observe(viewLifecycleOwner, DispatchingObserver(this, 2))

        // The handler ends by writing null back, so a value delivered again to this observer hits
        // the null guard and is not processed twice.
        viewModel.queryProductResult.observe(this) {
            if (it == null) return@observe
            if (it) {
                reportShow("Success")

                // The list is rebuilt on every successful query. Names, type and expiry come from
                // the server bean, while price, micros and currency come from the store item.
                viewModel.subscriptionProductList.clear()
                viewModel.subscriptionProductLiveData.value?.forEach { bean ->
                    // 用商店返回的价格信息重建套餐，商店中没有的套餐跳过
                    BillingHelper.findProduct(bean.productId)?.let { item ->
                        SubscriptionProductBean().apply {
                            this.productId = item.productId
                            this.productName = bean.extJson?.vipTypeName
                            this.extJson = bean.extJson
                            this.payType = bean.payType
                            this.formattedPrice = item.formattedPrice
                            this.priceAmountMicros = item.priceAmountMicros
                            this.expiration = bean.expiration
                            this.extJson?.currency = item.priceCurrencyCode
                        }.let {
                            viewModel.subscriptionProductList.add(it)
                        }
                    }
                }

                // 对套餐进行排序
                if (viewModel.subscriptionProductList.size > DEFAULT_POSITION) {
                    viewModel.subscriptionProductList.sortBy { productBean ->
                        productBean.extJson?.price
                    }
                }

                // Indexes refer to the sorted list. If several plans have recommend 1, the last
                // one wins; if none does, the earlier index is kept.
                viewModel.subscriptionProductList.forEachIndexed { index, productBean ->
                    // 接口返回的新数据选中指定默认值
                    productBean.extJson?.recommend?.let { recommend ->
                        if (recommend == 1) {
                            viewModel.selectedProductIndex = index
                        }
                    }
                }

                // With no plan found in the store, only privileges are shown.
                if (viewModel.subscriptionProductList.isEmpty()) {
                    updateUiState(2)
                } else {
                    // If userInfo has not arrived yet, the layout is left unchanged.
                    userInfo?.let { info ->
                        if (info.vipState == 1) {
                            updateUiState(2)
                        } else {
                            updateUiState(0)
                        }
                    }
                }
            } else {
                // After a failed query an empty server list still shows privileges only, while a
                // non-empty one shows the retry error view.
                if (viewModel.subscriptionProductLiveData.value.isNullOrEmpty()) {
                    updateUiState(2)
                } else {
                    updateUiState(1)
                }
                reportShow("Failed")
            }
            // Clearing the result lets the next query deliver a fresh true or false.
            viewModel.queryProductResult.value = null
        }

        // 恢复订阅的回调
        viewModel.restoreSuccess.observe(this) {
            Log.d("vipNew", "restoreSuccess : $it")

            if (it == true) {
                // 恢复订阅成功
                DialogUtils.showSingleActionMsgDialog(
                    childFragmentManager,
                    "",
                    getString(StringResources.notice),
                    getString(StringResources.dialog_finish)
                ) { _, _ ->
                    Log.d("vipNew", "restoreSuccess : onCancel")
                }
                // Returning here keeps the failure dialog below for false and for null.
                return@observe
            }

            // 恢复订阅失败
            DialogUtils.showSingleActionMsgDialog(
                childFragmentManager,
                getString(StringResources.no_restore_2),
                getString(StringResources.notice),
                getString(StringResources.confirm)
            ) { _, _ ->
                Log.d("vipNew", "restoreSuccess : onCancel")
            }
        }

        viewModel.privilegeListLiveData.observe(this) {
            privilegeAdapter?.submitList(it)
        }

        binding.emptyErrorView.tvErrorRetry.setOnSingleClickListener {
            viewModel.requestSubscriptionProductList(true)
        }

        binding.barTitle.imageViewBack.setOnSingleClickListener {
            // Set before finish so that onDestroyView reports closeBtn instead of backPress.
            closedByButton = true
            requireActivity().finish()
        }

        binding.barTitle.tvOperation.setOnSingleClickListener {
            // Users who already own a related product are sent to the Play Store subscriptions
            // page instead of restoring here.
            if (AppSession.hasRelationProduct()) {
                // startActivity throws when no app handles the intent; the error is only printed.
                try {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                viewModel.restore()
            }
        }

        binding.constantBtn.setOnSingleClickListener {
            // 立即开通
            if (viewModel.selectedProductIndex == -1) return@setOnSingleClickListener
            // isSelected works as a flag: updateUiState sets it true when plans are shown and
            // false in the privileges-only states, so tapping in those states does nothing.
            if (binding.constantBtn.isSelected) {
                val selectedProduct = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
                EventTracker.shared.logEvent(
                    "SubsBegin",
                    Pair("from", viewModel.pageFrom),
                    Pair("prod", selectedProduct.productId),
                    Pair("type", "full"),
                    Pair("version", "V2")
                )
                viewModel.performSubscribe(selectedProduct)
            }
        }

        binding.tvCollect.setOnSingleClickListener {
            userInfo?.let { info ->
                if (info.vipState == 1) {
                    // The reward is requested only for a VIP whose coin state is 0 and whose coin
                    // count is above zero.
                    if (info.vipObtainCoinsState == 0
                        && info.vipObtainCoins > 0
                    ) {
                        viewModel.receiveVipReward()
                    }
                }
            }
        }

        binding.constantBtn.setOnSingleClickListener {
            // 立即开通
            if (viewModel.selectedProductIndex == -1) return@setOnSingleClickListener
            // Beyond the -1 check, the index must be below the list size because the list may have
            // been rebuilt shorter since the index was chosen.
            if (binding.constantBtn.isSelected && (viewModel.selectedProductIndex < viewModel.subscriptionProductList.size)) {
                val selectedProduct = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
                EventTracker.shared.logEvent(
                    "SubsBegin",
                    Pair("from", viewModel.pageFrom),
                    Pair("prod", selectedProduct.productId),
                    Pair("type", "full"),
                    Pair("version", "V2")
                )
                viewModel.performSubscribe(selectedProduct)
            }
        }

        vipAdapter?.setOnItemClickListener { _, _, productIndex ->
            if (productIndex == viewModel.selectedProductIndex) {
                updateUiState(0)
            } else {
                viewModel.selectedProductIndex = productIndex
                updatePrivilegeList()
            }
        }
    }

    /**
     * The argument is the query result label, "Success" or "Failed", not a product id.
     */
    fun reportShow(product: String) {
        EventTracker.shared.logEvent(
            "SubsPgShow",
            Pair("from", viewModel.pageFrom),
            Pair("subsPgPrdctShow", product),
            Pair("type", "full"),
            Pair("version","V2")
        )
    }

    /**
     * Each branch shows or hides only the views it names, so views left over from an earlier state
     * stay as they were. State 1, for example, leaves the plan views as they are.
     */
    fun updateUiState(
        state: Int,
    ) {
        when (state) {
            // Shows the error view with a retry button; the retry handler asks the view model for
            // the plan list again.
            1 -> {
                // 展示异常状态
                binding.emptyErrorView.show()
                EmptyErrorView.updateView(
                    binding.emptyErrorView,
                    emptyTitle = getString(LibStrings.no_item_available),
                    tip = getString(StringResources.something_went_wrong),
                    btnText = getString(LibStrings.retry)
                )
            }
            2,
            3 -> {
                // 只展示会员权益，不展示套餐
                binding.emptyErrorView.hide()
                binding.containerVipItems.hide()
                binding.constraintPrivilege.show()
                binding.recyclerPrivilege.show()
                binding.constantBottom.show()
                binding.constantVipInfo.show()
                binding.tvHintTitle.show()
                binding.tvVipIntro.show()

                // State 2 shows the view model's plain privilege list, and state 3 shows the
                // latest value of privilegeListLiveData.
                if (state == 2) {
                    privilegeAdapter?.submitList(viewModel.privilegeList)
                } else {
                    privilegeAdapter?.submitList(viewModel.privilegeListLiveData.value!!)
                }
                privilegeAdapter?.notifyDataSetChanged()

                // Deselecting the button disables the subscribe tap and makes the bottom text say
                // the user is already a VIP.
                binding.constantBtn.isSelected = false
                binding.tvBtnMoney.text = getString(StringResources.already_a_vip)
            }
            // Enables the button and shows plans. With an empty list nothing but the error view
            // and the button selection changes.
            0 -> {
                // 显示套餐内容
                binding.emptyErrorView.hide()
                binding.constantBtn.isSelected = true

                if (viewModel.subscriptionProductList.size > 0) {
                    // With no plan chosen yet, the first plan (DEFAULT_POSITION) is selected and
                    // marked as recommended in its extJson.
                    if (viewModel.selectedProductIndex == -1) {
                        viewModel.selectedProductIndex = DEFAULT_POSITION
                        viewModel.subscriptionProductList[DEFAULT_POSITION].extJson?.recommend = 1
                    }
                    binding.constantBottom.show()
                    binding.containerVipItems.show()
                    binding.tvHintTitle.show()
                    binding.tvVipIntro.show()
                    binding.constantVipInfo.show()

                    // Runs before the adapter gets the list, so the button text and the privilege
                    // row match the selection.
                    updatePrivilegeList()

                    vipAdapter?.let { adapter ->
                        adapter.submitList(viewModel.subscriptionProductList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updatePrivilegeList() {
        // Guards the index range, e.g. index 3 with a list of size 3 returns here.
        if (viewModel.selectedProductIndex == -1) return
        if (viewModel.selectedProductIndex > viewModel.subscriptionProductList.size - 1) return
        val selectedProduct = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
        // 更新底部按钮文本
        if (binding.constantBtn.isSelected) {
            binding.tvBtnMoney.text = getString(LibStrings.join_vip_dlg_charge)
        }
        // Each plan carries its own privileges in extJson.special; a plan without them hides the
        // privilege section.
        val privilegeList = selectedProduct.extJson?.special
        if (null != privilegeList) {
            binding.constraintPrivilege.show()
            binding.recyclerPrivilege.show()
            privilegeAdapter?.submitList(privilegeList)
            privilegeAdapter?.notifyDataSetChanged()
        } else {
            binding.constraintPrivilege.hide()
            binding.recyclerPrivilege.hide()
        }
    }

    companion object {
        /**
         * Fallback plan index, and the size threshold used before sorting.
         */
        const val DEFAULT_POSITION = 0
    }
}
