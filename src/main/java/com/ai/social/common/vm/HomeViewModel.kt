/*
 * Holds the home screen's state and runs its server calls: list paging, exposure reports, config,
 * sign-in, virtual-person lookups, unlocks and incoming push chats. Each action passes a server
 * call to request, together with a success callback and sometimes an error callback. Results go
 * out through LiveData fields that the UI observes. fetchVPData keeps currentPage and
 * isLoadingMore in step across refresh and load-more calls, and sends the collected exposureCounts
 * before each further page. handlePushMessage turns a push into ChatParseMessage entries, saves
 * them through ChatManager, forwards them to an open ConversationActivity, and then updates unread
 * counts and the message tip.
 */
package com.ai.social.common.vm

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.ai.lib.base.ActivityStack
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.response_model.DHCityBean
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.lib.network.server.social_model.DreamMatesResponse
import com.ai.lib.network.server.social_model.ExposureLog
import com.ai.lib.network.server.social_model.GameGuideBean
import com.ai.lib.network.server.social_model.HomeTabBean
import com.ai.lib.network.server.social_model.VPExposureBean
import com.ai.lib.network.websocket.bean.PushMsgBody
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.SingleLiveData
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.HrtDirectGuideBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.room.message.PushedMsgEntry
import com.example.loglib.AILog

import java.util.HashMap

import kotlin.Pair

import app.viewmodel.LoadingViewModel

class HomeViewModel(application: Application) : LoadingViewModel(application) {
    var city = ""
    var isLoadingMore = false
    /**
     * Receives 101 each time fetchVPData starts loading a further page.
     */
    val eventOnGameGuide by lazy { MutableLiveData<Int>() }
    val needShowMsgTag by lazy { MutableLiveData<Boolean>() }
    val pageHasChanged by lazy { MutableLiveData<Boolean>() }
    val dataIsReady by lazy { MutableLiveData<Pair<String, Boolean>>() }
    val selectedTabItem by lazy { MutableLiveData<HomeTabBean>() }
    val firstItemReady by lazy { MutableLiveData<Boolean>() }
    var dreamMatesInfo = MutableLiveData<DreamMatesResponse>()
    var maxIncomePelraLix = MutableLiveData<PelraLixInfoListBean>()
    var sharedPelraLixInfo = MutableLiveData<PelraLixInfoListBean>()
    val switchCity by lazy { MutableLiveData<DHCityBean>() }
    val signedCoins by lazy { MutableLiveData<Int>() }
    val vpListCache = HashMap<String, List<PelraLixInfoListBean>>()
    var currentTab = "";
    /**
     * One page counter for the whole view model, not per tab: a refresh resets it to 1, and each
     * load-more raises it before the request is sent.
     */
    var currentPage = 1;
    var gameGuide: GameGuideBean? = null
    /**
     * Per-user social_sp key of the game-guide popup counters (MainActivity sets it at start).
     */
    var enterCountKey = ""
    /**
     * When set, home entries count toward the game-guide popup even without a pending refresh.
     */
    var isStartVpAppMainRefresh = false
    /**
     * Show counts keyed by pelraLixCode. It is replaced by an empty map only after an upload
     * succeeds, so after a failed upload the same counts are sent again with the next page.
     */
    var exposureCounts: Map<String, Int> = mutableMapOf()
    val upgradeData by lazy { SingleLiveData<ForceUpdateBean>() }

    /**
     * No error callback is given, so failures are left to request's default handling.
     */
    fun checkAppUpgrade() {
        request({
            RequestServerApiInterface.api.queryForceUpgradeVersion()
        }, {
            upgradeData.setValue(it)
        })
    }

