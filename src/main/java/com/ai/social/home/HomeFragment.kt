/*
 * Hosts a home screen: a vertically paged, pull-to-refresh video feed with a city switcher,
 * ranking and sign-in controls, a seasonal event entrance and a one-off rate-us prompt.
 * onCreateView binds the layout views and fails fast if one is absent. onViewCreated then builds a
 * HomeVideoManager around the embedded page binding, wires the pager, refresh layout, video view,
 * preload manager and scroll and page listeners onto it, and subscribes to LiveData from the
 * shared home view model and user info. onResume, onPause and onDestroy forward to that manager,
 * so they rely on onViewCreated having assigned vpLayout first. The rate-us check runs later, from
 * a main-thread idle handler.
 */
package com.ai.social.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.pelralix.HomeItemAdapter
import analytics.EventTracker
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback
import databinding.FragmentHomeBinding
import app.databinding.HomePageBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import player.HomeRenderViewFactory
import player.HomeVideoController
import preload.VideoPreloadManager
import com.scwang.smart.refresh.header.ClassicsHeader
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.yalantis.ucrop.util.dp2px

import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.network.server.response_model.validCityName
import com.ai.lib.network.server.social_model.isValentineEventOpen
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.DrawableTextView
import com.ai.lib.view.EmptyErrorView
import com.ai.lib.view.pagertab.MagicIndicator
import com.ai.social.common.bean.TrialCardStatus
import com.ai.social.common.dialog.HeartGuideFloatView
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.ChatMessageDaoImp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.viewbinding.ViewBindings
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import xyz.doikki.videoplayer.player.VideoView

class HomeFragment : Fragment() {
    /**
     * The same home view model object is passed into HomeVideoManager and, through it, into the
     * item adapter, so the fragment and the feed read and write one shared state.
     */
    val viewModel = SocialViewModelManager.homeViewModel

