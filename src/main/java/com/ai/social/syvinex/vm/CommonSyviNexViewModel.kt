/*
 * Starts an outfit change for a character on the server and then follows its result, sending the
 * finished image to whichever screen is on top. syviNex sends the change request. On success it
 * arms a Timer that runs a SyviNexRotationTask, built from this view model, the loading bean and
 * the returned log id. rotationSyviNexResult queries the photo wall for those log ids and stops
 * the shared timer once the first record reaches state 2 or the query fails. Open screens get the
 * result through dressCall; other screens may get a top message dialog, and for showType "0" also
 * a chat history entry.
 */
package com.ai.social.syvinex.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import com.ai.lib.base.ActivityStack
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PhotoWallQueryBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.chats.activity.HeartChattingActivity
import com.ai.social.chats.bean.ChatImageBean
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.bean.PelraLixMateBean
import com.ai.social.chats.manager.ChatManager
import com.ai.social.common.bean.TopPushCommonBean
import com.ai.social.common.dialog.DialogTopMessage
import com.ai.social.syvinex.SyviNexActivity
import com.ai.social.syvinex.bean.DressCallBean
import com.ai.social.syvinex.bean.SyviNexLoadingBean
import com.ai.social.manager.DialogTopMessageManager
import com.ai.social.manager.SocialViewModelManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Timer
import app.viewmodel.LoadingViewModel

class CommonSyviNexViewModel(application: Application) : LoadingViewModel(application) {
    private val tag = "CommonSyviNexViewModel"
    /**
     * One Timer is shared by syviNex and rotationSyviNexResult. It is cancelled and set to null
     * when a query sees state 2 or fails, and a new syviNex success replaces it.
     */
    private var timer: Timer? = null
    /**
     * The scheduled task first runs 2000 ms after the change request succeeds.
     */
    val delayMillis = 2000L
    /**
     * After the first run, the task repeats every 1500 + 1500 = 3000 ms until the timer is
     * cancelled.
     */
    val periodMillis: Long = 1500L + 1500L
    /**
     * dressCall and syviNexFail are set with value, which LiveData allows only on the main thread.
     */
    val dressCall: MutableLiveData<DressCallBean> by lazy {
        MutableLiveData<DressCallBean>()
    }

    /**
     * Set to true on every syviNex error, including the silent codes 8051 and 8052. No code in
     * this class ever sets it back to false.
     */
    val syviNexFail: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Sends the user id with pelraLixCode, dressCode, showType and heartUpgrade from the bean, and
     * passes name as the request position. An empty loading text is posted first, and loading is
     * dismissed on both outcomes.
     */
    fun syviNex(syviNexLoadingBean: SyviNexLoadingBean, name: String?) {
        loadingText.postValue("")
        // On success the single returned logId is wrapped in an array for the task. Any running
        // timer is cancelled first, so a second call replaces the old schedule rather than adding
        // one beside it.
        ApiRequestHelper.launchRequest(this, request = {
            val pelraLixCode = syviNexLoadingBean.pelraLixCode
            val dressCode = syviNexLoadingBean.dressCode
            val showType = syviNexLoadingBean.showType
            val heartUpgrade = syviNexLoadingBean.heartUpgrade
            val params = JsonRequestParams.Builder()
                .putString("userId", AppSession.getUserId())
                .putString("pelraLixCode", pelraLixCode)
                .putString("dressCode", dressCode)
                .putString("showType", showType)
                .putString("heartUpgrade", heartUpgrade)
                .build()
            RequestServerApiInterface.api().syviNex(params.toRequestBody())
        }, success = {
            dismissLoading()
            val logIds = arrayOf(it.logId)
            // poll the dress-up result periodically until it is finished
            timer?.cancel()
            timer = null
            timer = Timer()
            val task = SyviNexRotationTask(this, syviNexLoadingBean, logIds)
            timer?.schedule(task, delayMillis, periodMillis)
        }, error = { code, msg ->
            syviNexFail.value = true
            dismissLoading()
            if (code != 8052 && code != 8051) {
                // Codes 8052 and 8051 show no toast, but still set syviNexFail and dismiss
                // loading.
                ToastUtils.showToastWithState(msg, false)
            }
        }, position = name)
    }

