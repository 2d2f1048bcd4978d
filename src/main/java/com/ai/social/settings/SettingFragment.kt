/*
 * Builds the profile-and-settings screen: a header of user details, a vertical list of feature
 * rows and a few shortcut buttons that open other pages by name through LaunchManager. Shared view
 * models from ShareDataManager and SocialViewModelManager push user info, subscription changes,
 * unread official-message state and the social-media config into this fragment through LiveData
 * observers. The list is built once in initView, and later config updates only edit or remove its
 * social-media row. User info is re-requested either directly or through a main-thread idle
 * handler that refreshGuards with a 15-second window kept in lastIdleTime.
 */
package com.ai.social.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentSettingBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import analytics.EventTracker
import app.viewmodel.UiStateViewModel
import com.ai.lib.base.BaseFragment
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.ai.lib.network.server.response_model.OfficialMsgResponse
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.ObserverDispatcher
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.settings.adapter.SettingFunAdapter
import com.ai.social.settings.bean.SettingFunBean

class SettingFragment : BaseFragment<UiStateViewModel>() {

    lateinit var binding: FragmentSettingBinding
    var settingAdapter: SettingFunAdapter? = null
    /**
     * Time in milliseconds when the idle handler last requested user info; it is written only when
     * the handler runs, not when it is queued.
     */
    private var lastIdleTime: Long = 0

    companion object {
        const val INITIAL_POSITION = 0
    }

    val funItems: MutableList<SettingFunBean> = mutableListOf()

    /**
     * Each observer is bound to the activity's lifecycle, not the fragment's view. They stay
     * active while the fragment is hidden and are removed only when the activity is destroyed.
     */
    override fun createObserver() {
        runOnUiThreadIfAlive()
        ShareDataManager.userInfoViewModel.userInfoResp.observe(
            requireActivity(),
            this::userInfo
        )

        ShareDataManager.userInfoViewModel.subscribeResult.observe(
            requireActivity(),
            this::subscriptionSku
        )

        SocialViewModelManager.officialMessageViewModel.officialMsgLiveData().observe(
            requireActivity(),
            this::haveNews
        )

        SocialViewModelManager.shareDataViewModel.mediaConfigList.observe(
            requireActivity(),
            this::mediaConfig
        )
    }

    /**
     * Rows are appended in display order. Invitation reward and social media are added only if
     * their data exists at this moment. With both present, SocialMedia sits at index 4; without
     * the invitation row it sits at index 3.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //任务中心
        funItems.add(
            SettingFunBean(
                DrawableRes.icon_setting_mission_center,
                getString(StringResources.mission_center),
                "MissionCenter"
            )
        )

        //绑定邮箱
        funItems.add(
            SettingFunBean(
                DrawableRes.icon_setting_bind_email,
                getString(StringResources.bind_email),
                "BindEmail"
            )
        )

        //排行榜
        funItems.add(
            SettingFunBean(
                DrawableRes.icon_setting_leaderboard,
                getString(StringResources.leaderboard),
                "RankList"
            )
        )

        //邀请奖励
        val configInfo = AppSession.getConfigInfo()
        if (configInfo != null && configInfo.invitationEntranceUrl.isNotEmpty()) {
            funItems.add(
                SettingFunBean(
                    DrawableRes.icon_setting_reward,
                    getString(StringResources.invitation_reward),
                    "InvitationReward"
                )
            )
        }

        //社交媒体配置不为空才显示
        if(!SocialViewModelManager.shareDataViewModel.mediaConfigList.value.isNullOrEmpty()){
            funItems.add(
                SettingFunBean(
                    DrawableRes.icon_setting_social_media, getString(StringResources.social_media),
                    "SocialMedia"
                )
            )
        }

        //问题反馈
        funItems.add(
            SettingFunBean(
                DrawableRes.icon_setting_feedback,
                getString(StringResources.problem_feedback),
                "feedback"
            )
        )

        //设置
        funItems.add(
            SettingFunBean(
                DrawableRes.icon_setting_setup,
                getString(StringResources.set_up),
                "SetUp"
            )
        )

        binding.recyclerView.let {
            settingAdapter = SettingFunAdapter()
            it.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            // With no item animator, notifyItemChanged from mediaConfig redraws the row without a
            // change animation.
            it.itemAnimator = null
            it.isNestedScrollingEnabled = false
            it.adapter = settingAdapter
            settingAdapter?.submitList(funItems)
            // SettingsActionCallback gets the fragment itself, so row clicks are handled there.
            settingAdapter?.setOnItemClickListener(SettingsActionCallback(this))
        }

        binding.ivEditPersonalInfo.setOnSingleClickListener {
            LaunchManager.openPage(requireActivity(), "PersonalInfo", "")
        }

        // The avatar, nickname, age and hobby tags all forward to the edit icon's click, so they
        // open the same page through one listener.
        binding.ivHead.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.tvNickname.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.tvAge.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.viewHobby.llTag1.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.viewHobby.llTag2.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.viewHobby.llTag3.setOnSingleClickListener {
            binding.ivEditPersonalInfo.performClick()
        }

        binding.constraintBalance.setOnSingleClickListener {
            // Passed to the target page as a JSON string that marks Settings as the entry point.
            var bundle = "{\"FROM\":\"Settings\"}"
            LaunchManager.openPage(requireActivity(), "Recharge", bundle)
        }

        binding.constraintVip.setOnSingleClickListener {
            var bundle = "{\"FROM\":\"Settings\"}"
            LaunchManager.openPage(requireActivity(), "Vip", bundle)
        }

        binding.ivNotice.setOnSingleClickListener {
            LaunchManager.openPage(requireActivity(), "OfficialMessage", "")
        }

        //discord
        binding.ivLinkDiscord.setOnSingleClickListener {
            val url = "https://discord.gg/example"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(intent)
            EventTracker.shared.track("DiscordJoinClk")
        }

        //twitter
        binding.ivLinkTwitter.setOnSingleClickListener {
            val url = "https://twitter.com/example_app"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(intent)
            EventTracker.shared.track("TwitterFlwClk")
        }
        // Resetting to 0 means the first refreshWhenIdle after the view is created always passes
        // the 15-second check, because the current time minus 0 is far above 15,000.
        lastIdleTime = 0
    }

    /**
     * 订阅变化时刷新
     */
    private fun subscriptionSku(dynamicSubscription: Pair<String, String>?) {
        // The subscription value is ignored. Any change only triggers the throttled user-info
        // refresh.
        refreshWhenIdle()
    }

