/*
 * Polls a server in two stages for one generation log id, the prompt stage and then the
 * image-state stage, by posting delayed runnables on the main handler until a final state or a
 * retry cap is reached. Each runnable sends one request through launchRequest. Its success handler
 * acts on the returned state, and its error handler simply polls again, so control cycles through
 * schedule, runnable, handler and back to schedule. The retry counters are fields of the view
 * model, so every loop on the same instance shares them, and each final outcome resets them to
 * zero. Once the images are finished, a floating banner may be shown and the full image list is
 * fetched into vpImageList.
 */
package com.ai.social.chats.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.viewmodel.LoadingViewModel
import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import com.ai.lib.base.ActivityStack
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.launchRequest
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.social_model.GeneratePrompt
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.network.server.social_model.GeneratedImgResult
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms

class CreateVPPollingViewModel(application: Application) : LoadingViewModel(application) {

    /**
     * Prompt polling gives up after this many scheduled polls; at the default 2000 ms delay, that
     * is about 20 seconds before fail is called.
     */
    val maxPromptRetries: Int = 10
    /**
     * Raised once per scheduled prompt poll, and reset to 0 on state 2, on state 3, or when the
     * cap is hit.
     */
    var promptRetryCount: Int = 0

    /**
     * At the default 3000 ms delay, 18 polls allow about 54 seconds before timeout is called.
     */
    val maxCheckRetries: Int = 18
    var checkRetryCount: Int = 0

    /**
     * Set by queryGenImgResult on each successful fetch to a new list holding every detail from
     * every log.
     */
    val vpImageList: MutableLiveData<List<GeneratedImgBean>> by lazy { MutableLiveData() }
    /**
     * Cleared and refilled on each successful queryGenImgResult, so it only ever holds the latest
     * fetch.
     */
    val generatedImgList: ArrayList<GeneratedImgBean> by lazy { ArrayList<GeneratedImgBean>() }
    var generatedImgs: List<GeneratedImgBean> = emptyList()
    var generatedImg: GeneratedImgBean? = null

    /**
     * Runs one prompt poll and hands the same callbacks to both handlers, so any reschedule keeps
     * the original success and fail.
     */
    private class RequestPromptRunnable(
        private val viewModel: CreateVPPollingViewModel,
        private val genImgLogId: String,
        private val success: (GeneratePrompt) -> Unit,
        private val fail: () -> Unit
    ) : Runnable {
        override fun run() {
            viewModel.launchRequest({
                viewModel.queryRequestPrompt(genImgLogId)
            }, success = RequestPromptResultHandler(
                success,
                viewModel,
                fail,
                genImgLogId
            ),
                error = RequestPromptFailHandler(
                    viewModel,
                    genImgLogId,
                    success,
                    fail
                )
            )
        }
    }

    /**
     * Handles a prompt response: state 2 ends the loop with success, state 3 ends it with fail,
     * and any other state polls again.
     */
    class RequestPromptResultHandler(
        private val success: (GeneratePrompt) -> Unit,
        private val viewModel: CreateVPPollingViewModel,
        private val fail: () -> Unit,
        private val genImgLogId: String
    ) : (GeneratePrompt) -> Unit {
        override fun invoke(it: GeneratePrompt) {
            when(it.state) {
                2 -> {
                    // The counter is reset only after success has run, so a new loop started
                    // inside success still sees the old count.
                    success(it);viewModel.promptRetryCount = 0
                }
                3 -> {
                    fail();viewModel.promptRetryCount = 0
                }
                else -> {
                    // This path counts toward maxPromptRetries just as a failed request does.
                    viewModel.scheduleRequestPrompt(genImgLogId, success = success, fail = fail)
                }
            }
        }
    }

    /**
     * Any request error, whatever its code or message, is treated like a pending state and polls
     * again.
     */
    class RequestPromptFailHandler(
        private val viewModel: CreateVPPollingViewModel,
        private val genImgLogId: String,
        private val success: (GeneratePrompt) -> Unit,
        private val fail: () -> Unit
    ) : (Int, String) -> Unit {
        override fun invoke(code: Int, message: String) {
            viewModel.scheduleRequestPrompt(genImgLogId, success = success, fail = fail)
        }
    }