    /**
     * Only the first returned record decides the outcome. State 2 stops polling, delivers the
     * result and logs a SendDress "Success" event. State 1 only preloads the image. An empty list
     * or any other state does nothing, so the timer keeps running.
     */
    fun rotationSyviNexResult(syviNexLoadingBean: SyviNexLoadingBean, array: Array<String>?) {
        ApiRequestHelper.launchRequest(this, request = {
            val pelraLixCode = syviNexLoadingBean.pelraLixCode
            val params = JsonRequestParams.Builder()
            params.putString("pelraLixCode", pelraLixCode)
            if (array != null) {
                // logIds is put straight into the parameter map as an array, not through
                // putString. With a null array the query is sent without logIds.
                params.params.put("logIds", array)
            }
            params.putString("userId", AppSession.getUserId())
            RequestServerApiInterface.api().queryPhotoWallById(params.build().toRequestBody())
        }, success = { photoWalls ->
            if (photoWalls.isEmpty()) return@launchRequest
            val photoWall = photoWalls[0]
            val state = photoWall?.state
            if (state == 2) {
                // The timer is stopped before routing, so a finished result leads to no further
                // scheduled queries.
                timer?.cancel()
                timer = null
                // Example: showType "0" with another FragmentActivity on top shows a success top
                // message and saves the image to chat history. With ConversationActivity or
                // SyviNexActivity on top, no message or history entry is made.
                if (syviNexLoadingBean.showType == "0") {
                    var activity = ActivityStack.getInstance()
                        ?.topActivity
                    // For showType "0", an open ConversationActivity gets the result through
                    // dressCall. SyviNexActivity is finished before the post. Any other
                    // FragmentActivity gets a top message and the image saved to chat history
                    // instead.
                    if (activity?.javaClass == ConversationActivity::class.java) {
                        dressCall.value =
                            DressCallBean(syviNexLoadingBean.name, syviNexLoadingBean.showType, photoWalls.toMutableList())
                    } else {
                        if (activity?.javaClass == SyviNexActivity::class.java) {
                            activity?.finish()
                            dressCall.value =
                                DressCallBean(syviNexLoadingBean.name, syviNexLoadingBean.showType, photoWalls.toMutableList())
                        } else if (activity is FragmentActivity) {
                            // photoUrl is read from the same first record that decides the state.
                            if (photoWalls.isNotEmpty()) {
                                val photoUrl = photoWall.photoUrl
                                showSyviNexMessage(
                                    true,
                                    photoWall,
                                    syviNexLoadingBean
                                )
                                // When the server returns no thanks text, the fixed caption is
                                // used as the image text.
                                var thanks = photoWall.thanks
                                if (thanks == null) {
                                    thanks = "I am changed～"
                                }
                                val syviNexImg = ChatImageBean(photoUrl, thanks)
                                val pelraLixCode = syviNexLoadingBean.pelraLixCode
                                val userId = AppSession.getUserId()
                                // The image message is addressed to the character's pelraLixCode
                                // and sent as the current user. A null user id becomes an empty
                                // sender id.
                                val parseMessage = ChatParseMessage(
                                    msgType = "IMAGE",
                                    targetId = pelraLixCode,
                                    senderUserId = userId ?: "",
                                    content = syviNexImg,
                                    msgDisplayType = 1
                                )
                                // The history is saved through ChatManager with the top activity.
                                // If getInstance returns null, nothing is saved.
                                ChatManager.getInstance()?.saveHistory(activity, parseMessage)
                            }
                        }
                    }
                } else if (syviNexLoadingBean.showType == "1") {
                    var activity = ActivityStack.getInstance()
                        ?.topActivity
                    // For showType "1", only HeartChattingActivity or SyviNexActivity get
                    // dressCall. No top message is shown. The background update below runs
                    // whichever screen is on top.
                    if (activity?.javaClass == HeartChattingActivity::class.java) {
                        dressCall.value =
                            DressCallBean(syviNexLoadingBean.name, syviNexLoadingBean.showType, photoWalls.toMutableList())
                    } else {
                        // With showType "1" and any other screen on top, no dressCall is posted,
                        // but the background update still runs.
                        if (activity?.javaClass == SyviNexActivity::class.java) {
                            activity?.finish()
                            dressCall.value =
                                DressCallBean(syviNexLoadingBean.name, syviNexLoadingBean.showType, photoWalls.toMutableList())
                        }
                    }
                    // The background update uses the first record's own pelraLixCode and logId,
                    // not the values from the loading bean.
                    val photoWall = photoWalls.toList()[0]
                    updateBackground(photoWall.pelraLixCode, photoWall.logId, "1")
                }
            } else if (photoWall.state == 1) {
                // For state 1 the image is only preloaded into Glide's memory and disk caches, at
                // the full screen width and height. The timer keeps polling.
                val model = photoWall?.photoUrl
                model?.let {
                    // preload the picture in screen size
                    Glide.with(AppSession.application).asDrawable().load(it)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).preload(
                            (AppSession.application
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                                // Width and height are read separately from the window manager's
                                // default display. If that display is null, the metrics keep their
                                // zero defaults.
                                val metrics = DisplayMetrics()
                                defaultDisplay?.getMetrics(metrics)
                                return@run metrics.widthPixels
                            },
                            (AppSession.application
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                                val metrics = DisplayMetrics()
                                defaultDisplay?.getMetrics(metrics)
                                return@run metrics.heightPixels
                            }
                        )
                }
            }
            if (state != 2) return@launchRequest
            val digitalMate: PelraLixMateBean? =
                SocialViewModelManager.pelraLixMate
            val location = if (syviNexLoadingBean.showType == "0") "Channel" else "Dream"
            EventTracker.track(
                "SendDress",
                "mateId" to digitalMate?.mateId,
                "mateLevel" to digitalMate?.mateLevel,
                "mateStyle" to digitalMate?.mateStyle,
                "mateGender" to digitalMate?.mateGender,
                "dressId" to syviNexLoadingBean.dressCode,
                "location" to location,
                "state" to "Success"
            )
        }, error = { code, msg ->
            timer?.cancel()
            timer = null
            if (syviNexLoadingBean.showType == "0") {
                // A failed query stops polling whatever the error code. For showType "0", a
                // failure top message is shown only when neither ConversationActivity nor
                // SyviNexActivity is on top.
                var activity = ActivityStack.getInstance()
                    ?.topActivity
                if (activity?.javaClass != ConversationActivity::class.java && activity?.javaClass != SyviNexActivity::class.java) {
                    // An empty bean is passed because no server record exists on failure. The
                    // message therefore carries no image link or icon from the server.
                    val photoWall = PhotoWallQueryBean()
                    showSyviNexMessage(false, photoWall, syviNexLoadingBean)
                }
            }
            val digitalMate: PelraLixMateBean? =
                SocialViewModelManager.pelraLixMate
            val location = if (syviNexLoadingBean.showType == "0") "Channel" else "Dream"
            EventTracker.track(
                "SendDress",
                "mateId" to digitalMate?.mateId,
                "mateLevel" to digitalMate?.mateLevel,
                "mateStyle" to digitalMate?.mateStyle,
                "mateGender" to digitalMate?.mateGender,
                "dressId" to syviNexLoadingBean.dressCode,
                "location" to location,
                "state" to "Failed"
            )
        })
    }

    /**
     * Asks the server to use the given log's image as the chat background for the given showType.
     * Loading is shown inside the request block and dismissed on both outcomes. The response is
     * not otherwise used.
     */
    private fun updateBackground(pelraLixCode: String?, logId: String?, showType: String) {
        ApiRequestHelper.launchRequest(this, request = {
            showLoading("")
            val params = JsonRequestParams.Builder()
                .putString("pelraLixCode", pelraLixCode)
                .putString("logId", logId)
                .putString("showType", showType)
                .putString("userId", AppSession.getUserId())
                .build()
            RequestServerApiInterface.api().updateChatBackground(params.toRequestBody())
        }, success = {
            dismissLoading()
        }, error = { _, _ ->
            dismissLoading()
        })
    }

    /**
     * Builds a "CHANGED" top message that links to the photo URL and shows the thumbnail as its
     * icon. The character's code and virtual human name come from the loading bean, and success
     * picks the success or failure form.
     */
    private fun showSyviNexMessage(success: Boolean, photoWall: PhotoWallQueryBean, bean: SyviNexLoadingBean) {
        val message = TopPushCommonBean(link = photoWall.photoUrl,
            dlgType = "CHANGED", code = bean.pelraLixCode, name = bean.virtualHumanName,
            isSuccess = success, icon = photoWall.thumbnailUrl)

        // no more than three top messages: the oldest one is dismissed first
        val messages = DialogTopMessageManager.messages
        // Example: with three messages already listed, messages[0] is dismissed before the new one
        // is added.
        if (messages.size >= 3) {
            messages[0].dismiss()
        }
        val activity = ActivityStack.getInstance()?.topActivity
        // Nothing is shown when there is no top activity, or when the top activity is not an
        // AppCompatActivity.
        if (activity != null) {
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", message)
            val dialog = DialogTopMessage()
            dialog.arguments = bundle
            if (activity is AppCompatActivity) {
                // dismissOldMessages runs just before the new dialog is shown. The dialog is
                // tagged with the DialogTopMessage class name.
                DialogTopMessageManager.dismissOldMessages()
                dialog.show(activity.supportFragmentManager, DialogTopMessage::class.java.name)
            }
        }
    }
}
