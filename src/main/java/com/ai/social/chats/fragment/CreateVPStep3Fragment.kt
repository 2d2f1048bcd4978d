/*
 * Runs the waiting screen while a creation job completes, from binding its views through polling
 * for the job's result. onCreateView binds the views by hand and onViewCreated wires the buttons,
 * then starts waiting. startWaiting sends a new creation request when no log id is stored;
 * otherwise it polls the stored log id directly. While polling, a 15-second animation drives the
 * mask width and the percent text through updateProgress. Success moves the flow to fragment index
 * 4, while failure or timeout shows the error view, whose retry resets the activity's fragments.
 * The log id is cleared after each start, so a later onHiddenChanged start sends a fresh request.
 */
package com.ai.social.chats.fragment

import analytics.EventTracker
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentWaitingCreateVpBinding
import app.resources.StringResources as LibStrings
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.databinding.ScanViewBinding
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.EmptyErrorView
import com.ai.social.chats.activity.CreateVPActivity
import com.ai.social.chats.vm.CreateVPViewModel
import com.ai.social.manager.SocialViewModelManager
import java.text.DecimalFormat

class CreateVPStep3Fragment : Fragment() {
    /**
     * Shared with the host activity, so the upload URL, draft description, tempCount,
     * fragmentIndex and tipsList are the activity's values.
     */
    val viewModel: CreateVPViewModel by activityViewModels()

    lateinit var binding: FragmentWaitingCreateVpBinding

    /**
     * Position in tipsList shown in the tips text; taps on the creating view advance it.
     */
    var tipIndex = DEFAULT_INDEX
    /**
     * Becomes true when the user taps retry and is passed to every later createHerOrHim call;
     * nothing here sets it back to false.
     */
    var retryPending = false

    fun startWaiting() {
        // An empty stored log id leads to a new creation request whose result supplies the log id
        // to poll; a stored id is polled without a new request.
        if (AppSession.getLogId().orEmpty().isEmpty()) {
            // The sixth argument is true only when an upload URL exists; the success lambda
            // receives an object whose logId is polled.
            viewModel.createHerOrHim(false,
                viewModel.uploadedUrl,
                viewModel.draftDescription,
                null,
                retryPending,
                viewModel.uploadedUrl.isNotEmpty(),
                {
                    // The animation stops at 0.99, so the text can show at most 99% until polling
                    // succeeds and updateProgress(1f) sets 100%.
                    val progressAnim = ValueAnimator.ofFloat(0.00f, 0.99f)
                    progressAnim.duration = 15000
                    val decimalFormat = DecimalFormat("#.00")
                    progressAnim.interpolator = AccelerateDecelerateInterpolator()
                    progressAnim.addUpdateListener { animation ->
                        decimalFormat.format(animation?.getAnimatedValue())
                        updateProgress(animation?.getAnimatedValue() as Float)
                    }
                    (binding.viewScanningVp.maskImage as ImageView).post {
                        // The width is read inside post, after layout, because an unmeasured view
                        // reports 0; tempCount then holds the full mask width used by
                        // updateProgress.
                        viewModel.tempCount = (binding.viewScanningVp.maskImage as ImageView).width
                        progressAnim.start()
                    }

                    SocialViewModelManager.pollingVPResultViewModel.scheduleCheckState(
                        it.logId, success = { flowId ->
                            if (progressAnim.isRunning) {
                                // Cancelling first means no animation frame runs after the 100%
                                // update below.
                                progressAnim.cancel()
                            }
                            updateProgress(1f)

                            SocialViewModelManager.pollingVPResultViewModel.queryGenImgResult(
                                flowId.flowId
                            )
                            viewModel.fragmentIndex.postValue(4)
                        }, fail = {
                            if (progressAnim.isRunning) {
                                progressAnim.cancel()
                            }

                            showCreateFailed()
                        }, timeout = {
                            if (progressAnim.isRunning) {
                                progressAnim.cancel()
                            }

                            showCreateFailed()
                        }
                    )
                }, fail = {
                    showCreateFailed()
                })
        } else {
            // Same animation as the request branch, started at once because the job already
            // exists.
            val progressAnim = ValueAnimator.ofFloat(0.00f, 0.99f)
            progressAnim.duration = 15000
            val decimalFormat = DecimalFormat("#.00")
            progressAnim.interpolator = AccelerateDecelerateInterpolator()
            progressAnim.addUpdateListener { animation ->
                decimalFormat.format(animation?.getAnimatedValue())
                updateProgress(animation?.getAnimatedValue() as Float)
            }
            (binding.viewScanningVp.maskImage as ImageView).post {
                viewModel.tempCount = (binding.viewScanningVp.maskImage as ImageView).width
                progressAnim.start()
            }

            // Polls the stored log id, which is read before it is cleared below.
            SocialViewModelManager.pollingVPResultViewModel.scheduleCheckState(
                AppSession.getLogId().orEmpty(), success = {
                    if (progressAnim.isRunning) {
                        progressAnim.cancel()
                    }
                    updateProgress(1f)

                    SocialViewModelManager.pollingVPResultViewModel.queryGenImgResult(
                        it.flowId
                    )
                    viewModel.fragmentIndex.postValue(4)
                }, fail = {
                    if (progressAnim.isRunning) {
                        progressAnim.cancel()
                    }

                    showCreateFailed()
                }, timeout = {
                    if (progressAnim.isRunning) {
                        progressAnim.cancel()
                    }

                    showCreateFailed()
                }
            )
        }

        // Runs right after either branch starts, without waiting for callbacks, so the next
        // startWaiting sends a new request.
        AppSession.setLogId("")
        viewModel.queryRealtimeTips()
    }