    /**
     * Example: a refresh gives page 1, and two load-mores then ask for pages 2 and 3.
     * tabBean.currPage is copied from the shared counter, so a load-more on a different tab
     * continues that counter. Leaving tabBean out creates a new HomeTabBean("1") on every call.
     */
    fun fetchVPData(
        city: String = "",
        tabBean: HomeTabBean = HomeTabBean("1"),
        isRefresh: Boolean = true,
        pageSize: Int = 10
    ) {
        if (isRefresh) {
            tabBean.currPage = 1
            currentPage = 1
        } else {
            currentPage += 1
            tabBean.currPage = currentPage
            isLoadingMore = true
            eventOnGameGuide.value = 101
        }
        if (!isRefresh) {
            // report how often each virtual person was shown before the next page is loaded
            uploadExposureLog()
        }

        // Only the load-more path clears isLoadingMore here, and it does so before the error is
        // handed to FetchVPDataErrorHandler.
        request({
            fetchVPDataRequest(tabBean, isRefresh, city, pageSize)
        }, FetchVPDataSuccessHandler(this, tabBean, isRefresh), { code, message ->
            if (!isRefresh) {
                isLoadingMore = false
            }
            FetchVPDataErrorHandler(isRefresh, this, tabBean)(code, message)
        })
    }

    /**
     * Called when the home screen's main thread goes idle: the first item is on screen, so the
     * guide animation may play.
     */
    fun onIdle() {
        firstItemReady.value = true
    }

    /**
     * Builds one ExposureLog per map entry. For example, {a=3, b=1} sends two entries. An empty
     * map still sends a request with an empty list, and userId falls back to "" when no user id is
     * stored.
     */
    private fun uploadExposureLog() {
        val exposureBean = VPExposureBean()
        exposureBean.userId = AppSession.getUserId() ?: ""
        for ((pelraLixCode, count) in exposureCounts) {
            val exposureLog = ExposureLog()
            exposureLog.pelraLixCode = pelraLixCode
            exposureLog.exposureCount = count
            exposureBean.exposureLogList.add(exposureLog)
        }
        request({
            // The package-qualified name calls the top-level function of that name, not this
            // one-argument-less member.
            com.ai.social.common.vm.uploadExposureLog(exposureBean)
        }, {
            exposureCounts = mutableMapOf()
        }, { _, _ ->
        })
    }

    /**
     * Runs silently, with no loading indicator and no error toast. A null result is ignored;
     * otherwise HomeViewModelGetConfigInfo2 is applied to it.
     */
    fun getConfigInfo() {
        request({
            getConfigInfoRequest()
        }, {
            it?.let(HomeViewModelGetConfigInfo2)
        }, { _, _ ->
        }, showLoading = false, showErrorToast = false)
    }


    /**
     * On success the result is published to sharedPelraLixInfo; on failure only the error code is
     * logged.
     */
    fun getPelraLixByIndex(code: String) {
        request({
            com.ai.social.common.vm.getPelraLixByIndex(code)
        }, {
            AILog.tag("HomeViewModel").d("sharedPelraLixInfoBean=$it")
            sharedPelraLixInfo.value = it
        }, { errorCode, _ ->
            AILog.tag("HomeViewModel").e("getPelraLixByIndex failed code:$errorCode")
        })
    }

    /**
     * back is handed to FetchTrialInfoSuccessHandler, so it never runs on failure; errors are only
     * logged.
     */
    fun fetchTrialInfo(back: () -> Unit) {
        request({
            fetchTrialInfoRequest()
        }, {
            FetchTrialInfoSuccessHandler(back)(it)
        }, { code, _ ->
            AILog.tag("fetchTrialInfo").e(code.toString())
        })
    }

    /**
     * On success maxIncomePelraLix is updated; on failure it keeps its last value.
     */
    fun getMaxIncomePelraLixByUserSeq(userSeq: String) {
        request({
            com.ai.social.common.vm.getMaxIncomePelraLixByUserSeq(
                userSeq
            )
        }, {
            AILog.tag("HomeViewModel").d("getMaxIncomePelraLixByUserSeq=$it")
            maxIncomePelraLix.value = it
        }, { code, message ->
            AILog.tag("getMaxIncomePelraLixByUserSeq")
                .e("serverCode:$code, $message")
        })
    }