    private fun haveNews(officialMsgResponse: OfficialMsgResponse?) {
        // A null response leaves the dot as it was. Only a non-null response shows or hides it.
        officialMsgResponse?.let {
            if (it.haveNews){
                binding.viewDot.show()
            }else {
                binding.viewDot.hide()
            }
        }
    }

    /**
     * 用户信息
     */
    private fun userInfo(user: UserInfo?) {
        // The header, balance, VIP row and hobby tags are filled by ObserverDispatcher's SettingFragment kind.
        ObserverDispatcher(this, 4).onChanged(user)
    }

    /**
     * 监听社交媒体配置，更新社交媒体条目
     */
    private fun mediaConfig(list: List<MediaConfigItem>?) {
        // The row is found by its type string "SocialMedia", so its position is correct even when
        // the invitation row is missing.
        val shareDataBean = funItems.find { it.type == "SocialMedia" }
        shareDataBean?.let {
            val index = funItems.indexOf(shareDataBean)
            if (index != -1) {
                // An empty or null list removes the row and notifies by the same index. A
                // non-empty list replaces the row's config in place and asks the adapter to rebind
                // it.
                if (list.isNullOrEmpty()) {
                    funItems.removeAt(index)
                    settingAdapter?.notifyItemRemoved(index)
                } else {
                    funItems[index].mediaConfigList = list
                    settingAdapter?.notifyItemChanged(index)
                }

            }
        }

    }

    private fun refreshWhenIdle() {
        //距上次刷新不足15秒则跳过，否则等主线程空闲时再刷新
        if ((System.currentTimeMillis() - lastIdleTime) < 15_000) {
            return
        }
        // The handler waits until the main message queue has no pending work, so the request does
        // not compete with drawing or input.
        Looper.getMainLooper().queue.addIdleHandler(FragmentIdleHandler(this))
    }

    /**
     * The handler holds a strong reference to the fragment until it runs.
     */
    class FragmentIdleHandler(private val setting: SettingFragment) :
        MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            ShareDataManager.userInfoViewModel.requestUserInfo()
            setting.lastIdleTime = System.currentTimeMillis()
            // Returning false removes the handler after one run, so each call to refreshWhenIdle
            // causes at most one request.
            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, as onCreateView requires,
        // and then bound.
        binding = FragmentSettingBinding.bind(inflater.inflate(LayoutIds.fragment_setting, container, false))
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshWhenIdle()
            // This request is not throttled. Showing the fragment asks for user info even within
            // the 15-second window, in addition to any queued idle refresh.
            ShareDataManager.userInfoViewModel.requestUserInfo()
            SocialViewModelManager.officialMessageViewModel.getOfficialMessage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Unlike onHiddenChanged, resuming requests user info only through the throttled idle
        // path, while official messages are fetched every time.
        refreshWhenIdle()
        SocialViewModelManager.officialMessageViewModel.getOfficialMessage()
    }
}