    /** Swaps the creating view for the error view, whose retry sends a fresh creation request. */
    private fun showCreateFailed() {
        binding.llCreatingView.hide()
        binding.emptyErrorView.show()
        EmptyErrorView.updateView(binding.emptyErrorView,
            DrawableRes.icon_syvinex_fail, getString(
                StringResources.create_vp_fail
            ), "", getString(LibStrings.retry)
        )
        // The flag is set before resetFragments, so the next request from this fragment is sent
        // with retryPending true.
        binding.emptyErrorView.tvErrorRetry.setOnSingleClickListener(onClickListener = {
            retryPending = true
            binding.emptyErrorView.hide()
            (requireActivity() as CreateVPActivity).resetFragments()
        })
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Float) {
        val maskImg = (binding.viewScanningVp.maskImage as ImageView)
        val layoutParams = maskImg.layoutParams
        // The mask narrows as progress grows: with tempCount 400 and progress 0.5 the width
        // becomes 200; from 0.97 on the width stays at its last value. The percent truncates, so
        // 0.505 shows 50%.
        if (progress < 0.97) {
            layoutParams.width = ((1 - progress) * viewModel.tempCount).toInt()
        }
        maskImg.invalidate()
        (binding.viewScanningVp.progressText as TextView).text = "${(progress * 100).toInt()}%"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each required view is looked up in turn, and viewId holds the current ID so the
        // exception names the first missing one.
        val view = inflater.inflate(LayoutIds.fragment_waiting_create_vp, container, false)
        var viewId = ViewIds.btn_create_in_bg
        val btnCreateInBgView = view.findViewById<TextView?>(viewId)
        if (btnCreateInBgView != null) {
            viewId = ViewIds.empty_error_view
            val emptyErrorView = view.findViewById<EmptyErrorView?>(viewId)
            if (emptyErrorView != null) {
                viewId = ViewIds.ll_creating_view
                val llCreatingView = view.findViewById<LinearLayout?>(viewId)
                if (llCreatingView != null) {
                    viewId = ViewIds.tips
                    val tips = view.findViewById<TextView?>(viewId)
                    if (tips != null) {
                        viewId = ViewIds.view_scanning_vp
                        val view_scanning_vp = view.findViewById<View?>(viewId)
                        if (view_scanning_vp != null) {
                            // The nested scan layout gets its own binding, which becomes the last
                            // field of the outer binding.
                            val viewScanningVp = ScanViewBinding.bind(view_scanning_vp)
                            binding = FragmentWaitingCreateVpBinding(
                                view as FrameLayout,
                                btnCreateInBgView,
                                emptyErrorView,
                                llCreatingView,
                                tips,
                                viewScanningVp
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId))
        )
    }

    /**
     * Each time the fragment is shown again, waiting restarts; since the log id was cleared, this
     * sends a new request.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startWaiting()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shown on every resume because showCreateFailed hides this view.
        binding.llCreatingView.show()
        val imgModel = viewModel.imgConfig
        // Only the exact code "1" selects the first image and the "her" text; any other value
        // selects the second.
        if ("1" == imgModel.configGenderCode) {
            (binding.viewScanningVp.modelImage as ImageView).setImageResource(DrawableRes.img_waiting_vp_0)
            (binding.viewScanningVp.tipsText as TextView).text =
                getString(StringResources.create_vp_waiting_her)
        } else {
            (binding.viewScanningVp.modelImage as ImageView).setImageResource(DrawableRes.img_waiting_vp_1)
            (binding.viewScanningVp.tipsText as TextView).text =
                getString(StringResources.create_vp_waiting_him)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Tracks the event and finishes the host activity; the polling scheduled in startWaiting
        // is not cancelled here.
        binding.btnCreateInBg.setOnSingleClickListener(onClickListener = {
            EventTracker.shared.track("CreateMateHangUp")
            requireActivity().finish()
        })

        binding.llCreatingView.setOnSingleClickListener(onClickListener = {
            tipIndex = if (tipIndex < (viewModel.tipsList.value?.size ?: 0) - 1) {
                tipIndex + 1
            } else {
                DEFAULT_INDEX
            }

            viewModel.tipsList.value?.getOrNull(tipIndex)?.let { binding.tips.text = it }
        })

        // First start after the views exist; later starts come from onHiddenChanged.
        startWaiting()
    }

    companion object {
        /**
         * Starting and wrap-around index for the tip cycle.
         */
        private const val DEFAULT_INDEX = 0
    }
}
