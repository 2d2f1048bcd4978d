/*
 * Shows the VIP subscription page. Billing starts on the activity-scoped SubscribeViewModel, and
 * the page observes user info, product-list loading, restore and privilege LiveData, turning each
 * into one of the states that updateState draws. Tapping a plan in privilegeAdapter writes
 * selectedProductIndex into the view model. updatePrivilegeList and the purchase listener both
 * read that index, so the perks grid, the button text and the product bought all follow the same
 * selection. Analytics events record page show, subscription start and page close, and the close
 * type depends on whether the back icon set closeClicked before onDestroy.
 */
package com.ai.social.recharge.vip

import com.ai.lib.recharge.ResultChangeObserver
import com.ai.social.chats.activity.ActivityObserver
import com.ai.social.chats.activity.DispatchingObserver

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.recharge.vm.SubscribeViewModel
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.view.HeaderPageView
import app.resource2.StringResources
import app.resources.StringResources as LibStrings
import com.ai.social.R
import com.ai.social.databinding.FragmentVipCenterOldBinding
import analytics.EventTracker
import vipadapter.OldPrivilegeAdapter
import vipadapter.VipContentAdapter

class VipPageFragmentOld : Fragment() {

    /**
     * Holds the latest non-null user info from the shared view model. The collect button listener
     * reads it and does nothing while it is still null.
     */
    var userInfo: UserInfo? = null

    /**
     * activityViewModels gives this fragment the view model owned by the host activity, so the
     * product list and selected index outlive this fragment's view.
     */
    val viewModel: SubscribeViewModel by activityViewModels()
    /**
     * Despite its name, this adapter fills the three-column perks grid with either a plan's
     * special list or the VIP privilege list.
     */
    var productAdapter: OldPrivilegeAdapter? = null
    /**
     * Despite its name, this adapter shows the subscription plans, and its item clicks change
     * selectedProductIndex.
     */
    var privilegeAdapter: VipContentAdapter? = null

    // 标记是否从关闭按钮退出，用于退出事件埋点
    private var closeClicked = false

    // 首次加载产品列表时上报产品展示
    var firstShow = true