    /**
     * Runs one image-state poll and passes along success, fail and timeout for any later
     * reschedule.
     */
    private class CheckGenImgStateRunnable(
        private val viewModel: CreateVPPollingViewModel,
        private val genImgLogId: String,
        private val success: (GeneratedImgResult) -> Unit,
        private val fail: () -> Unit,
        private val timeout: () -> Unit
    ) : Runnable {
        override fun run() {
            viewModel.launchRequest({
                viewModel.queryCheckState(genImgLogId)
            }, success = CheckStateOfGenImgResultHandler(
                success,
                viewModel,
                fail,
                genImgLogId,
                timeout
            ),
                error = CheckStateOfGenImgFailHandler(
                    viewModel,
                    genImgLogId,
                    success,
                    fail,
                    timeout
                )
            )
        }
    }

    class CheckStateOfGenImgResultHandler(
        private val success: (GeneratedImgResult) -> Unit,
        private val viewModel: CreateVPPollingViewModel,
        private val fail: () -> Unit,
        private val genImgLogId: String,
        private val timeout: () -> Unit
    ) : (GeneratedImgResult) -> Unit {
        override fun invoke(it: GeneratedImgResult) {
            // With the confirm-back flag set, the result is dropped: no callback runs, nothing is
            // rescheduled and the counter is not reset, so the loop stops here.
            if (AppSession.isConfirmBackFlag()) {
                return
            }
            // 2: generation finished, 3: generation failed, otherwise keep polling
            when(it.state) {
                2 -> {
                    // If the creation screen is on top, the result goes to success; otherwise a
                    // banner shows the first detail's image and the shared result view model
                    // fetches the full images for the flow id.
                    val topActivity = ActivityStack.getInstance()?.topActivity
                    if (topActivity is CreateVPActivity) {
                        success(it)
                    } else {
                        viewModel.showTopDialog(topActivity, it.details[0], true)
                        SocialViewModelManager.pollingVPResultViewModel.queryGenImgResult(it.flowId)
                    }
                    viewModel.checkRetryCount = 0
                }
                3 ->{
                    // Failure shows the failure banner over whichever activity is on top and then
                    // calls fail.
                    viewModel.showTopDialog(ActivityStack.getInstance()?.topActivity, null, false)
                    fail()
                    viewModel.checkRetryCount = 0
                }
                else -> {
                    viewModel.scheduleCheckState(genImgLogId, success = success, fail = fail, timeout = timeout)
                }
            }
        }
    }

    /**
     * Request errors poll again and use up the same retry budget as pending states.
     */
    class CheckStateOfGenImgFailHandler(
        private val viewModel: CreateVPPollingViewModel,
        private val genImgLogId: String,
        private val success: (GeneratedImgResult) -> Unit,
        private val fail: () -> Unit,
        private val timeout: () -> Unit
    ) : (Int, String) -> Unit {
        override fun invoke(code: Int, message: String) {
            viewModel.scheduleCheckState(genImgLogId, success = success, fail = fail, timeout = timeout)
        }
    }

    fun scheduleRequestPrompt (
        genImgLogId: String,
        delay: Long = 2_000L,
        success: (GeneratePrompt) -> Unit,
        fail: () -> Unit
    ) {
        // The cap is checked before incrementing. Starting from 0, calls one to ten each post a
        // poll, and the eleventh call runs fail and resets the count to 0.
        if (promptRetryCount == maxPromptRetries) {
            fail()
            promptRetryCount = 0
        } else {
            promptRetryCount += 1
            AppSession.getMainHandler().postDelayed(RequestPromptRunnable(this, genImgLogId, success, fail), delay)
        }
    }

    fun scheduleCheckState (
        genImgLogId: String,
        delay: Long = 3_000L,
        success: (GeneratedImgResult) -> Unit,
        fail: () -> Unit,
        timeout: () -> Unit
    ) {
        // Stops polling entirely, without calling timeout, while the confirm-back flag is set.
        if (AppSession.isConfirmBackFlag()) {
            return
        }
        if (checkRetryCount == maxCheckRetries) {
            // The stored log id is cleared before timeout is called, so timeout runs with it
            // already empty.
            AppSession.setLogId("")
            timeout()
            checkRetryCount = 0
        } else {
            checkRetryCount += 1
            AppSession.getMainHandler().postDelayed(CheckGenImgStateRunnable(this, genImgLogId, success, fail, timeout), delay)
        }
    }

    suspend fun queryRequestPrompt(genImgLogId: String): APIResponse<GeneratePrompt> {
        // The body carries only the log id under the key logId.
        return RequestServerApiInterface.getInstance().queryImageInterrogation(
            JsonRequestParams.Builder().let { builder ->
                builder.putString("logId", genImgLogId)
                builder.build().toRequestBody()
            }
        )
    }

