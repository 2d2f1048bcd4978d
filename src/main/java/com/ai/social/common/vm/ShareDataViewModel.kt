/*
 * Holds state shared across screens in LiveData fields and fills it from server requests. Each
 * loader builds a JSON body, usually with the session user id, and calls the request API through
 * launchRequest or a coroutine. It then writes the result into a LiveData or into ABTestModel.
 * Gift loading also preloads gift icons at screen size and passes the animation URLs to
 * GiftLottieManager on an IO coroutine. The mission center path runs the task and sign-in queries
 * side by side, waits for both, then posts a combined tab list. VP creation is polled on the
 * main-thread handler until ready, then a float-window banner is shown and hidden four seconds
 * later by a shared runnable.
 */
package com.ai.social.common.vm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resource2.StringResources
import app.viewmodel.LoadingViewModel
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequest
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.GiftBean
import com.ai.lib.network.server.response_model.GiftCategoryResponse
import com.ai.lib.network.server.response_model.HeartBeatLevelResponse
import com.ai.lib.network.server.response_model.MediaConfigItem
import com.ai.lib.network.server.response_model.SignInResponse
import com.ai.lib.network.server.response_model.TaskCenterResponse
import com.ai.lib.network.server.social_model.TorreNorBean
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.gift.manager.GiftLottieManager
import com.ai.social.settings.bean.MissionCenterTabBean
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.R
import com.bumptech.glide.request.RequestOptions

class ShareDataViewModel(application: Application) : LoadingViewModel(application) {
    /**
     * As a single object this runnable keeps a fixed identity for removeCallbacks, so scheduling
     * it again cancels the pending hide left by an earlier banner.
     */
    private object StartupTask : Runnable{
        override fun run() {
            (FloatWindowNew.getFloatWindow() as FloatWindowImpl?)?.hide()
        }
    }
    /**
     * Cleared and refilled on each successful gift load, so it holds only the animation URLs of
     * the most recent giftCategory.
     */
    val giftAnimUrls = mutableListOf<String>()

    /**
     * Any exception during the request yields null instead of propagating, and getTaskAndSignInfo
     * treats that the same as having no sign-in data.
     */
    suspend fun getSignList(): APIResponse<SignInResponse?>? {
        return try {
            val requestBody = JsonRequestParams.Builder()
                .putString("userId", AppSession.getUserId())
                .build()
                .toRequestBody()
            RequestServerApiInterface.api.queryDailySignTask(requestBody)
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
            null
        }
    }

    /**
     * Same shape as getSignList but for the user's task list; it returns null on exception, so
     * callers must handle a missing response.
     */
    suspend fun getTaskList(): APIResponse<List<TaskCenterResponse>?>? {
        return try {
            val requestBody = JsonRequestParams.Builder()
                .putString("userId", AppSession.getUserId())
                .build()
                .toRequestBody()

            RequestServerApiInterface.api.queryMyTasks(requestBody)
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
            null
        }
    }

    // Polls the creation status every 3 seconds until the image is ready
    fun getVPStatus(activity: Activity){
        // Each round waits 3000 ms on the main handler before sending; a returned state of 2 ends
        // the loop, and any other returned state schedules another round with the same activity.
        AppSession.mainThreadHandler.postDelayed({
            launchRequest(
                {
                    val requestBody = JsonRequestParams.Builder()
                        .putString("logId", AppSession.getLogId())
                    .build()
                     .toRequestBody()
                    RequestServerApiInterface.api.queryPelraLixCreateFlowLog(requestBody)
                },{
                    when(it.state){
                        2 -> {
                            // Only the first detail feeds the banner, so a state-2 response must
                            // carry a non-empty details list.
                            val detail = it.details[0]
                            fillTopDialog(activity, detail)
                        }
                        else -> {
                            getVPStatus(activity)
                        }
                    }
                }
            )
        }, 3000)
    }

