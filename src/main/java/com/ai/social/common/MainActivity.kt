/*
 * Hosts the app's three main tabs (home, chats, settings) in one container and switches between
 * them in switchFragment by showing the chosen fragment and hiding the other two. createView sets
 * up the window and binding, resets the stored welfare state and connects the heartbeat socket
 * with a push listener. initView then handles a pending H5 jump, the daily game-guide state,
 * start-up requests and push intents. createObserver wires the tab clicks and the shared ViewModel
 * LiveData. Per-user state is kept as Gson JSON in the "social_sp" preferences, and initView and
 * createObserver depend on the binding and enterCountKey that createView sets.
 */
package com.ai.social.common

import analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ai.lib.base.ActivityStack
import com.ai.lib.base.BaseActivity
import com.ai.lib.manager.AppState
import com.ai.lib.manager.PushMsgListener
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.push.PushHelper
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.ForceUpdateChecker
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.utils.ValueDumper
import com.ai.social.chats.ChatFragment
import com.ai.social.chats.manager.ChatManager
import com.ai.social.common.bean.H5GamePopGuideStatus
import com.ai.social.common.bean.H5JumpBean
import com.ai.social.common.dialog.PelraLixPictureDialog
import com.ai.social.common.dialog.HeartGuideFloatView
import com.ai.social.h5.event.EventWebPageActivity
import com.ai.social.home.HomeFragment
import com.ai.social.manager.LaunchManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.push.PushClickHandler
import com.ai.social.push.PushPermissionManager
import com.ai.social.recharge.wallet.WalletSessionConfig
import com.ai.social.settings.SettingFragment
import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import databinding.ActivityMainBinding
import com.bumptech.glide.request.RequestOptions
import org.json.JSONException
import org.json.JSONObject
import res.R
import app.socket.HeartbeatSocket
import app.viewmodel.UiStateViewModel

class MainActivity : BaseActivity<UiStateViewModel>() {

    /**
     * Assigned only in createView; switchFragment, refreshNewMsgTag and every observer touch it,
     * so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Selected tab: 0 home, 1 chats, 2 settings, matching the keys of fragmentMap. switchFragment
     * reads it, so callers set it first. A value outside 0..2 gets a null tag and adds the
     * settings fragment, but no highlight branch matches it.
     */
    var tabIndex = defaultIndex
    /**
     * Created on first use only. Once a fragment is in the FragmentManager, switchFragment finds
     * it by tag, so after recreation the restored instance is used instead of these properties.
     */
    private val homeFragment: HomeFragment by lazy { HomeFragment() }
    private val chatFragment: ChatFragment by lazy { ChatFragment() }
    private val settingFragment: SettingFragment by lazy { SettingFragment() }
    /**
     * The tags serve both lookups: finding the target fragment and finding the ones to hide.
     */
    private val fragmentMap by lazy {
        mapOf(
            0 to "mHomeFragment",
            1 to "mChatFragment",
            2 to "mSettingFragment"
        )
    }
    /**
     * Both ViewModels come from SocialViewModelManager rather than this activity, so their state
     * outlives this instance.
     */
    private val shareDataViewModel = SocialViewModelManager.shareDataViewModel
    private val homeViewModel = SocialViewModelManager.homeViewModel
    /**
     * Gate for the game-guide observer: events on eventOnGameGuide are ignored unless this or
     * homeViewModel.isStartVpAppMainRefresh is true. A home tab tap or onResume on the home tab
     * sets it, and initView clears it.
     */
    private var homeRefreshPending = false
    /**
     * Kept as a field so the push-permission callback in initView can read the jump after the
     * stored copy has been overwritten.
     */
    private var h5JumpBean: H5JumpBean? = null