    fun fetchDreamMatesInfo() {
        request({
            fetchDreamMatesInfoRequest()
        }, {
            AILog.tag("logEventInteract.HomeViewModel").d("dreamMatesInfo=$it")
            dreamMatesInfo.value = it
        }, { code, message ->
            AILog.tag("logEventInteract.HomeViewModel").e("$code, $message")
            // On failure an empty DreamMatesResponse is still published, so observers always
            // receive a value.
            dreamMatesInfo.value = DreamMatesResponse()
        })
    }

    /**
     * dailySignIn runs only after the login record succeeds. Both calls show no loading indicator
     * and no error toast.
     */
    fun loginRecord() {
        request({
            com.ai.social.common.vm.loginRecord()
        }, {
            dailySignIn()
        }, { code, _ ->
            AILog.tag("HomeViewModel").e("loginRecord failed $code")
        }, showLoading = false, showErrorToast = false)
    }

    fun dailySignIn() {
        request({
            dailySignInRequest()
        }, {
            // postValue lets the reward be set from a non-main thread.
            signedCoins.postValue(it.rewardCoins)
        })
    }


    /**
     * An empty loading text is posted before the request. dismissLoading runs on both outcomes,
     * and onSuccess runs only when the request succeeds.
     */
    fun pullVPInfo(pelraLixCode: String?, onSuccess: (PelraLixInfoListBean) -> Unit) {
        loadingText.postValue("")
        request({
            com.ai.social.common.vm.pullVPInfo(pelraLixCode)
        }, {
            dismissLoading()
            onSuccess(it)
        }, { _, _ ->
            dismissLoading()
        })
    }

    fun postChatMessage(message: ChatParseMessage) {
        // Creates the ActivityStack singleton on first use, with a locked second check so that two
        // threads cannot both create it.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        // If the top activity is not a FragmentActivity, the message is dropped. It reaches the
        // shared chat LiveData only while a ConversationActivity is on top.
        val activity = ActivityStack.instance?.topActivity as? FragmentActivity ?: return
        if (activity is ConversationActivity) {
            SocialViewModelManager.shareDataViewModel.chatParseMessage.postValue(message)
        }
    }

