/*
 * Shows the ranking for one period type taken from the fragment arguments, together with the
 * user's own entry, and turns picture taps into a VP info dialog whose confirm button may open a
 * conversation, an unlock prompt or the subscription flow. onCreate starts the list and banner
 * requests on a view model shared at activity scope. onViewCreated then builds the list, observes
 * rankListData and keeps only results whose rankType matches this fragment's. bindMyRank records
 * myRank, which the own-row click needs before it can fetch VP info. Both click paths call
 * pullVPInfo and branch on pelraLixType in the same way.
 */
package com.ai.social.settings.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.R as CommonR
import app.databinding.FragmentRankListBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resources.StringResources as LibStrings
import imageoptions.ImageOptions
import app.resource2.R
import imagetransforms.ImageTransforms
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.social_model.RankListItemBean
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.activity.ProfileDismissListener
import com.ai.social.manager.LaunchManager
import com.ai.social.settings.adapter.RankListAdapter
import com.ai.social.settings.dialog.DisplayVPInfoDialog
import com.ai.social.settings.dialog.WinnerListDialog
import com.ai.social.settings.vm.RankListViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 排行榜页面
 * rank_type_param: 排行榜类型，默认 "month"
 * rank_pg_from: 页面来源
 */
class RankListFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRankListBinding
    /**
     * Created in onViewCreated; onItemClick reads its items to find the tapped bean.
     */
    private lateinit var rankListAdapter: RankListAdapter
    /**
     * Scoped to the host activity, so several RankListFragment instances in one activity share
     * this view model and its rankListData; this is why the observer compares rankType.
     */
    val viewModel by activityViewModels<RankListViewModel>()

    // 排行榜类型
    private var rankType: String = "month"
    /**
     * Forwarded as the source of WinnerListDialog.
     */
    private var fromPage: String = ""

    // 自己的排行信息
    private var myRank: RankListItemBean? = null

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从参数读取排行榜类型（默认月表）和来源
        arguments?.let {
            // The defaults apply only when the key is absent or holds null; with no arguments
            // bundle at all, the field initialisers stay in effect.
            rankType = it.getString("rank_type_param", "month")
            fromPage = it.getString("rank_pg_from", "")
        }
        // Requests start before the view exists; list results reach the UI through the
        // rankListData observer added in onViewCreated.
        viewModel.getRankList(rankType)
        // The winners button reads rankBannerInfos[rankType]; if that entry is still missing when
        // tapped, the tap does nothing.
        viewModel.getRankBannerInfoList(rankType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.fragment_rank_list, container, false)
        // bind throws if the layout lacks a view id that FragmentRankListBinding requires.
        binding = FragmentRankListBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observer submits data and before the item-child click
        // listener is registered below.
        rankListAdapter = RankListAdapter()
        binding.recyclerRank.apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            // The RecyclerView does not take part in nested scrolling with an enclosing scrolling
            // parent.
            isNestedScrollingEnabled = false
            adapter = rankListAdapter
            addItemDecoration(DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                // The theme argument is null, so the divider resolves without the activity theme.
                val drawable = resources.getDrawable(DrawableRes.list_divider, null)
                if (drawable != null) {
                    setDrawable(drawable)
                } else {
                    // A null divider drawable aborts view setup instead of falling back to the
                    // decoration's default divider.
                    throw IllegalArgumentException("Drawable cannot be null.")
                }
            })
        }

        // 配置了排行链接时展示winner按钮
        val rankLinkUrl = AppSession.getConfigInfo().rankLinkUrl
        // With a null or empty rankLinkUrl, the button keeps its layout visibility and gets no
        // click listener.
        if (!rankLinkUrl.isNullOrEmpty()) {
            binding.btnWinnersList.show()
            binding.btnWinnersList.setOnSingleClickListener {
                // 获取当前排行榜类型对应的Winner列表
                val rankBannerInfoList = viewModel.rankBannerInfos[rankType]
                // 如果没有Winner列表，不显示弹窗
                if (rankBannerInfoList == null) return@setOnSingleClickListener
                // The fields are set before show, and the dialog goes to the activity's fragment
                // manager rather than childFragmentManager.
                WinnerListDialog().apply {
                    this.period = rankType
                    this.rankBannerInfoList = rankBannerInfoList
                    this.source = fromPage
                }.show(requireActivity().supportFragmentManager, "WinnerListDialog")
            }
        }

        // Case trace: a null value shows the empty state with the create button; a value with
        // another rankType (for example "week" data reaching a "month" fragment) is ignored, so
        // the previous UI stays; a matching value sets the list and own-row state.
        viewModel.rankListData.observe(viewLifecycleOwner) {
            // 只处理当前排行榜类型的数据
            if (it == null) {
                binding.emptyErrorView.show()
                binding.tvGotoCreatevp.show()
                binding.recyclerRank.hide()
                // With no data, neither the list nor the own-rank row is shown.
                binding.layoutIncluded.layout.hide()
            } else if (rankType == it.rankType) {
                if (it.rankList.isEmpty()) {
                    // 排行榜为空
                    binding.emptyErrorView.show()
                    binding.recyclerRank.hide()
                    // The own row follows the same rule whether or not the list is empty: it
                    // appears only when rank is present.
                    if (it.rank == null) {
                        // 自己排行为空
                        binding.tvGotoCreatevp.show()
                        binding.layoutIncluded.layout.hide()
                    } else {
                        // 自己排行不为空
                        it.rank?.let{
                            bindMyRank(it)
                        }
                    }
                } else {
                    // 排行榜不为空
                    binding.emptyErrorView.hide()
                    binding.recyclerRank.show()
                    // notifyDataSetChanged after submitList forces every visible row to rebind.
                    rankListAdapter.submitList(it.rankList)
                    rankListAdapter.notifyDataSetChanged()

                    if (it.rank == null) {
                        // 自己排行为空
                        binding.tvGotoCreatevp.show()
                        binding.layoutIncluded.layout.hide()
                    } else {
                        // 自己排行不为空
                        it.rank?.let{
                            bindMyRank(it)
                        }
                    }
                }
            }
        }

        // 列表头像点击事件
        rankListAdapter.addOnItemChildClickListener(R.id.iv_pelralix_pic) { adapter, view, position -> onItemClick(adapter, view, position) }

        // 创建虚拟人按钮点击事件
        binding.tvGotoCreatevp.setOnSingleClickListener {
            // The "RankList" origin tag here differs from "MateRankPg", which the other launches
            // use.
            CreateVPActivity.start(activity = requireActivity(), from = "RankList")
        }

        // 自己排行的view点击事件
        binding.layoutIncluded.layout.setOnSingleClickListener {
            // 获取自己的虚拟人信息，打开虚拟人信息弹窗
            myRank?.let { myRankItem ->
                viewModel.pullVPInfo(myRankItem.pelraLixCode) { vpInfo ->
                    DisplayVPInfoDialog().apply {
                        // Kotlin's toString on a null value yields the text "null", so the dialog
                        // always receives non-null strings.
                        imageUrl = vpInfo.pelraLixImgUrl.toString()
                        description = vpInfo.pelraLixDescription.toString()
                        listener = object : DisplayVPInfoDialog.OnConfirmListener {
                            override fun onConfirm() {
                                // Type 0 depends on lockState, type 1 on VIP status, and type 2
                                // opens the chat directly; any other type makes confirm do
                                // nothing.
                                when(vpInfo.pelraLixType) {
                                    0 -> {
                                        // 未解锁时弹出解锁弹窗
                                        if (!vpInfo.lockState) {
                                            vpInfo.code?.let {
                                                // The this@RankListFragment qualifier is needed
                                                // because inside the anonymous listener `this` is
                                                // the listener, and inside apply it is the dialog.
                                                val builder = CommonDialog.Builder(this@RankListFragment.requireActivity())
                                                builder.message = this@RankListFragment.getString(
                                                    StringResources.unlock_vp_tips,
                                                    "${vpInfo.pelraLixUnLockPrice}"
                                                )
                                                builder.leftButtonText = this@RankListFragment.getString(LibStrings.cancel)
                                                builder.leftClickListener = ProfileDismissListener.RANK_LIST_DISMISS
                                                builder.rightButtonText = this@RankListFragment.getString(StringResources.btn_unlock)
                                                // The right button gets both the fragment and the
                                                // fetched info, so it can act on this particular VP.
                                                builder.rightClickListener = UnlockVpClickListener(this@RankListFragment, vpInfo)
                                                // 显示弹窗
                                                builder.create().show()
                                            }
                                        } else {
                                            vpInfo.code?.let {
                                                LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                            }
                                        }
                                    }
                                    1 -> {
                                        // vip
                                        if (AppSession.isVip()) {
                                            vpInfo.code?.let {
                                                LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                            }
                                        } else {
                                            // 订阅弹窗
                                            showVipDialog()
                                        }

                                    }
                                    2 -> {
                                        vpInfo.code?.let {
                                            LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }.show(childFragmentManager, "DisplayVPInfoDialog")
                }
            }
        }
    }

    // 绑定自己的排行信息
    private fun bindMyRank(rankListItemBean: RankListItemBean) {
        // Stored so that the own-row click knows which code to pass to pullVPInfo.
        myRank = rankListItemBean
        binding.tvGotoCreatevp.hide()
        binding.layoutIncluded.layout.show()

        // Ranks above 100 show "/" on a different background: sort 101 gives "/", while sort 100
        // gives "100".
        if (rankListItemBean.sort > 100) {
            binding.layoutIncluded.layout.setBackgroundResource(DrawableRes.bg_rank_list_createbtn_40p)
            binding.layoutIncluded.tvRank.text = "/"
        } else {
            binding.layoutIncluded.layout.setBackgroundResource(DrawableRes.shape16_gradient_ffa36bff_ffff4699_left_right)
            binding.layoutIncluded.tvRank.text = "${rankListItemBean.sort}"
        }

        // Glide.with(view) ties each load to the view's lifecycle. The same default head is used
        // as placeholder and on error. DiskCacheStrategy.ALL keeps both the source and the
        // transformed image on disk.
        Glide.with(binding.layoutIncluded.ivPelralixPic)
            .load(rankListItemBean.pelraLixImage)
            .apply(ImageOptions.of(ImageTransforms.avatarTransformation))
            .placeholder(R.drawable.icon_default_head)
            .error(R.drawable.icon_default_head)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.layoutIncluded.ivPelralixPic)
        Glide.with(binding.layoutIncluded.ivRealPic)
            .load(rankListItemBean.topUserImage)
            .apply(ImageOptions.of(ImageTransforms.avatarTransformation))
            .placeholder(R.drawable.icon_default_head)
            .error(R.drawable.icon_default_head)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.layoutIncluded.ivRealPic)
        // The coin value is shown through its plain toString, with no grouping or formatting.
        binding.layoutIncluded.tvMoney.text = "${rankListItemBean.coin}"
    }

    // Click on a list entry's picture: shows that VP's info dialog.
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes that every adapter item is a RankListItemBean; the position comes
        // straight from the child-click callback.
        val rankListItemBean = adapter.items[position] as RankListItemBean
        // This uses the same dialog and confirm branching as the own-row click, but for the tapped
        // entry's code instead of myRank.
        viewModel.pullVPInfo(rankListItemBean.pelraLixCode) { vpInfo ->
            DisplayVPInfoDialog().apply {
                imageUrl = vpInfo.pelraLixImgUrl.toString()
                description = vpInfo.pelraLixDescription.toString()
                listener = object : DisplayVPInfoDialog.OnConfirmListener {
                    override fun onConfirm() {
                        when(vpInfo.pelraLixType) {
                            0 -> {
                                // 未解锁时弹出解锁弹窗
                                if (!vpInfo.lockState) {
                                    vpInfo.code?.let {
                                        val builder = CommonDialog.Builder(this@RankListFragment.requireActivity())
                                        builder.message = this@RankListFragment.getString(
                                            StringResources.unlock_vp_tips,
                                            "${vpInfo.pelraLixUnLockPrice}"
                                        )
                                        builder.leftButtonText = this@RankListFragment.getString(LibStrings.cancel)
                                        builder.leftClickListener = ProfileDismissListener.RANK_LIST_DISMISS
                                        builder.rightButtonText = this@RankListFragment.getString(StringResources.btn_unlock)
                                        builder.rightClickListener = UnlockVpClickListener(this@RankListFragment, vpInfo)
                                        // 显示弹窗
                                        builder.create().show()
                                    }
                                } else {
                                    vpInfo.code?.let {
                                        LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                    }
                                }
                            }
                            1 -> {
                                // vip
                                if (AppSession.isVip()) {
                                    vpInfo.code?.let {
                                        LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                    }
                                } else {
                                    // 订阅弹窗
                                    showVipDialog()
                                }

                            }
                            2 -> {
                                vpInfo.code?.let {
                                    LaunchManager.startConversation(activity = this@RankListFragment.requireActivity(), pelraLixCode = it, from = "MateRankPg")
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }.show(childFragmentManager, "DisplayVPInfoDialog")
        }
    }

    // vip订阅弹窗
    fun showVipDialog() {
        // 根据 AB 测试的 subsPgType 决定打开半屏订阅弹窗还是跳转 VIP 页面
        if (ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old" || ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new") {
            // The shared isShowing flag stops a second subscription dialog from stacking. The
            // isStateSaved check avoids showing after onSaveInstanceState, where show would throw
            // IllegalStateException.
            if (!SubscribeVIPDialog.isShowing && !childFragmentManager.isStateSaved) {
                // The flag is set before show so that a second quick call is refused even while
                // this dialog is still being added.
                SubscribeVIPDialog.isShowing = true
                try {
                    val dialog = SubscribeVIPDialog()
                    val bundle = Bundle()
                    bundle.putString("FROM", "MateRankPg")
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "SubscribeVIPDialog")
                } catch (e: Exception) {
                    // Failures while building or showing the dialog are only printed, not
                    // rethrown.
                    e.printStackTrace()
                }
            }
        } else {
            // Any other subsPgType value opens the Vip page, passing the origin as a JSON extras
            // string.
            LaunchManager.openPage(requireActivity(), "Vip", "{\"FROM\":\"MateRankPg\"}")
        }
    }
}
