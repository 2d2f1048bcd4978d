/*
 * Shows one home tab's entries as a vertically paging ViewPager2 inside a pull-to-refresh layout,
 * fed by the shared HomeViewModel. Pull-to-refresh and retry call viewModel.fetchVPData, and
 * results arrive through dataIsReady. The list is then copied from vpListCache into dataList,
 * which is changed in place and followed by explicit adapter notify calls. isRefresh decides
 * whether a result replaces or extends the list. Taps open a conversation directly, or first
 * require VIP or an in-place unlock, depending on the item's type and lock state. A one-time guide
 * animation on tab "1" is recorded in SharedPreferences.
 */
package com.ai.social.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.ViewStub
import com.ai.lib.view.EmptyErrorView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics.EventTracker
import app.databinding.HomePageBinding
import com.yalantis.ucrop.util.dp2px
import app.pelralix.HomeItemAdapter
import app.resources.StringResources as LibStringResources
import com.scwang.smart.refresh.header.ClassicsHeader
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.recharge.ListEventListener
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.activity.MultiItemChildClickListener
import com.ai.social.chats.activity.MultiTargetItemClickListener
import com.ai.social.chats.activity.ProfileDismissListener
import com.ai.social.chats.activity.VPItemClickListener
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlin.jvm.internal.Ref

class HomeVPCategoryFragment : Fragment() {