    fun handlePushMessage(
        pushMsgBody: PushMsgBody,
        updateMsgTip: () -> Unit
    ) {
        // Without a humanInfo code, nothing happens, not even updateMsgTip. The same is true when
        // the top activity or the message body is missing.
        pushMsgBody.humanInfo?.code?.let { code ->
            if (ActivityStack.instance == null) {
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            val activity = ActivityStack.instance?.topActivity as? FragmentActivity ?: return
            // One timestamp serves as both sendTime and messageId for the text entry.
            val timestamp = System.currentTimeMillis()
            val msgContent = pushMsgBody.message ?: return
            val textMessage = ChatParseMessage(
                msgType = "TEXT",
                sendTime = timestamp,
                targetId = code,
                senderUserId = AppSession.getUserId() ?: "",
                messageId = timestamp,
                content = msgContent.content,
                msgDisplayType = 1)
            val type = msgContent.type
            // Type 1 saves text, type 2 saves text then an image, and type 3 saves a guide entry.
            // Any other type saves nothing, but still reaches the unread update and updateMsgTip
            // below.
            when (type) {
                1 -> {
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    ChatManager.instance?.saveHistory(activity, textMessage)
                    postChatMessage(textMessage)
                }

                2 -> {
                    // the image is stored right after the text
                    val time = timestamp + 100
                    val imageMessage = ChatParseMessage(
                        msgType = "IMAGE",
                        sendTime = time,
                        targetId = code,
                        senderUserId = AppSession.getUserId() ?: "",
                        messageId = time,
                        content = ChatImageBean(localUri = msgContent.imageUrl),
                        msgDisplayType = 1)
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    // A type 2 push also carries text, so the text entry is saved and posted
                    // first.
                    ChatManager.instance?.saveHistory(activity, textMessage)
                    postChatMessage(textMessage)
                    if (ChatManager.instance == null) {
                        ChatManager.instance = ChatManager()
                    }
                    ChatManager.instance?.saveHistory(activity, imageMessage)
                    postChatMessage(imageMessage)
                }

                3 -> {
                    // Guide entries keep the server's messageId and are stored through
                    // savePushMessage rather than saveHistory.
                    ChatParseMessage(
                        msgType = "HRT_GUIDE",
                        sendTime = timestamp,
                        targetId = code,
                        senderUserId = AppSession.getUserId() ?: "",
                        messageId = timestamp,
                        content = HrtDirectGuideBean(
                            msgContent.content,
                            pushMsgBody.humanInfo?.pelraLixGenderCode == "1"),
                        msgDisplayType = 5,
                        serverMessageId = msgContent.messageId
                    ).apply {
                        if (ChatManager.instance == null) {
                            ChatManager.instance = ChatManager()
                        }
                        ChatManager.instance?.savePushMessage(this)
                        postChatMessage(this)
                    }
                }
            }

            if (ActivityStack.instance == null) {
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            // The top activity is read again here, after the messages have been saved.
            val currentActivity = ActivityStack.instance?.topActivity as? FragmentActivity
            if (currentActivity != null) {
                if (ChatManager.instance == null) {
                    ChatManager.instance = ChatManager()
                }
                // The unread counter callback is built from the push type, so it can count two
                // messages for a type 2 push.
                ChatManager.instance?.getPushMsg(currentActivity, code, updatePushMsgNum(code, type, currentActivity))
            }
            updateMsgTip()

        }
    }

    /**
     * The returned callback raises the stored unread count of this VP: by 2 for a text+picture
     * push (type 2), by 1 otherwise.
     */
    private fun updatePushMsgNum(code: String, type: Int, activity: FragmentActivity): (PushedMsgEntry?) -> Unit {
        return PushMsgNumUpdate(code, type, activity)
    }

    /**
     * The log line runs inside the request block, and failures are passed to back2 with the server
     * code and message.
     */
    fun unlockVirtualPerson(
        vpCode: String,
        back: () -> Unit, back2: (Int, String) -> Unit) {
        request({
            AILog.tag("unlockVirtualPerson1").d("pelraLixCode=" + vpCode)
            com.ai.social.common.vm.unlockVirtualPerson(vpCode)
        }, {
            back()
        }, { code, message ->
            back2(code, message)
        }, pageName = "Homepage")
    }

    fun reportAdJustInfo() {
        // Skips the call when the social_sp flag adjustReportSuccess is already true.
        if (AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getBoolean("adjustReportSuccess", false)
        ) {
            AILog.tag("logAdjust").i("has report")
            return
        }
        val userAdjustInfo = AppSession.application
            .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getString("userAdjustInfo", "")
        // TextUtils.isEmpty also covers a missing value, so a null from getString returns here
        // too.
        if (TextUtils.isEmpty(userAdjustInfo)) {
            AILog.tag("logAdjust").i(" report adjust info is empty")
            return
        }
        request({
            com.ai.social.common.vm.reportAdJustInfo(userAdjustInfo)
        }, {
            // Success is only logged; the adjustReportSuccess flag is not written in this method.
            AILog.tag("reportAdJustInfo").i("")
        }, { error, _ ->
            AILog.tag("reportAdJustInfo").e("Report failed $error")
        }, showLoading = false, showErrorToast = false)

    }

    /**
     * The region the home list is loaded for (sent as businessRegionCode).
     */
    fun updateBusinessRegionCode(code: String?) {
        city = code ?: ""
    }

    /**
     * Loads the first page of the home list for the region.
     */
    fun loadData(code: String?) {
        // Uses the given code directly and leaves the city field unchanged, so it loads page 1 of
        // the default HomeTabBean("1").
        fetchVPData(city = code ?: "")
    }

    fun fetchGameGuideContent() {
        request({
            fetchGameGuideContentRequest()
        }, { info ->
            gameGuide = info
        }, { _, _ ->
            gameGuide = null
        })
    }
}