    // Shows the top banner that leads to the finished VP
    private fun fillTopDialog(activity: Activity?, detail: GeneratedImgBean?) {
        // With no activity nothing is inflated and the hide runnable is not rescheduled.
        if (activity == null) return
        val floatView = activity.layoutInflater.inflate(
            R.layout.dialog_pop_top_msg,
            null,
            false
        )
        // The generated image is circle-cropped into the head slot, with the default head icon
        // shown until it loads.
        Glide.with(floatView)
            .load(detail?.imgUrl)
            .placeholder(R.drawable.icon_default_head)
            .apply(RequestOptions.circleCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(floatView.findViewById<ImageView>(R.id.iv_head)!!)


        floatView.findViewById<TextView>(R.id.tv_title)!!.text =
            activity.getString(StringResources.create_vp_done_pop_title)
        floatView.findViewById<TextView>(R.id.tv_content)!!.text =
            activity.getString(StringResources.create_vp_done_pop_content)

        // A tap marks the banner as clicked and clears the stored creation log id before opening
        // CreateVPActivity, so polling state is reset even if the user leaves the screen.
        floatView.setOnSingleClickListener {
            AppSession.setClickVPPollingBanner(true)
            AppSession.setCreateVPLogId("")
            CreateVPActivity.startWithFragment(activity, "PopDlg", 4)
            (FloatWindowNew.getFloatWindow() as FloatWindowImpl).hide()
        }

        // builderLazy returns the same builder each time, so each banner replaces the previous
        // view and resets the offset to 0,0.
        FloatWindowNew.builderLazy.value
            .setView(floatView)
            .setOffset(0, 0)

        (FloatWindowNew.getFloatWindow() as FloatWindowImpl).onAttachActivity(activity)


        // Removing before posting keeps one pending hide: a banner shown at 0 s and another at 2 s
        // both stay until 6 s, instead of the second being hidden at 4 s.
        AppSession.mainThreadHandler.removeCallbacks(StartupTask)
        AppSession.mainThreadHandler.postDelayed(StartupTask, 4 * 1000L)
        AppSession.setVPPollingBannerShown(true)
    }

    /**
     * Stores the server's busTag for the chat model scene in the global ABTestModel.chatLangModel;
     * only a success handler is passed.
     */
    fun getLangModel() {
        launchRequest({
            val model = JsonRequestParams.Builder()
                .putString("userId",AppSession.getUserId())
                .putString("sceneCode", "social_chat_model")
                .build()
            RequestServerApiInterface.api.querySceneCurrentInfo(model.toRequestBody())
        },{
            ABTestModel.chatLangModel = it.busTag
        })
    }

    fun getGifts(context: Context) {
        // The loading indicator is dismissed in both the success and the failure callback.
        showLoading("")
        launchRequest({
            RequestServerApiInterface.api.queryGiftsInfo(
                JsonRequestParams.Builder().putString("userId",AppSession.getUserId()).build().toRequestBody()
            )
        },{
            dismissLoading()
            // The response is published first; the loop below reads it back through
            // giftCategory.value rather than from it.
            giftCategory.value = it
            giftAnimUrls.clear()

            giftCategory.value?.apply {
                giftGroups?.mapIndexed { _, group ->
                    group.gifts.mapIndexed { _, gift ->
                        giftAnimUrls.add(gift.animationUrl)
                        // Each icon is warmed into Glide's cache at the full display size; on a
                        // 1080x2400 display every icon is preloaded at 1080x2400.
                        Glide.with(AppSession.application)
                            .asDrawable()
                            .load(gift.iconUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .preload(AppSession.application.getSystemService(Context.WINDOW_SERVICE).run {
                                DisplayMetrics().also {
                                    (this as WindowManager).defaultDisplay?.getMetrics(it)
                                }
                            }.widthPixels,AppSession.application.getSystemService(Context.WINDOW_SERVICE).run {
                                DisplayMetrics().also {
                                    (this as WindowManager).defaultDisplay?.getMetrics(it)
                                }
                            }.heightPixels)
                    }
                }
            }
            // Lottie files are fetched on the IO dispatcher in a scope not tied to this ViewModel,
            // so the preload outlives it, and exceptions there are swallowed.
            if(giftAnimUrls.size > 0) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        GiftLottieManager.preloadFiles(context, giftAnimUrls)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }
        },{ _, _ ->
            dismissLoading()
        })
    }

    /**
     * Fetches the heart-beat level of one code for the session user into heartBeatValueBean; on
     * failure nothing is posted and the previous value stays.
     */
    fun queryHeartBeatValue(pelraLixCode: String){
        launchRequest({
            val json =
                JsonRequestParams.Builder()
                    .putString("pelraLixCode", pelraLixCode)
                    .putString("userId", AppSession.getUserId())
                    .build()
                    .toRequestBody()
            RequestServerApiInterface.api.queryHeartBeatValue(json)
        },{
            heartBeatValueBean.value = it
        },{ _, _ ->

        })
    }

    /**
     * Sends no body; a successful result replaces mediaConfigList.
     */
    fun getMediaConfig(){
        launchRequest({
            RequestServerApiInterface.api.querySocialMediaConfig()
        },{
            mediaConfigList.value = it
        })
    }

    /**
     * The same list goes to gameList and to onSuccess, and onSuccess is not called on failure.
     */
    fun getGameList(onSuccess: (ArrayList<TorreNorBean>) -> Unit) {
        launchRequest({
            RequestServerApiInterface.api.queryChatGames()
        },{
            gameList.value = it
            onSuccess.invoke(it)
        },{ _, _ ->

        })
    }

    /**
     * Runs in viewModelScope, so the mission center load is cancelled when the ViewModel is
     * cleared.
     */
    fun getMissionCenterData(){
        viewModelScope.launch {
            getTaskAndSignInfo()
        }
    }

    /**
     * Same scene query as getLangModel but for the subscription UI scene, with its busTag stored
     * in ABTestModel.subsPgType.
     */
    fun getVIPPgTag(){
        launchRequest({
            val body = JsonRequestParams.Builder()
                .putString("userId",AppSession.getUserId())
                .putString("sceneCode", "social_subscription_ui")
                .build()
            RequestServerApiInterface.api.querySceneCurrentInfo(body.toRequestBody())
        },{
            ABTestModel.subsPgType = it.busTag
        })
    }

    // Loads tasks and sign-in info in parallel and builds the mission center tabs
    private suspend fun getTaskAndSignInfo() = withContext(Dispatchers.IO) {
        System.currentTimeMillis()
        try {
            // Both are written by the child jobs below and read only after joinAll, so each holds
            // its response or null by the time the tabs are built.
            var taskList: APIResponse<List<TaskCenterResponse>?>? = null
            var signList: APIResponse<SignInResponse?>? = null

            launch {
                val jobT = launch { taskList = getTaskList() }
                val jobS = launch { signList = getSignList() }
                System.currentTimeMillis()
                joinAll(jobT, jobS)
                System.currentTimeMillis()

                val taskDatas = taskList?.data
                val signData = signList?.data

                val resultData = ArrayList<MissionCenterTabBean>()
                // The sign-in tab comes first when present; its first value is 0 when todayState
                // is non-zero and 1 when it is zero, so todayState 1 gives 0.
                signData?.let {
                    resultData.add(
                        MissionCenterTabBean(
                            if (it.todayState != 0) 0 else 1,
                            signData.tabName,
                            "sign"
                        )
                    )

                }
                // postValue is needed because this runs on the IO dispatcher, not the main thread.
                signInResponse.postValue(signData)
                // Each task adds one tab after the sign-in tab, with canReceiveReward as its first
                // value and tab as both title and key; sign-in data plus three tasks gives four
                // tabs.
                taskDatas?.mapIndexed { _, data ->
                    resultData.add(
                        MissionCenterTabBean(
                            data.canReceiveReward,
                            data.tab,
                            data.tab
                        )
                    )
                }

                // When both queries return null, an empty tab list is still posted.
                taskTabTitle.postValue(resultData)
                taskCenterResponse.postValue(taskDatas?.toMutableList())
            }

        } catch (throwable: Throwable) {
            // The failure path posts an empty tab list so observers still receive a value.
            taskTabTitle.postValue(arrayListOf())
        }
    }

    val selectIndex: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val onResponseChatRole: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Set by getGifts on success and read back there to collect the animation URLs.
     */
    val giftCategory = MutableLiveData<GiftCategoryResponse>()

    val gitShow: MutableLiveData<GiftBean> by lazy {//送礼物
        MutableLiveData<GiftBean>()
    }

    val giftAnimEnd: MutableLiveData<Int> by lazy {//礼物动画结束
        MutableLiveData<Int>()
    }

    val heartBeatValueBean: MutableLiveData<HeartBeatLevelResponse> by lazy {
        MutableLiveData<HeartBeatLevelResponse>()
    }

    val taskTabTitle: MutableLiveData<List<MissionCenterTabBean>> by lazy {
        MutableLiveData<List<MissionCenterTabBean>>()
    }

    val signInResponse: MutableLiveData<SignInResponse> by lazy {
        MutableLiveData<SignInResponse>()
    }

    val taskCenterResponse: MutableLiveData<List<TaskCenterResponse>> by lazy {
        MutableLiveData<List<TaskCenterResponse>>()
    }

    /**
     * Filled by getGameList, which also passes the same list to its callback.
     */
    val gameList: MutableLiveData<ArrayList<TorreNorBean>> by lazy {
        MutableLiveData<ArrayList<TorreNorBean>>()
    }

    val refreshChatList: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val chatParseMessage = MutableLiveData<ChatParseMessage>()

    val mediaConfigList: MutableLiveData<List<MediaConfigItem>> by lazy {
        MutableLiveData<List<MediaConfigItem>>()
    }

    /** Attaches the shared float window (the top banner) to the activity. */
    fun attach(activity: Activity) {
        (FloatWindowNew.getFloatWindow() as FloatWindowImpl).onAttachActivity(activity)
    }

    /** Chat-screen signal: 1 asks the open conversation to reload its heart level; reset to 0 once handled. */
    val chatEvent: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /** Set to true when the list of the user's own VPs must be reloaded. */
    val refreshRoleList: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** After the heart-beat level of [vpCode] was upgraded: fetches its new heart-beat value. */
    fun setVpCode(vpCode: String) {
        queryHeartBeatValue(vpCode)
    }
    var pelraLixCode: String = ""
}