    suspend fun queryCheckState(genImgLogId: String): APIResponse<GeneratedImgResult> {
        // The request body has the same shape as the prompt query; only the endpoint differs.
        return RequestServerApiInterface.getInstance().queryPelraLixCreateFlowLog(
            JsonRequestParams.Builder().let { builder ->
                builder.putString("logId", genImgLogId)
                builder.build().toRequestBody()
            }
        )
    }

    /**
     * Builds the top banner and shows it in the floating window; nothing happens without an
     * activity. A failure shows a fixed icon and the oops texts, and a success loads the image URL
     * through Glide.
     */
    fun showTopDialog(topActivity: Activity?, dataGenImgBean : GeneratedImgBean?, isSuccess: Boolean) {
        if (topActivity == null) return
        // Inflated without a parent because the view is handed to the floating window, not to the
        // activity's layout.
        @SuppressLint("InflateParams") val view = topActivity.layoutInflater.inflate(LayoutIds.dialog_pop_top_msg, null, false)
        if (!isSuccess) {
            view.findViewById<AngleImageView>(ViewIds.iv_head)!!.setBackgroundResource(DrawableRes.ic_launcher_social)
            view.findViewById<TextView>(ViewIds.tv_title)!!.text = topActivity.getString(StringResources.create_vp_oops)
            view.findViewById<TextView>(ViewIds.tv_content)!!.text = topActivity.getString(
                StringResources.create_vp_oops_info)
            // Clicking marks the banner as clicked, clears the log id, opens the creation screen
            // with fragment 3 and hides the window.
            view.setOnSingleClickListener {
                AppSession.setClickVPPollingBanner(true)
                AppSession.setLogId("")
                CreateVPActivity.startWithFragment(topActivity, "PopDlg", 3)
                (FloatWindowNew.getFloatWindow() as FloatWindowImpl).hide()
            }
        } else {
            // While the image loads, or if its URL is null, the default head icon is shown.
            Glide.with(view).load(dataGenImgBean?.imgUrl).placeholder(DrawableRes.icon_default_head).apply(ImageOptions.of(ImageTransforms.HEAD)).diskCacheStrategy(
                DiskCacheStrategy.ALL).into(view.findViewById<ImageView>(ViewIds.iv_head)!!)
            view.findViewById<TextView>(ViewIds.tv_title)!!.text = topActivity.getString(StringResources.create_vp_done_pop_title)
            view.findViewById<TextView>(ViewIds.tv_content)!!.text = topActivity.getString(
                StringResources.create_vp_done_pop_content)
            // Same as the failure click, but opens fragment 4.
            view.setOnSingleClickListener {
                AppSession.setClickVPPollingBanner(true)
                AppSession.setLogId("")
                CreateVPActivity.startWithFragment(topActivity, "PopDlg", 4)
                (FloatWindowNew.getFloatWindow() as FloatWindowImpl).hide()
            }
        }
        // The float window config gets this view at zero offset before the window attaches to the
        // activity.
        FloatWindowNew.builderLazy.value.let { config ->
            config.view = view
            config.setOffset(0, 0)
        }
        (FloatWindowNew.getFloatWindow() as FloatWindowImpl).onAttachActivity(topActivity)
        // The banner hides itself after four seconds, even if it was never clicked.
        AppSession.getMainHandler().postDelayed({ (FloatWindowNew.getFloatWindow() as FloatWindowImpl).hide() }, 4_000L)
        AppSession.setVPPollingView(true)
    }

    /**
     * Fetches every log of a flow and flattens their details in order into both lists; for
     * example, logs with 2 and 3 details give 5 images. On error, only fail runs and both lists
     * keep their contents.
     */
    fun queryGenImgResult(flowId: String, isSwitchPic: Boolean = false, success: ((List<GeneratedImgResult>) -> Unit)? = null, fail: (() -> Unit)? = null) {
        launchRequest({
            RequestServerApiInterface.getInstance().queryPelraLixCreateFlow(LoginUtils.buildRequestBody(
                b_2.b("flowId", flowId), "userId"))
        }, success = {
            generatedImgList.clear()
            val results = arrayListOf<GeneratedImgBean>()
            it.logs.forEach { dataResult->
                generatedImgList.addAll(dataResult.details)
                results.addAll(dataResult.details)
            }
            vpImageList.value = results
            success?.invoke(it.logs)
        }, error = { _, _ ->
            fail?.invoke()
        })
    }

}