    /**
     * These are the state codes for updateState. FIRST shows the plans, FAILURE shows the retry
     * view, and the two VIP codes show privileges with the purchase button deselected.
     */
    companion object {
        private const val FIRST = 0
        private const val FAILURE = 1
        private const val ALREADY_VIP = 2
        private const val ALREADY_VIP_LIVE = 3
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initBilling(requireActivity())
        HeaderPageView.configure(
            binding.barTitle,
            title = getString(StringResources.vip_center),
            subTitle = getString(StringResources.restore)
        )

        // 使用 SpannableStringBuilder 渲染文本
        val fullText = getString(StringResources.vip_page_tip)
        val clickableText = getString(StringResources.vip_page_click_tip)
        val spannable = SpannableStringBuilder(fullText)
        // The clickable text must occur inside the full tip text, because its index and length
        // mark the span's bounds.
        val startIndex = fullText.indexOf(clickableText)
        val span = VipPageOldLinkSpan(this)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the link outside the
        // span.
        spannable.setSpan(
            span,
            startIndex,
            startIndex + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTip.text = spannable
        // Without LinkMovementMethod, the span would be drawn but taps on it would not reach its
        // click handler.
        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()

        ShareDataManager.userInfoViewModel
            .userInfoResp
            .observe(this) {
                // Null emissions are ignored, so the previous userInfo and the collect button's
                // visibility stay as they were.
                if (it == null) {
                    return@observe
                }
                val userInfoBean: UserInfo? = it
                userInfo = userInfoBean
                if (userInfoBean == null) {
                    binding.tvCollect.hide()
                    return@observe
                }
                // The collect button is shown only to a VIP.
                if (AppSession.isVip()) {
                    binding.tvCollect.show()
                } else {
                    binding.tvCollect.hide()
                }
            }

        // The split-out observers: each user info asks for the plans (or a VIP's privileges), and
        // loaded plans are looked up in the store.
        ShareDataManager.userInfoViewModel.userInfoResp.observe(this, DispatchingObserver(this, 3))
        viewModel.productListLoaded.observe(this, ResultChangeObserver(this, 2))

        // Nested scrolling is turned off so these lists move with the page's NestedScrollView
        // instead of scrolling on their own.
        binding.recyclerPrivilege.isNestedScrollingEnabled = false
        productAdapter = OldPrivilegeAdapter()
        binding.recyclerPrivilege.adapter = productAdapter
        binding.recyclerPrivilege.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerVip.isNestedScrollingEnabled = false
        privilegeAdapter = VipContentAdapter()
        binding.recyclerVip.adapter = privilegeAdapter
        binding.recyclerVip.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        viewModel.productListLoaded.observe(this) { success ->
            if (success == null) return@observe   // the reset after the store's answer
            if (success) {
                updateState(FIRST)
                // firstShow limits this automatic SubsPgShow to the first successful load of this
                // fragment instance. Later show events come only from plan clicks.
                if (firstShow) {
                    firstShow = false
                    // getOrNull yields null when the index is -1 or past the end, for example with
                    // an empty list, and then no event is sent.
                    viewModel.subscriptionProductList.getOrNull(viewModel.selectedProductIndex)
                        ?.let { trackProductShow(it.productId) }
                }
            } else {
                updateState(FAILURE)
            }
        }
        // The store's answer builds the plan list (the VIP state only for a VIP or no plan).
        viewModel.queryProductResult.observe(this, ActivityObserver(this, ActivityObserver.VIP_PAGE_OLD))
        // After any non-null restore result, the product list is fetched again with false, while
        // the retry button passes true.
        viewModel.restoreSuccess.observe(this) {
            if (it != null) {
                viewModel.requestSubscriptionProductList(false)
            }
        }
        // A non-null privilege list switches to ALREADY_VIP_LIVE. That branch reads this same
        // value with !!, relying on this null check.
        viewModel.privilegeListLiveData.observe(this) {
            if (it != null) {
                updateState(ALREADY_VIP_LIVE)
            }
        }

        binding.barTitle.imageViewBack.setOnSingleClickListener {
            // The flag is set before finish() so that onDestroy reports closeBtn instead of
            // backPress.
            closeClicked = true
            requireActivity().finish()
        }
        binding.barTitle.tvOperation.setOnSingleClickListener {
            // A user with a related product is sent to the Google Play subscription page. Anyone
            // else gets a restore call. A failure to start the activity is only printed.
            if (AppSession.hasRelationProduct()) {
                try {
                    val intent = Intent(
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
            // A purchase starts only when a plan is selected and the button is selected. The VIP
            // states deselect the button, so taps then do nothing.
            if (viewModel.selectedProductIndex != -1) {
                if (binding.constantBtn.isSelected) {
                    val bean = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
                    EventTracker.shared.trackEvent(
                        "SubsBegin",
                        "from" to viewModel.pageFrom,
                        "prod" to bean.productId,
                        "type" to "full",
                        "version" to "V1",
                    )
                    viewModel.performSubscribe(bean)
                }
            }
        }
        binding.tvCollect.setOnSingleClickListener {
            val userInfo = userInfo ?: return@setOnSingleClickListener
            // The reward is requested only when vipState is 1, vipObtainCoinsState is 0 and
            // vipObtainCoins is positive. Any other case scrolls the page and logs a failed
            // ClickReceiveVipCoins with isVip False.
            if (userInfo.vipState == 1 &&
                userInfo.vipObtainCoinsState == 0 &&
                userInfo.vipObtainCoins > 0
            ) {
                viewModel.receiveVipReward()
            } else {
                binding.nestedScrollview.fullScroll(130)
                EventTracker.shared.trackEvent(
                    "ClickReceiveVipCoins", "from" to viewModel.pageFrom,
                    "isVip" to "False",
                    "state" to "Failed"
                )
            }
        }
        binding.constantBtn.setOnSingleClickListener {
            if (viewModel.selectedProductIndex != -1) {
                if (binding.constantBtn.isSelected) {
                    val bean = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
                    EventTracker.shared.trackEvent(
                        "SubsBegin",
                        "from" to viewModel.pageFrom,
                        "prod" to bean.productId,
                        "type" to "full",
                        "version" to "V1",
                    )
                    viewModel.performSubscribe(bean)
                }
            }
        }
        // The tapped position becomes the selection, and the perks grid and button text are
        // refreshed. The whole plan list is then redrawn, and a show event is sent even when the
        // same plan is tapped again.
        privilegeAdapter?.setOnItemClickListener { _, _, position ->
            viewModel.selectedProductIndex = position
            updatePrivilegeList()
            privilegeAdapter?.notifyDataSetChanged()
            viewModel.subscriptionProductList.getOrNull(position)
                ?.let { trackProductShow(it.productId) }
        }
        // The retry button asks the view model for the product list with true, while the reload
        // after a restore uses false.
        binding.emptyErrorView.tvErrorRetry.setOnSingleClickListener {
            viewModel.requestSubscriptionProductList(true)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updatePrivilegeList() {
        // -1 means no plan is chosen yet. The second guard catches an index left past the end:
        // with index 3 and a list of size 3, 3 > 2 returns.
        if (viewModel.selectedProductIndex == -1) return
        if (viewModel.selectedProductIndex > viewModel.subscriptionProductList.size - 1) return
        val bean = viewModel.subscriptionProductList[viewModel.selectedProductIndex]
        // 更新底部按钮文字
        if (binding.constantBtn.isSelected) {
                // The label changes only while the button is selected, so the VIP state's
                // already_a_vip text is kept.
                binding.tvBtnMoney.text = getString(LibStrings.join_vip_dlg_charge)
        }
        // 权益列表
        val special = bean.extJson?.special
        // A plan whose extJson or special list is null hides the whole perks section.
        if (special != null) {
            binding.constraintPrivilege.show()
            productAdapter?.submitList(special)
            productAdapter?.notifyDataSetChanged()
        } else {
            binding.constraintPrivilege.hide()
        }
    }

    /**
     * 上报产品展示事件
     */
    fun trackProductShow(productId: String) {
        EventTracker.shared.trackEvent(
            "SubsPgShow",
            "from" to viewModel.pageFrom,
            "subsPgPrdctShow" to productId,
            "type" to "full",
            "version" to "V1",
        )
    }

    fun updateState(state: Int) {
        when (state) {
            FIRST -> {
                binding.emptyErrorView.hide()
                // Selecting the button here is what lets the purchase listener act on a tap.
                binding.constantBtn.isSelected = true
                // 显示并设置界面数据
                if (viewModel.subscriptionProductList.size > 0) {
                    val selectedIndex = viewModel.selectedProductIndex
                    // On the first load, plan 0 is picked and its extJson, if present, gets
                    // recommend = 1. For example, two plans with index -1 become index 0. An index
                    // chosen earlier is kept across reloads.
                    if (selectedIndex == -1) {
                        viewModel.selectedProductIndex = 0
                        viewModel.subscriptionProductList[0].extJson?.recommend = 1
                    }
                    binding.constantBottom.show()
                    binding.constraintVip.show()
                    binding.tvHintTitle.show()
                    binding.tvVipIntro.show()
                    binding.constantVipInfo.show()
                    updatePrivilegeList()
                    // With an empty product list, this branch only hides the error view and
                    // selects the button, so the plan sections keep their previous visibility.
                    privilegeAdapter?.submitList(viewModel.subscriptionProductList)
                    privilegeAdapter?.notifyDataSetChanged()
                }
            }

            FAILURE -> {
                // Only the error view is shown and filled here; the plan and VIP sections are left
                // as they were.
                binding.emptyErrorView.show()
                EmptyErrorView.updateView(
                    binding.emptyErrorView,
                    emptyTitle = getString(LibStrings.no_item_available),
                    tip = getString(StringResources.something_went_wrong),
                    btnText = getString(LibStrings.retry)
                )
            }

            ALREADY_VIP, ALREADY_VIP_LIVE -> {
                binding.emptyErrorView.hide()
                // The plan list is hidden, and the perks grid shows privileges instead.
                // ALREADY_VIP reads viewModel.privilegeList, while ALREADY_VIP_LIVE reads the
                // LiveData value.
                binding.constraintVip.hide()
                binding.constraintPrivilege.show()
                binding.constantBottom.show()
                binding.constantVipInfo.show()
                binding.tvHintTitle.show()
                binding.tvVipIntro.show()
                if (state == ALREADY_VIP) {
                    productAdapter?.submitList(viewModel.privilegeList)
                } else {
                    productAdapter?.submitList(viewModel.privilegeListLiveData.value!!)
                }
                productAdapter?.notifyDataSetChanged()
                // 显示已经是会员
                binding.constantBtn.isSelected = false
                binding.tvBtnMoney.text = getString(StringResources.already_a_vip)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent when the fragment is destroyed other than for a configuration change, so a back
        // press is recorded as "backPress" unless the close icon set the flag first.
        if (!requireActivity().isChangingConfigurations) {
            EventTracker.shared.trackEvent(
                "SubsPgClose",
                "from" to viewModel.pageFrom,
                "closeType" to (if (closeClicked) "closeBtn" else "backPress"),
                "type" to "full",
                "version" to "V1",
            )
        }
        closeClicked = false
    }

    /**
     * The binding is assigned in onCreateView, and any access before that throws. It is not
     * cleared in onDestroyView, so it keeps a reference to the last inflated view.
     */
    lateinit var binding: FragmentVipCenterOldBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVipCenterOldBinding.inflate(inflater, container, false)
        return binding.root
    }
}