    /**
     * Sends a tap at position u by pelraLixType. Type 2 opens the conversation at once, and type 1
     * opens it only for VIP users, otherwise offering VIP. Type 0 opens it when lockState is true,
     * otherwise it asks to unlock at pelraLixUnLockPrice. Any other type only records the click.
     * Out-of-range positions return before selectedPosition changes.
     */
    @SuppressLint("StringFormatMatches")
    fun onItemClick(adapter: BaseQuickAdapter<PelraLixInfoListBean, *>, u: Int) {
        if (u < 0 || u >= adapter.itemCount) return
        selectedPosition = u
        val data = adapter.getItem(u) as PelraLixInfoListBean
        // Tracked before the type check, so the click is recorded even when a dialog blocks entry.
        trackMateEvent("MateChatClick", data)

        when (data.pelraLixType) {
            2 -> {
                LaunchManager.startConversation(requireActivity(), data.code, "Homepage", null)
            }
            1 -> {
                if (AppSession.isVip()) {
                    LaunchManager.startConversation(
                        requireActivity(),
                        data.code,
                        "Homepage",
                        null
                    )
                } else {
                    showVipDialog()
                }
            }
            0 -> {
                if (data.lockState) {
                    LaunchManager.startConversation(requireActivity(), data.code, "Homepage", null)
                } else {
                    val dialog = CommonDialog.Builder(requireActivity()).apply {
                        // The price is converted to text with toString(), so the format string
                        // receives a string argument.
                        message = getString(StringResources.unlock_vp_tips,data.pelraLixUnLockPrice.toString())
                        leftButtonText = getString(LibStringResources.cancel)
                        leftClickListener = ProfileDismissListener.HOME_CATEGORY_DISMISS
                        rightButtonText = getString(StringResources.btn_unlock)
                        // Confirming starts the unlock with the same bean and position and then
                        // closes the dialog; the unlock result arrives later, after dismissal.
                        rightClickListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                            unlockVP(data, u)
                            dialogInterface.dismiss()
                        }
                    }
                    dialog.create().show()
                }
            }
        }
    }

    /**
     * Asks the view model to unlock by code. On success it reloads shared user info, sets
     * lockState on the bean, redraws only row pos, and opens the conversation, so later taps on
     * that row skip the unlock dialog.
     */
    fun unlockVP(data: PelraLixInfoListBean, pos: Int) {
        val vpCode = data.code
        viewModel.unlockVirtualPerson(vpCode, {
            ShareDataManager.userInfoViewModel.requestUserInfo()
            data.lockState = true
            adapter.notifyItemChanged(pos)
            LaunchManager.startConversation(requireActivity(), vpCode, "Homepage")
        }, { code, msg ->
            // Failure codes: subscription needed, recharge needed, or mark the item as unlocked
            when (code) {
                8051 -> showVipDialog()
                8052 -> RechargeGuideDialog.showDialog(childFragmentManager, "Homepage") {
                    subtitle = getString(
                            StringResources.unlock_vp_recharge_title,
                            data.pelraLixUnLockPrice.toString()
                        )
                }
                // Unlike the success path, this marks the row unlocked without opening the
                // conversation; the next tap opens it because lockState is now true.
                8075 -> {
                    ToastUtils.showToastWithState(msg, false)
                    data.lockState = true
                    adapter.notifyItemChanged(pos)
                }
                else -> ToastUtils.showToastWithState(msg, false)
            }
        })
    }

    /**
     * The two half-screen values of subsPgType show SubscribeVIPDialog in this fragment's child
     * manager, and every other value opens the "Vip" page with FROM set to Homepage as JSON.
     */
    private fun showVipDialog() {
        when (ABTestModel.subsPgType) {
            "social_subscription_ui_half_screen_equity_old",
            "social_subscription_ui_half_screen_equity_new" -> {
                val fm = childFragmentManager
                // The shared isShowing flag keeps repeated requests from stacking dialogs, and
                // isStateSaved skips showing after state is saved, when a fragment transaction
                // would throw.
                if (!SubscribeVIPDialog.isShowing && !fm.isStateSaved) {
                    SubscribeVIPDialog.isShowing = true
                    try {
                        SubscribeVIPDialog().apply {
                            arguments = Bundle().apply {
                                putString("FROM", "Homepage")
                            }
                        }.show(fm, "SubscribeVIPDialog")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                LaunchManager.openPage(
                    requireActivity(),
                    "Vip",
                    """{"FROM":"Homepage"}"""
                )
            }
        }
    }
    /**
     * -1 means no item has been selected; trackMateShow then falls back to position 0.
     */
    var selectedPosition = -1
    val logTag = "Home-Request"
    private var tabIndex = 0
    /**
     * True means the next dataIsReady result replaces dataList, and false means it is appended. It
     * is set on create, pull-to-refresh and retry, and cleared after a successful replace.
     */
    var isRefresh = true
    var tabBean: HomeTabBean = HomeTabBean("1")
    lateinit var binding: HomePageBinding
    lateinit var adapter: HomeItemAdapter

    /**
     * Mutated in place after submitList, so each change here must be paired with a matching
     * adapter notify call.
     */
    private val dataList = arrayListOf<PelraLixInfoListBean>()

    // 复用单例 ViewModel
    val viewModel: HomeViewModel = SocialViewModelManager.homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 the typed getParcelable overload is used; a missing entry falls back to
            // tab code "1".
            if (Build.VERSION.SDK_INT < 33) {
                tabBean = it.getParcelable("tab_config_code") ?: HomeTabBean("1")
            } else {
                tabBean = it.getParcelable("tab_config_code", HomeTabBean::class.java) ?: HomeTabBean("1")
            }
            tabIndex = it.getInt("tab_index", 0)
        }
        isRefresh = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_home_vp_category, container, false)
        binding = HomePageBinding.bind(view)
        return binding.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = (binding.rvPage as ViewPager2)
        // 初始化适配器
        adapter = HomeItemAdapter(requireActivity(), viewModel) { onItemClick(adapter, it) }
        adapter.submitList(dataList)
        recyclerView.orientation = ViewPager2.ORIENTATION_VERTICAL

        // Keeps three pages on each side of the current one built.
        recyclerView.offscreenPageLimit = 3

        // 设置适配器
        recyclerView.adapter = adapter
        (binding.refreshLayout as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(requireActivity()))
        (binding.refreshLayout as SmartRefreshLayout).setRefreshFooter(binding.tvRefreshing as ClassicsFooter)
        (binding.refreshLayout as SmartRefreshLayout).setHeaderHeight(110f)
        (binding.refreshLayout as SmartRefreshLayout).setFooterHeightPx(dp2px(30f, requireActivity()))
        (binding.refreshLayout as SmartRefreshLayout).setEnableLoadMore(false)
        (binding.refreshLayout as SmartRefreshLayout).setOnLoadMoreListener(ListEventListener(this, 1))
        (binding.refreshLayout as SmartRefreshLayout).setOnRefreshListener {
            isRefresh = true
            viewModel.fetchVPData(viewModel.city, tabBean = tabBean,
                isRefresh = true)
        }
        // A mutable int holder, so the scroll listener can keep a value across callbacks.
        val velocityX = Ref.IntRef()
        // ViewPager2's first child is its internal RecyclerView; if the cast fails, rv is null and
        // the scroll listeners and icon update below are skipped.
        val rv = (binding.rvPage as ViewPager2).getChildAt(0) as? RecyclerView
        rv?.setOnScrollChangeListener(HomeScrollListener(rv, velocityX, this))
        rv?.addOnScrollListener(HomeScrollStateListener(this))

        (binding.rvPage as ViewPager2).registerOnPageChangeCallback(HomePageChangeListener(this))
        viewModel.dataIsReady.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // A result tagged with another tab's code is dropped, except while this fragment is
            // refreshing with nothing shown yet. The list is always read from vpListCache under
            // this fragment's own code, not from the result.
            if (it.first != tabBean.code && (!isRefresh || dataList.isNotEmpty())) return@observe

            // A false flag closes whichever indicator is running; the empty view appears only when
            // nothing is shown, so existing items stay visible.
            if (!it.second) {
                if (isRefresh)
                    (binding.refreshLayout as SmartRefreshLayout).finishRefresh()
                else (binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
                if (dataList.isEmpty()) {
                    setEmptyState(true)
                }
                return@observe
            }

            setEmptyState(false)

            // The rows always come from this tab's own cache entry, whatever code the result
            // carried.
            val list = viewModel.vpListCache[tabBean.code]

            if (list.isNullOrEmpty()) {
                if (isRefresh)
                    (binding.refreshLayout as SmartRefreshLayout).finishRefresh()
                else (binding.refreshLayout as SmartRefreshLayout).finishLoadMore()
                if (dataList.isEmpty()) {
                    setEmptyState(true)
                }
                return@observe
            }

            if (isRefresh) {
                (binding.refreshLayout as SmartRefreshLayout).finishRefresh()
                // Replace path: with 5 old rows and 8 new ones this sends remove(0, 5) and then
                // insert(0, 8).
                val oldIndex = dataList.size
                dataList.clear()
                adapter.notifyItemRangeRemoved(0, oldIndex)
                dataList.addAll(list)
                    adapter.notifyItemRangeInserted(0, list.size)
                isRefresh = false
            } else {
                (binding.refreshLayout as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
                val oldIndex = dataList.size
                dataList.addAll(list)
                // If the selected row is the last old one (e.g. 10 old rows, selectedPosition 9),
                // everything is rebound instead of a range insert at 10.
                if (selectedPosition == oldIndex - 1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemRangeInserted(oldIndex, list.size)
                }
            }
        }

        // Each time this fragment's tab becomes the selected one, an exposure is recorded for the
        // current row.
        viewModel.selectedTabItem.observe(viewLifecycleOwner) {
            if (it != null && it.code == tabBean.code) {
                trackMateShow(if (selectedPosition == -1) 0 else selectedPosition)
            }
        }

        val sp = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val hasDisplayed = sp.getBoolean("has_displayed_guide_anim", false)
        
        // The guide runs only while the preference is unset; writing it below stops later views
        // from observing again.
        if (!hasDisplayed) {
            // Observed with the fragment, not its view, as owner, so this observer outlives a
            // destroyed view until the fragment itself is destroyed.
            viewModel.firstItemReady.observe(this) { visible ->
                if (visible == true && tabBean.code == "1") {
                    // guideAnimShown lives in the companion, so across all tab fragments only the
                    // first one inflates the guide; a non-null parent means the stub is still
                    // uninflated.
                    if (!guideAnimShown && (binding.tvRefresh as ViewStub).parent != null) {
                        val inflatedView = (binding.tvRefresh as ViewStub).inflate()
                        guideAnimShown = true

                        val lottieView = inflatedView.findViewById<LottieAnimationView>(
                            ViewIds.anim_op_guide
                        )!!
                        lottieView.setAnimation("anim_home_guide.json")
                        lottieView.playAnimation()
                        lottieView.addAnimatorListener(VPCategoryOpGuideAnimatorListener(this))
                        // Mark as displayed in SharedPreferences on first play
                        sp.edit { putBoolean("has_displayed_guide_anim", true) }
                    }
                }
            }
        }

        // Each child view id gets its own listener, built with this fragment and an integer
        // argument.
        adapter.addOnItemChildClickListener(ViewIds.layout_intro,
            MultiItemChildClickListener(this, 2) as BaseQuickAdapter.OnItemChildClickListener<PelraLixInfoListBean>)
        adapter.addOnItemChildClickListener(ViewIds.home_item_like_her,
            VPItemClickListener(this, 1) as BaseQuickAdapter.OnItemChildClickListener<PelraLixInfoListBean>)
        adapter.addOnItemChildClickListener(ViewIds.touchable_view,
            MultiTargetItemClickListener(this, 1) as BaseQuickAdapter.OnItemChildClickListener<PelraLixInfoListBean>)
        (binding.llHeader as EmptyErrorView).tvErrorRetry.setOnSingleClickListener {
            isRefresh = true
            viewModel.fetchVPData(viewModel.city, tabBean = tabBean, isRefresh = true)
        }

        if (!guideAnimShown) {
            // The activity is the lifecycle owner, so this observer lasts until the activity is
            // destroyed, and each view creation while guideAnimShown is false adds another.
            ShareDataManager.userInfoViewModel.rechargeResult.observe(requireActivity()) {
                if (it?.second == "recharge_success")  {
                    (binding.tvRefresh as ViewStub).hide()
                }
            }
        }

        ShareDataManager.userInfoViewModel.subscribeResult.observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe
            val selectedTabCode = viewModel.selectedTabItem.value?.code
            // Only the currently selected tab reacts, so a subscribe success changes the icon on
            // one page.
            if (tabBean.code == selectedTabCode) {
                if ((event.first == "Homepage") && (event.second == "subscribe_vip_SUCC")) {
                    (rv?.layoutManager as? LinearLayoutManager)?.findViewByPosition(
                        selectedPosition)?.findViewById<ImageView>(
                        ViewIds.home_item_like_her)?.setImageResource(DrawableRes.icon_home_item_like)
                }
            }
        }
    }

    /**
     * Ignores positions outside the adapter. Otherwise it sends MateShow and raises the item's
     * count in exposureCounts, e.g. 2 becomes 3 or a missing entry becomes 1. It replaces the map
     * with a new one rather than changing it.
     */
    fun trackMateShow(i: Int) {
        if (i < 0 || i >= adapter.itemCount) return
        val data = adapter.getItem(i)
        if (data == null) return
        trackMateEvent("MateShow", data)
        val count = viewModel.exposureCounts[data.code] ?: 0
        viewModel.exposureCounts = viewModel.exposureCounts + (data.code to count + 1)
    }

    /**
     * Both clicks and exposures go through here, so every event carries the same four item fields.
     */
    fun trackMateEvent(event: String, data: PelraLixInfoListBean) {
        EventTracker.shared.track(
                event,
                "mateId" to data.code,
                "mateLevel" to data.pelraLixType,
                "mateStyle" to data.relationLabelCode,
                "mateGender" to data.pelraLixGenderCode

        )
    }

    /**
     * Shows either the normal header views or the error view with retry, never both.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            (binding.headers as View).hide()
            (binding.llHeader as EmptyErrorView).show()
            EmptyErrorView.updateView(
                binding.llHeader as EmptyErrorView,
                emptyTitle = getString(LibStringResources.no_item_available),
                tip = getString(StringResources.something_went_wrong),
                btnText = getString(LibStringResources.retry)
            )
        } else {
            (binding.headers as View).show()
            (binding.llHeader as EmptyErrorView).hide()
        }
    }

    companion object {

        /**
         * Shared by every instance of this fragment for the life of the process; nothing here
         * resets it.
         */
        var guideAnimShown = false
    }
}