    override fun createView(savedInstanceState: Bundle?) {
        // Lets content draw behind a transparent status bar. fitsSystemWindows on the first child
        // of the decor view then gives the content padding for the system bar insets again.
        val decorView = window.decorView as ViewGroup
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.navbar_color)
        decorView.getChildAt(0)?.fitsSystemWindows = true
        binding =
            ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Every preference key below ends with the user id, so each account keeps separate guide,
        // trial-card and welfare state.
        val id = AppSession.getUserId()
        // Must be set before initView and the eventOnGameGuide observer read
        // homeViewModel.enterCountKey.
        homeViewModel.enterCountKey = "count_enter_home_$id"
        HeartGuideFloatView.trialCardKey = "trial_card_$id"
        // 重置福利倒计时
        val welfareKey = "welfare_countdown_$id"
        // An empty string means nothing has been stored yet for this user.
        val welfareJson =
            AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
                .getString(welfareKey, "")
        // JSON that is empty or cannot be parsed yields null, and the code then falls back to a
        // default WalletSessionConfig.
        val welfareBean: WalletSessionConfig? = if (!TextUtils.isEmpty(welfareJson)) {
            try {
                GsonBuilder().create().fromJson<WalletSessionConfig>(
                    welfareJson,
                    object : TypeToken<WalletSessionConfig>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        } else null
        val walletConfig = welfareBean ?: WalletSessionConfig()
        // Every creation of this activity stores lastResetTime as -1 and keeps the other stored
        // fields as they were.
        walletConfig.lastResetTime = -1L
        // A failed write is silently dropped and leaves the previous value in place.
        try {
            val jsonConfig = GsonBuilder().create().toJson(walletConfig)
            AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                .putString(welfareKey, jsonConfig).apply()
        } catch (e: Exception) {
        }

        AppState.getInstance()!!
        // The listener is a field on HeartbeatSocket and can outlive this instance. The callback
        // therefore checks the current top activity instead of capturing this. The badge and the
        // chat-list refresh happen only while a MainActivity is on top.
        HeartbeatSocket.listener = PushMsgListener {
            SocialViewModelManager.homeViewModel.handlePushMessage(it) {
                val topActivity = ActivityStack.getInstance()?.topActivity
                if (topActivity is MainActivity) {
                    topActivity.binding.tvNewMsg.show()
                    SocialViewModelManager.shareDataViewModel.refreshChatList.value = true
                }
            }
        }
        // Connects after the listener is set, so the first messages received already reach it.
        HeartbeatSocket.INSTANCE.connect()

        // Runs only if the VP polling banner has not been clicked and a log id exists. The request
        // is posted on the main-thread handler with a 3000 ms delay.
        if (!AppSession.isClickVPPollingBanner() && !AppSession.getLogId().isNullOrEmpty()) {
            AppSession.mainThreadHandler.postDelayed({
                shareDataViewModel.getVPStatus(this)
            }, 3000)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Shows the tab for the initial tabIndex. Both refresh gates are then cleared, so the
        // game-guide observer ignores events until onResume or a home tab tap sets the gate again.
        switchFragment()
        homeRefreshPending = false
        homeViewModel.isStartVpAppMainRefresh = false
        val h5JumpTagPref =
            AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
        // A pending page jump saved as JSON under "H5JumpTag". If it is missing or cannot be
        // parsed, no jump happens.
        val jumpBeanJson = h5JumpTagPref.getString("H5JumpTag", "")
        val h5JumpBean: H5JumpBean? = if (TextUtils.isEmpty(jumpBeanJson)) {
            null
        } else {
            try {
                GsonBuilder().create().fromJson(jumpBeanJson, object : TypeToken<H5JumpBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        this.h5JumpBean = h5JumpBean
        if (h5JumpBean != null && h5JumpBean.classType.isNotEmpty()) {
            AILog.tag("MainActivity")
                .i("H5JumpBean : ${h5JumpBean.classType}--${h5JumpBean.paramsName}")
            // Other page types open at once. The two share types wait for the push-permission
            // callback below, which reads the field set above.
            if (h5JumpBean.classType != "SharePelraLix" && h5JumpBean.classType != "ShareApp") {
                LaunchManager.openPage(
                    this,
                    h5JumpBean.classType,
                    h5JumpBean.paramsName,
                )
            }
            // Overwrites the stored jump with a new H5JumpBean, so the same jump is not handled
            // again on the next start.
            val toH5JumpBean = H5JumpBean()
            try {
                val type = GsonBuilder().create().toJson(toH5JumpBean)
                AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                    .putString("H5JumpTag", type).apply()
            } catch (e: Exception) {
            }
        }
        // The upgrade result comes back through the upgradeData observer in createObserver.
        homeViewModel.checkAppUpgrade()
        val jsonEnterHome =
            AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
                .getString(homeViewModel.enterCountKey, "")
        // Stored per-user game-guide state; anything missing or unreadable starts from a default
        // H5GamePopGuideStatus.
        val localBean = if (!TextUtils.isEmpty(jsonEnterHome)) {
            try {
                GsonBuilder().create().fromJson<H5GamePopGuideStatus>(
                    jsonEnterHome,
                    object : TypeToken<H5GamePopGuideStatus>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        } else null
        val enterHomeLocal = localBean ?: H5GamePopGuideStatus()
        // Three cases. Not shown today: fetch the guide. Shown, but dlgShowTime is not today:
        // clear the flag, store it and fetch. Shown today: do nothing. Example: shownDlgToday true
        // with a time from yesterday becomes false and a new fetch starts.
        if (!enterHomeLocal.shownDlgToday) {
            //接口请求接口，判断是否需要开启新手引导弹窗
            homeViewModel.fetchGameGuideContent()
        } else if (!DateUtils.isToday(enterHomeLocal.dlgShowTime)) {
            //已经过了一天，引导弹窗也是过期了的
            enterHomeLocal.shownDlgToday = false
            try {
                val jsonStatus = GsonBuilder().create().toJson(enterHomeLocal)
                AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                    .putString(homeViewModel.enterCountKey, jsonStatus).apply()
            } catch (e: Exception) {
            }
            //接口判断是否开启新手引导弹窗弹窗
            homeViewModel.fetchGameGuideContent()
        }

        // A/B scene tags (chat model, subscription page) and the social-media share config are
        // loaded once at start, before any screen reads them.
        shareDataViewModel.getLangModel()
        // The results are read by other screens through shareDataViewModel.
        shareDataViewModel.getVIPPgTag()
        shareDataViewModel.getMediaConfig()
        // 上传推送 token
        PushHelper.checkAndUploadToken()

        // Acts only when the guide reports finished and the jump is a share type. paramsName must
        // be JSON. SharePelraLix needs a non-empty pelraLixIndex and ShareApp needs a
        // non-empty userSeq. Malformed JSON is only logged.
        PushPermissionManager.checkPushPermissionGuide(this) { checkFinish ->
            AILog.tag("MainActivity").d("checkPushPermissionGuideFinish checkFinish=$checkFinish")
            // Reads the field at callback time, not the local bean from earlier in initView.
            val bean = this.h5JumpBean
            if (checkFinish && bean != null && (bean.classType == "SharePelraLix" || bean.classType == "ShareApp")) {
                val desiredClassType = bean.classType
                val paramsName = bean.paramsName
                if (desiredClassType.isNotEmpty() && paramsName.isNotEmpty()) {
                    try {
                        // A paramsName that is not a JSON object throws JSONException, which is
                        // caught below and only logged.
                        val jsonObject = JSONObject(paramsName)
                        if (desiredClassType == "SharePelraLix") {
                            val pelraLixIndex = jsonObject.optString("pelraLixIndex", "")
                            val channel = jsonObject.optString("channel", "")
                            AILog.tag("MainActivity")
                                .i("openPelraLixDialog pelraLixIndex=$pelraLixIndex, channel=$channel")
                            if (pelraLixIndex.isNotEmpty()) {
                                // Tell HomeViewModel to open the dialog, which will trigger UiEvent
                                homeViewModel.getPelraLixByIndex(pelraLixIndex)
                            }
                        } else if (desiredClassType == "ShareApp") {
                            val userSeq = jsonObject.optString("userSeq", "")
                            AILog.tag("MainActivity")
                                .i("openPelraLixDialog userSeq=$userSeq")
                            if (userSeq.isNotEmpty()) {
                                // Tell HomeViewModel to open the dialog, which will trigger UiEvent
                                homeViewModel.getMaxIncomePelraLixByUserSeq(userSeq)
                            }
                        }
                    } catch (e: JSONException) {
                        AILog.tag("MainActivity")
                            .e("Error parsing JSON in openPelraLixDialog: ${e.message}")
                    }
                } else {
                    AILog.tag("MainActivity")
                        .e("openPelraLixDialog called with empty params")
                }
            }
        }
        // Handles a push that started this activity. Pushes that arrive while it already exists go
        // through onNewIntent.
        if (PushHelper.isIntentFromPush(intent)
        ) {
            PushClickHandler().handlePushIntent(intent, this, homeViewModel)
        }

        // 清除所有通知
        PushHelper.hideAllAppNotifications()

        // 请求前台推送权限, then 请求系统通知权限: both run in
        // PushPermissionManager.checkPushPermissionGuide above (the in-app guide, then the system
        // POST_NOTIFICATIONS request).
    }

    /**
     * The lint suppression covers inflating the floating guide view with a null root, since that
     * view has no parent until it is attached to the float window.
     */
    @SuppressLint("InflateParams")
    override fun createObserver() {
        // 点击首页时
        binding.llTabHome.setOnSingleClickListener {
            tabIndex = 0
            switchFragment()
            // Sets the gate before sending 100, so the observer counts this tap as a return to the
            // home page.
            homeRefreshPending = true
            homeViewModel.eventOnGameGuide.value = 100
        }
        // 点击会话时
        binding.llTabChat.setOnSingleClickListener {
            tabIndex = 1
            switchFragment()
        }
        // 点击设置时
        binding.llTabMine.setOnSingleClickListener {
            tabIndex = 2
            switchFragment()
        }

        // The result is kept in the shared userInfoViewModel for other screens to read.
        ShareDataManager.userInfoViewModel.requestUserInfo()

        // Lets other screens change tabs by posting an index to shareDataViewModel.selectIndex.
        shareDataViewModel.selectIndex.observe(this) {
            tabIndex = it
            switchFragment()
        }

        // Rereads the stored guide state on each event, so the counters persist across launches.
        // Events 100 (return to home) and 101 (VP load-more) build toward one floating guide
        // banner per day. After the banner is handled, the counters are reset and the day is
        // marked as shown.
        homeViewModel.eventOnGameGuide.observe(this) {
            val jsonEnterHome =
                AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
                    .getString(homeViewModel.enterCountKey, "")
            val localBean = if (!TextUtils.isEmpty(jsonEnterHome)) {
                try {
                    GsonBuilder().create().fromJson<H5GamePopGuideStatus>(
                        jsonEnterHome,
                        object : TypeToken<H5GamePopGuideStatus>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
            val enterHomeLocal = localBean ?: H5GamePopGuideStatus()
            // Nothing more happens once today's banner has been handled.
            if (enterHomeLocal.shownDlgToday) {
                return@observe
            }
            if (!homeRefreshPending && !homeViewModel.isStartVpAppMainRefresh) {
                // 若无刷新条件，则直接 return，后续代码不执行
                return@observe
            }
            //首页重新进入首页界面的时候触发
            var isLocalRefresh = false
            // Example for 100: a stored count4HomePg of 0 becomes 1 and is saved with no banner.
            // The next 100 makes it 2 and takes the banner path. A 101 triggers the banner on the
            // first load-more. Any other value only saves the state.
            if (it == 100) {
                enterHomeLocal.count4HomePg += 1
                if (enterHomeLocal.count4HomePg == 2) {
                    isLocalRefresh = true
                }
            } else if (it == 101) { //触发vp上拉刷新
                enterHomeLocal.count4LoadMoreVP += 1
                if (enterHomeLocal.count4LoadMoreVP == 1) {
                    isLocalRefresh = true
                }
            }
            // Events that do not trigger the banner just save the new counts.
            if (!isLocalRefresh) {
                try {
                    val jsonStatus = GsonBuilder().create().toJson(enterHomeLocal)
                    AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                        .putString(homeViewModel.enterCountKey, jsonStatus).apply()
                } catch (e: Exception) {
                }
                return@observe
            }
            // Returns without saving. If no guide is loaded or it has no link, the count is not
            // stored, so the next event reaches the same trigger count again.
            val gameGuide = homeViewModel.gameGuide ?: return@observe
            if (gameGuide.linkUrl.isEmpty()) return@observe
            // The banner is built only when the float window is not already attached, but the day
            // is marked shown either way.
            if (!(FloatWindow.getFloatWindow() as FloatWindowImpl).attached) {
                val floatView =
                    layoutInflater.inflate(R.layout.dialog_pop_top_msg, null)
                Glide.with(this)
                    .load(gameGuide.iconUrl)
                    .placeholder(R.drawable.icon_default_head)
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(floatView.findViewById<ImageView>(R.id.iv_head)!!)
                floatView.findViewById<View>(R.id.blurred_bg)!!.hide()
                floatView.findViewById<View>(R.id.common_top_dlg)!!
                    .setBackgroundResource(R.drawable.bg_game_guide_dlg)
                floatView.findViewById<TextView>(R.id.tv_title)!!.text = gameGuide.name
                floatView.findViewById<TextView>(R.id.tv_content)!!.text = gameGuide.description
                // Tapping the banner opens the guide link and hides the float window.
                floatView.setOnSingleClickListener {
                    EventWebPageActivity.startActivity(this, gameGuide.linkUrl)
                    (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
                }
                // Hides the banner after 4000 ms whether or not it was tapped.
                binding.root.postDelayed({
                    (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
                }, 4000)
                // The builder gets the view and a zero offset before onAttachActivity places it on
                // this activity.
                val builder = FloatWindow.getBuilder()
                builder.view = floatView
                builder.setOffset(0, 0)
                (FloatWindow.getFloatWindow() as FloatWindowImpl).onAttachActivity(this)
            }
            // Marks today as shown and clears both counters, so the banner can appear again only
            // after initView finds dlgShowTime is not today.
            enterHomeLocal.shownDlgToday = true
            enterHomeLocal.count4HomePg = 0
            enterHomeLocal.count4LoadMoreVP = 0
            enterHomeLocal.dlgShowTime = System.currentTimeMillis()
            try {
                val jsonStatus = GsonBuilder().create().toJson(enterHomeLocal)
                AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE).edit()
                    .putString(homeViewModel.enterCountKey, jsonStatus).apply()
            } catch (e: Exception) {
            }
        }

        // A one-shot value: false hides the badge, and true rechecks the stored push messages
        // instead of showing the badge blindly. Resetting to null means LiveData does not replay
        // it to a later observer.
        homeViewModel.needShowMsgTag.observe(this) {
            if (it != null) {
                if (!it) binding.tvNewMsg.hide() else refreshNewMsgTag()
                homeViewModel.needShowMsgTag.value = null
            }
        }

        // Same one-shot pattern: each non-null value shows one dialog and is then cleared. The
        // dialog is created by getPelraLixByIndex from the share-jump callback.
        homeViewModel.sharedPelraLixInfo.observe(this) { event ->
            event?.let {
                // When the ViewModel sends an event to open the dialog, we show it.
                PelraLixPictureDialog.Companion.newInstance(
                    it,
                    "MateInvitePop"
                )
                    .show(supportFragmentManager, "MateInvitePop")
                homeViewModel.sharedPelraLixInfo.value = null
            }
        }

        // Filled by getMaxIncomePelraLixByUserSeq for the ShareApp jump and cleared after the
        // dialog is shown.
        homeViewModel.maxIncomePelraLix.observe(this) { event ->
            event?.let {
                // When the ViewModel sends an event to open the dialog, we show it.
                PelraLixPictureDialog.Companion.newInstance(
                    it,
                    "UserInvitePop"
                ).show(supportFragmentManager, "UserInvitePop")
                homeViewModel.maxIncomePelraLix.value = null
            }
        }

        // Each non-null upgrade result from checkAppUpgrade is handed to ForceUpdateChecker with
        // this activity.
        homeViewModel.upgradeData.observe(this) {
            it?.let {
                ForceUpdateChecker.checkForceUpdate(this, it)
            }
        }
    }

    /**
     * 切换Fragment
     */
    fun switchFragment(): Boolean {
        // All adds, shows and hides go into one transaction, so the container changes in a single
        // step.
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()

        // 获取目标Fragment，避免重复创建
        val fragmentTag: String? = fragmentMap[tabIndex]
        // Looks the tag up first so an existing or restored fragment is reused. The matching lazy
        // fragment is added under that tag only when nothing is found.
        val targetFragment: Fragment = fragmentTag?.let {
            manager.findFragmentByTag(it)
        } ?: when (tabIndex) {
            0 -> {
                homeFragment.also {
                    transaction.add(R.id.main_container, it, fragmentTag)
                }
            }
            1 -> {
                chatFragment.also {
                    transaction.add(R.id.main_container, it, fragmentTag)
                }
            }
            else -> {
                settingFragment.also {
                    transaction.add(R.id.main_container, it, fragmentTag)
                }
            }
        }

        // 更新UI状态
        when (tabIndex) {
            // Each branch logs a page-show event, marks the selected tab container and gives the
            // selected label the gradient and stroke colors. The other two labels get the dimmed
            // translucent white.
            0 -> {
                EventTracker.shared.track("HomePgShow")
                binding.llTabHome.isSelected = true
                binding.llTabChat.isSelected = false
                binding.llTabMine.isSelected = false
                binding.tvChats.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvChats.setStrokeTextColor("#66FFFFFF".toColorInt())

                binding.tvHome.setGradientColors(
                    intArrayOf(
                        "#EFC3FF".toColorInt(),
                        "#A36BFF".toColorInt()
                    )
                )
                binding.tvHome.setStrokeTextColor("#A36BFF".toColorInt())

                binding.tvMine.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvMine.setStrokeTextColor("#66FFFFFF".toColorInt())
            }

            1 -> {
                EventTracker.shared.track("ChatsPgShow")
                binding.llTabHome.isSelected = false
                binding.llTabChat.isSelected = true
                binding.llTabMine.isSelected = false
                binding.tvHome.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvHome.setStrokeTextColor("#66FFFFFF".toColorInt())

                binding.tvChats.setGradientColors(
                    intArrayOf(
                        "#EFC3FF".toColorInt(),
                        "#A36BFF".toColorInt()
                    )
                )
                binding.tvChats.setStrokeTextColor("#A36BFF".toColorInt())

                binding.tvMine.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvMine.setStrokeTextColor("#66FFFFFF".toColorInt())
            }

            2 -> {
                EventTracker.shared.track("SettingPgShow")
                binding.llTabHome.isSelected = false
                binding.llTabChat.isSelected = false
                binding.llTabMine.isSelected = true
                binding.tvHome.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvHome.setStrokeTextColor("#66FFFFFF".toColorInt())

                binding.tvChats.setGradientColors(
                    intArrayOf(
                        "#66FFFFFF".toColorInt(),
                        "#66FFFFFF".toColorInt()
                    )
                )
                binding.tvChats.setStrokeTextColor("#66FFFFFF".toColorInt())

                binding.tvMine.setGradientColors(
                    intArrayOf(
                        "#EFC3FF".toColorInt(),
                        "#A36BFF".toColorInt()
                    )
                )
                binding.tvMine.setStrokeTextColor("#A36BFF".toColorInt())
            }
        }

        // 显示目标Fragment并切换生命周期状态
        transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
        transaction.show(targetFragment)

        // 隐藏其他Fragment
        fragmentMap.forEach { (index, tag) ->
            if (index != tabIndex) {
                manager.findFragmentByTag(tag)?.let { fragment ->
                    transaction.hide(fragment)
                }
            }
        }

        // 提交事务并立即执行
        transaction.commitAllowingStateLoss()
        manager.executePendingTransactions()
        // A one-shot flag: it is cleared before the request so the config is fetched once
        // per time the flag is set.
        if (AppSession.getIsRequestAppConfigDataAgain()) {
            AppSession.setIsRequestAppConfigDataAgain(false)
            homeViewModel.getConfigInfo()
        }

        // Every path returns true.
        return true
    }

    /**
     * Loads the stored push messages through ChatManager. The badge is shown only if that list is
     * non-null and non-empty; if ChatManager has no instance, the call is skipped and the badge
     * stays as it is.
     */
    private fun refreshNewMsgTag() {
        ChatManager.getInstance()?.loadAllPushMsg(this) {
            if (it.isNullOrEmpty()) binding.tvNewMsg.hide() else binding.tvNewMsg.show()
        }
    }

    /**
     * Stops the heartbeat only if a socket exists and is connected. shouldConnect is cleared
     * first, then a close with code 1001 is tried, and if close does not report true the socket is
     * cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (HeartbeatSocket.socket != null && HeartbeatSocket.connected) {
            HeartbeatSocket.shouldConnect = false
            if (HeartbeatSocket.socket
                    ?.close(1001, "close the socket.") != true
            ) {
                HeartbeatSocket.socket?.cancel()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            var value = "\n"
            intent?.let { msg ->
                value += msg.extras?.let {
                    it.keySet().joinToString(prefix = "\n", separator = "\n") { key ->
                        "($key : ${ValueDumper.stringify(it.get(key))})"
                    }
                } ?: ""
            }
            val uriStr = intent?.dataString
            uriStr?.let {
                var uriValue = ""
                val uri = Uri.parse(uriStr)
                uri.queryParameterNames.forEach {
                    uriValue += "$it=${uri.getQueryParameter(it)}"
                }
                val host = uri.host
                val path = uri.path
            }
        } catch (e: Throwable) {
            e.message
        }

        // 在这里再处理一次
        if (PushHelper.isIntentFromPush(intent)) {
            PushClickHandler().handlePushIntent(intent, this, homeViewModel)

            EventTracker.shared.logEvent(
                "OpenApp",
                "isColdStart" to AppState.getInstance()!!.coldStart,
                "from" to "push",
            )
        }
    }

    /**
     * On the home tab, each resume sets the gate and sends 100, so returning to home counts toward
     * the game-guide banner. The new-message badge is rechecked on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (tabIndex == 0) {
            homeRefreshPending = true
            homeViewModel.eventOnGameGuide.value = 100
        }
        refreshNewMsgTag()
    }

    companion object {
        /**
         * The tab selected when the activity starts; 0 is home.
         */
        const val defaultIndex = 0
    }
}