    /**
     * Always returns false, which as an IdleHandler callback means it runs once and is then
     * dropped from the queue. It first calls onIdle on the view model. Only when the remote config
     * enables rate-us does it load the stored guide status and decide whether to count chat
     * messages.
     */
    fun checkRateGuide(): Boolean {
        viewModel.onIdle()
        if (AppSession.getConfigInfo().rateUsShow) {
            val sp = AppSession.application.getSharedPreferences(
                "social_sp",
                Context.MODE_PRIVATE,
            )
            // A missing value comes back as an empty string, which skips parsing and falls through
            // to a fresh StarGuideStatusBean.
            val rateGuideJson = sp.getString("keyStarGuide", "")
            var rateGuide: StarGuideStatusBean? = null
            if (!TextUtils.isEmpty(rateGuideJson)) {
                try {
                    val itemType = object : TypeToken<StarGuideStatusBean>() {}.type
                    // Unparsable JSON is caught and ignored, leaving rateGuide null so the default
                    // bean below is used instead.
                    rateGuide = GsonBuilder().create().fromJson(rateGuideJson, itemType)
                } catch (ignore: Exception) {
                }
            }
            if (rateGuide == null) {
                rateGuide = StarGuideStatusBean()
            }
            // Stamps the first-login time only once; later runs read back the non-zero value and
            // skip this write.
            if (rateGuide.firstLoginDay == 0L) {
                rateGuide.firstLoginDay = System.currentTimeMillis()
                try {
                    val newRateGuideJson = GsonBuilder().create().toJson(rateGuide)
                    sp.edit().putString("keyStarGuide", newRateGuideJson).apply()
                } catch (e: Exception) {
                }
            }
            // No prompt is shown if one was already shown today or the 20-message prompt flag is
            // already set.
            if (DateUtils.isToday(rateGuide.lastPopTime) || rateGuide.hasPopDlgWhenMsg20) {
                return false
            }
            // The whole message history is read off the main thread, and the dialog itself is
            // shown back on Main.
            lifecycleScope.launch(Dispatchers.IO) {
                if (isAdded && !isDetached) {
                    val msgs = ChatMessageDaoImp().getAllMsg(requireContext())

                    withContext(Dispatchers.Main) {
                        // Threshold check: 19 stored messages show nothing, while 20 or more open
                        // the rate-us dialog with trigger 3.
                        if (msgs != null && msgs.size >= 20) {
                            RateUsDialog.showForTrigger(
                                requireActivity().supportFragmentManager,
                                3,
                            )
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment and bind its views
        val view = inflater.inflate(LayoutIds.fragment_social_home, container, false)
        // missingId is updated before each lookup, so when a lookup returns null the exception
        // names exactly that view. For example, if img_sign_in is absent, the nesting stops there
        // and the message reports its resource name.
        var missingId = ViewIds.btn_change_city
        val btnChangeCity = ViewBindings.findChildViewById(view, missingId) as DrawableTextView?
        if (btnChangeCity != null) {
            missingId = ViewIds.btn_home_hot_list
            val btnHomeHotList = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (btnHomeHotList != null) {
                missingId = ViewIds.home_top_tabs_layout
                val homeTopTabsLayout = ViewBindings.findChildViewById(view, missingId) as MagicIndicator?
                if (homeTopTabsLayout != null) {
                    missingId = ViewIds.home_view_pager
                    val homeViewPager = ViewBindings.findChildViewById(view, missingId) as ViewPager2?
                    if (homeViewPager != null) {
                        missingId = ViewIds.img_sign_in
                        val imgSignIn = ViewBindings.findChildViewById(view, missingId) as ImageView?
                        if (imgSignIn != null) {
                            missingId = ViewIds.img_valentine_event_entrance
                            val imgValentineEventEntrance = ViewBindings.findChildViewById(view, missingId) as ImageView?
                            if (imgValentineEventEntrance != null) {
                                missingId = ViewIds.layout_home_vp
                                val layoutHomeVp = ViewBindings.findChildViewById<View>(view, missingId)
                                if (layoutHomeVp != null) {
                                    // binding is assigned only here, so onViewCreated depends on
                                    // onCreateView having returned through this branch.
                                    binding = FragmentHomeBinding(
                                        view as FrameLayout,
                                        btnChangeCity,
                                        btnHomeHotList,
                                        homeTopTabsLayout,
                                        homeViewPager,
                                        imgSignIn,
                                        imgValentineEventEntrance,
                                        HomePageBinding.bind(layoutHomeVp),
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Set by the event data observer; the entrance click does nothing while it is still null.
     */
    var jumpUrl: String? = null              // 缓存H5跳转地址
    override fun onDestroy() {
        super.onDestroy()
        // 释放预加载资源
        vpLayout.mPreloadManager.run {
            // Each pending preload task is cancelled and removed through the iterator, which
            // allows removal during iteration without a ConcurrentModificationException. The map
            // is therefore empty before the player is released.
            val iterator = preloadTasks.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                entry.value.cancel()
                iterator.remove()  // Safely remove entry
            }
        }
        vpLayout.releaseVideo()

    }

    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so playback stops when the fragment leaves the foreground
        // and restarts muted when it returns.
        vpLayout.pauseVideo()

    }

    override fun onResume() {
        super.onResume()
        vpLayout.playMuteVideo()
    }

    /**
     * Created in onViewCreated; the lifecycle callbacks above all read it, so they must not run
     * before that assignment.
     */
    lateinit var vpLayout: HomeVideoManager
    lateinit var binding: FragmentHomeBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the video manager over the nested page binding; everything that follows
        // configures fields on it.
        vpLayout = HomeVideoManager(requireActivity(), binding.layoutHomeVp, viewModel)

        // 初始化视频列表
        val viewPager = vpLayout.binding.rvPage as ViewPager2
        vpLayout.adapter = HomeItemAdapter(vpLayout.activity, vpLayout.viewModel, HomePageVpLayoutInitView1(vpLayout))
        vpLayout.adapter.submitList(vpLayout.vpDataList)
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps three pages on each side of the current one alive, so neighbouring items stay laid
        // out during swipes.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = vpLayout.adapter
        //下拉刷新
        val refreshLayout = vpLayout.binding.refreshLayout as SmartRefreshLayout
        refreshLayout.setRefreshHeader(ClassicsHeader(vpLayout.activity))
        refreshLayout.setRefreshFooter(vpLayout.binding.tvRefreshing as ClassicsFooter)
        refreshLayout.setHeaderHeight(110f)
        refreshLayout.setFooterHeightPx(dp2px(30f, vpLayout.activity))
        // ViewPager2's first child is its internal RecyclerView; the manager keeps it to reach
        // item views for playback.
        vpLayout.mViewPagerImpl = viewPager.getChildAt(0) as RecyclerView
        vpLayout.mVideoView = VideoView(vpLayout.activity)
        vpLayout.mVideoView.setLooping(true)
        vpLayout.mVideoView.setRenderViewFactory(HomeRenderViewFactory())
        vpLayout.mController = HomeVideoController(vpLayout.activity)
        vpLayout.mVideoView.setVideoController(vpLayout.mController)
        // 视频默认静音
        vpLayout.mVideoView.setMute(true)
        // The preload manager is fetched here, and its pending tasks are cancelled in onDestroy.
        vpLayout.mPreloadManager = VideoPreloadManager.getInstance(vpLayout.activity)

        // 视频列表的监听
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { vpLayout.refresh() }
        refreshLayout.setOnLoadMoreListener { vpLayout.loadMore() }
        // A mutable int box shared with ScrollLoadListener, so the scroll offset persists between
        // callbacks.
        val scrollOffset = Ref.IntRef()
        val list = viewPager.getChildAt(0) as? RecyclerView
        if (list != null) {
            list.setOnScrollChangeListener(ScrollLoadListener(list, scrollOffset, vpLayout))
        }
        if (list != null) {
            list.addOnScrollListener(ScrollStateListener(vpLayout))
        }
        viewPager.registerOnPageChangeCallback(PreloadPageChangeListener(vpLayout))
        vpLayout.viewModel.dataIsReady.observe(vpLayout.activity) {
            HomePageVpLayoutCreateObserver6(vpLayout)(it)
        }
        // The guide-animation observer is registered only while the stored flag is false, and the
        // flag is read once when the view is created.
        if (!AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getBoolean("has_displayed_guide_anim", false)
        ) {
            vpLayout.viewModel.firstItemReady.observe(vpLayout.activity) {
                HomePageVpLayoutCreateObserver7(vpLayout)(it)
            }
        }
        vpLayout.adapter.addOnItemChildClickListener(ViewIds.layout_intro) { adapter, _, position ->
            vpLayout.onItemClick(adapter, position)
        }
        vpLayout.adapter.addOnItemChildClickListener(ViewIds.home_item_like_her) { adapter, _, position ->
            vpLayout.onItemClick(adapter, position)
        }
        vpLayout.adapter.addOnItemChildClickListener(ViewIds.touchable_view) { adapter, _, position ->
            vpLayout.onItemClick(adapter, position)
        }
        (vpLayout.binding.llHeader as EmptyErrorView).tvErrorRetry.setOnSingleClickListener {
            HomePageVpLayoutCreateObserver11(vpLayout)(it)
        }
        // This guard keeps pageHasChanged from getting an observer here when isLoadMoreObserved is
        // already set.
        if (!vpLayout.isLoadMoreObserved) {
            vpLayout.viewModel.pageHasChanged.observe(vpLayout.activity) {
                HomePageVpLayoutCreateObserver12(vpLayout)(it)
            }
        }
        // The list may be null here; it is passed as is to the subscription observer.
        ShareDataManager.userInfoViewModel.subscribeResult.observe(vpLayout.activity) {
            HomePageVpLayoutCreateObserver13(list, vpLayout)(it)
        }

        binding.btnHomeHotList.show()
        val trialJson = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getString(HeartGuideFloatView.trialCardKey, "")
        var trialStatus: TrialCardStatus? = null
        if (!TextUtils.isEmpty(trialJson)) {
            try {
                val itemType = object : TypeToken<TrialCardStatus>() {}.type
                trialStatus = GsonBuilder().create().fromJson(trialJson, itemType)
            } catch (ignore: Exception) {
            }
        }
        // A missing or unreadable trial record counts as not yet tried, so trial info is fetched
        // and the card may then be shown.
        if (!(trialStatus ?: TrialCardStatus()).hasTriedHeartChat) {
            viewModel.fetchTrialInfo {
                // 显示热聊试用卡
                HeartGuideFloatView.checkIfShowTrialCard(requireActivity())
            }
        }
        // 延迟后在主线程空闲时检查评分引导
        binding.root.postDelayed({
            // Waits one second, then queues checkRateGuide to run once the main looper has no
            // pending messages. This keeps the preference and config checks away from the first
            // frames.
            Looper.myQueue().addIdleHandler { checkRateGuide() }
        }, 1000)
        binding.btnHomeHotList.apply {
            setOnSingleClickListener {
                LaunchManager.openPage(
                    requireActivity(),
                    "RankList",
                    "{\"FROM\":\"Homepage\"}"
                )
            }
        }
        binding.btnChangeCity.apply {
            setOnSingleClickListener {
                // Marks the next load as a first load before opening the city list, so the feed
                // treats the city change as a fresh start.
                vpLayout.isFirstLoad = true
                LaunchManager.openPage(
                    requireActivity(),
                    "CityList",
                    "{\"FROM\":\"Homepage\"}"
                )
            }
        }

        // 情人节活动入口
        binding.imgValentineEventEntrance.setOnSingleClickListener {
            // A click opens the cached event page and logs it; with no URL yet the click is
            // ignored.
            jumpUrl?.let { url ->
                EventWebPageActivity.startActivity(requireActivity(), url)
                EventTracker.logEvent("limitedEvent", Pair("name", "valentine"))
            }
        }

        //监听用户信息变化,更新城市显示
        ShareDataManager.userInfoViewModel.userInfoResp
            .observe(viewLifecycleOwner) { info ->
                info?.let {
                    // Null user info is skipped; otherwise the region code and city label follow
                    // the latest user data.
                    viewModel.updateBusinessRegionCode(it.businessRegionCode)
                    binding.btnChangeCity.setText(it.validCityName())
                }
            }
        //监听签到回调
        viewModel.signedCoins.observe(viewLifecycleOwner) {
            // Only positive coin counts trigger the animation and the toast.
            if (it > 0) {
                val drawable = APNGDrawable(
                    ResourceStreamLoader(
                        AppSession.application,
                        DrawableRes.anim_sign_get_coin,
                    ),
                )
                binding.imgSignIn.setImageDrawable(drawable)
                // The sign-in animation is limited to one loop; when it ends, the image is stopped
                // and hidden.
                drawable.setAutoPlay(false)
                drawable.setLoopLimit(1)
                drawable.registerAnimationCallback(object : AnimationCallback() {
                    override fun onAnimationEnd(d: Drawable?) {
                        drawable.stop()
                        binding.imgSignIn.clearAnimation()
                        binding.imgSignIn.hide()
                    }
                })
                val toastCoin = AppSession.application.getString(
                    StringResources.daily_sign_toast,
                    "$it",
                )
                ToastUtils.showToastWithState(toastCoin, true)
                // Resetting to -1 stops the same reward from replaying when a new observer
                // receives the last stored value, for example after the view is recreated.
                viewModel.signedCoins.setValue(-1)
            }
        }
        // Daily sign-in: report today's login, then claim the SIGN_IN reward (the server pays it once a day).
        viewModel.loginRecord()
        // 监听情人节活动数据
        viewModel.dreamMatesInfo.observe(this) { event ->
            if (event.isValentineEventOpen()) {

                // Shows the entrance, caches its target URL and loads its icon with full disk
                // caching; when the event is closed the entrance is hidden instead.
                binding.imgValentineEventEntrance.visibility = View.VISIBLE
                jumpUrl = event.jumpUrl

                // 使用Glide加载图片
                Glide
                    .with(requireActivity())
                    .load(event.iconUrl)
                    .apply(ImageOptions.of(ImageTransforms.DEFAULT))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.imgValentineEventEntrance)
            } else {
                binding.imgValentineEventEntrance.visibility = View.GONE
            }
        }
        //监听切换位置变化
        viewModel.switchCity.observe(viewLifecycleOwner) {
            if (it != null) {
                // Names longer than eight characters use the abbreviation: a nine-character name
                // shows abbreviationName, and an eight-character one shows in full.
                val text =
                    if (it.name.length > 8) {
                        it.abbreviationName
                    } else {
                        it.name
                    }
                val code = it.code

                viewModel.updateBusinessRegionCode(code)
                binding.btnChangeCity.setText(text)
                // The region code is updated before the feed reloads for the new city.
                viewModel.loadData(code)
            }
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
