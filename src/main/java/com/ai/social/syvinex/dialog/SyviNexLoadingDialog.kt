/*
 * Shows a full-screen, non-cancelable screen while a dress-change request runs, and lets the user
 * retry or leave if it fails. onCreateView looks up and null-checks every view, builds the
 * binding, moves the header below the status bar, enters the loading state and wires the buttons.
 * Retry sends the stored bean again through the shared commonSyviNexViewModel, and its syviNexFail
 * LiveData is observed. updateState reads the lateinit binding, so it works only after
 * onCreateView has run. dismiss stops the animation, and onStart sizes and locks the window each
 * time the dialog starts.
 */
package com.ai.social.syvinex.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.databinding.SyviNexLoadingBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StyleResources

import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.activity.LiveDataObserver
import com.ai.social.syvinex.bean.SyviNexLoadingBean
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.view.HeaderPageView
import androidx.viewbinding.ViewBindings

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

/**
 * Full-screen loading dialog for a dress change. It keeps the request in its arguments, so retry
 * can send it again and the system can re-create the dialog.
 */
class SyviNexLoadingDialog() : DialogFragment() {

    /**
     * Stores the bean under the same "loadingBean" key that the getter reads. If only the
     * no-argument constructor runs, no arguments are set and the getter throws.
     */
    constructor(loadingBean: SyviNexLoadingBean) : this() {
        arguments = Bundle().apply { putSerializable("loadingBean", loadingBean) }
    }

    /**
     * The bean is read from the arguments on every access, so a retry after re-creation still
     * sends the original bean. The suppression covers the deprecated getSerializable overload.
     */
    @Suppress("DEPRECATION")
    val loadingBean: SyviNexLoadingBean
        get() = requireArguments().getSerializable("loadingBean") as SyviNexLoadingBean

    lateinit var binding: SyviNexLoadingBinding
    /**
     * Replaced each time the dialog enters the loading state and stopped in dismiss. It stays null
     * until the first updateState(0).
     */
    var lottieDrawable: APNGDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the Dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.dialog_dress_up_loading, null, false)
        // Each required view is looked up and null-checked before the binding is built, so a
        // layout that lacks an id fails here with that id's resource name.
        val barTitle = ViewBindings.findChildViewById(view, ViewIds.bar_title) as HeaderPageView?
            ?: throw missingViewException(view, ViewIds.bar_title)
        val constantWaiting = ViewBindings.findChildViewById(view, ViewIds.constant_waiting) as ConstraintLayout?
            ?: throw missingViewException(view, ViewIds.constant_waiting)
        val constantWaitingBottom =
            ViewBindings.findChildViewById(view, ViewIds.constant_waiting_bottom) as ConstraintLayout?
                ?: throw missingViewException(view, ViewIds.constant_waiting_bottom)
        val ivFail = ViewBindings.findChildViewById(view, ViewIds.iv_fail) as ImageView?
            ?: throw missingViewException(view, ViewIds.iv_fail)
        val ivLoading = ViewBindings.findChildViewById(view, ViewIds.iv_loading) as ImageView?
            ?: throw missingViewException(view, ViewIds.iv_loading)
        val llRetry = ViewBindings.findChildViewById(view, ViewIds.ll_retry) as LinearLayoutCompat?
            ?: throw missingViewException(view, ViewIds.ll_retry)
        val tvBack = ViewBindings.findChildViewById(view, ViewIds.tv_back) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_back)
        val tvBackstageChange = ViewBindings.findChildViewById(view, ViewIds.tv_backstage_change) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_backstage_change)
        val tvRetry = ViewBindings.findChildViewById(view, ViewIds.tv_retry) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_retry)
        val tvWaitContent = ViewBindings.findChildViewById(view, ViewIds.tv_wait_content) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_wait_content)
        val tvWaitFail = ViewBindings.findChildViewById(view, ViewIds.tv_wait_fail) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_wait_fail)
        val tvWaitIntro = ViewBindings.findChildViewById(view, ViewIds.tv_wait_intro) as TextView?
            ?: throw missingViewException(view, ViewIds.tv_wait_intro)
        binding = SyviNexLoadingBinding(
            view as ConstraintLayout,
            barTitle,
            constantWaiting,
            constantWaitingBottom,
            ivFail,
            ivLoading,
            llRetry,
            tvBack,
            tvBackstageChange,
            tvRetry,
            tvWaitContent,
            tvWaitFail,
            tvWaitIntro
        )

        //注意顶部距离
        binding.barTitle.let {
            // The top margin is set to the system status_bar_height dimen, so the header clears
            // the status bar in the match-parent window; for example, 24dp at density 3 gives 72
            // pixels.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            val resources = requireActivity().resources
            val status_bar_height_resourceId = resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            params.topMargin = resources.getDimensionPixelSize(status_bar_height_resourceId)
            it.layoutParams = params
        }

        //标题
        HeaderPageView.configure(binding.barTitle, title = getString(StringResources.dress_up))
        //加载
        updateState(DEFAULT_STATE)
        //返回
        binding.barTitle.imageViewBack.setOnSingleClickListener {
            // In the loading state the retry row is hidden, so back also finishes the host
            // activity. In the failure state, back only closes the dialog.
            dismiss()
            if (binding.llRetry.visibility != View.VISIBLE) {
                requireActivity().finish()
            }
        }
        binding.tvBackstageChange.setOnSingleClickListener {
            // This button is shown only in the loading state, and it closes both the dialog and
            // the host activity.
            dismiss()
            requireActivity().finish()
        }
        binding.tvBack.setOnSingleClickListener {
            // Closes only the dialog and leaves the host activity open.
            dismiss()
        }
        binding.tvRetry.setOnSingleClickListener {
            // Sends the same bean from the arguments again, tagged "DressPg".
            SocialViewModelManager.commonSyviNexViewModel
                .syviNex(loadingBean, "DressPg")
        }
        // The observer is bound to this dialog's lifecycle, so it is removed when the dialog is
        // destroyed.
        SocialViewModelManager.commonSyviNexViewModel.syviNexFail
            .observe(this, LiveDataObserver(this, 1))
        return when (binding.flag) {
            0 -> {
                binding.root
            }
            else -> {
                binding.root
            }
        }
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        // getResourceName returns the "package:id/name" form, so the message names the exact view
        // that is missing.
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * 0 加载中
     * 1 加载失败
     */
    fun updateState(position: Int) {
        // The waiting container is shown for every state, but a value other than 0 or 1 changes
        // nothing else.
        binding.constantWaiting.show()
        when (position) {
            DEFAULT_STATE -> {
                binding.tvBackstageChange.show()
                binding.llRetry.hide()
                binding.ivLoading.visibility = View.VISIBLE
                binding.ivFail.visibility = View.INVISIBLE
                binding.tvWaitContent.visibility = View.VISIBLE
                binding.tvWaitFail.visibility = View.INVISIBLE
                //加载更新
                val lottieAssetImage =
                    AssetStreamLoader(requireActivity(), "curtain_loading_lottie.png")
                // Each call with state 0 builds a new drawable from the asset and replaces the
                // previous reference.
                lottieDrawable = APNGDrawable(lottieAssetImage)
                // The library in use (animation 3.0.5) has no resetAfterDetach switch, so the
                // drawable keeps its default handling when the view detaches.
                // A limit of Int.MAX_VALUE keeps it looping until it is stopped in dismiss.
                lottieDrawable?.setLoopLimit(Int.MAX_VALUE)
                binding.ivLoading.setImageDrawable(lottieDrawable)
                lottieDrawable?.start()
            }
            1 -> {
                // In the failure state the backstage button gives way to the retry row, and this
                // also changes what the header back button does.
                binding.tvBackstageChange.hide()
                binding.llRetry.show()
                binding.ivLoading.visibility = View.INVISIBLE
                binding.ivFail.visibility = View.VISIBLE
                binding.tvWaitContent.visibility = View.INVISIBLE
                binding.tvWaitFail.visibility = View.VISIBLE
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // If onCreateView never ran, lottieDrawable is still null and this cleanup is skipped.
        lottieDrawable?.run {
            stop()
            // The drawn frame is private to the drawable; stopping the decoder releases it on the
            // decoder's worker thread.
            frameSeqDecoder.stop()
        }
    }

    override fun onStart() {
        super.onStart()
        // Neither the back key nor a touch outside closes the dialog, so only its buttons can
        // dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            if (AppSession.autoLoginEnabled) {
                // When autoLoginEnabled is set, FLAG_SECURE keeps the window out of screenshots
                // and off non-secure displays.
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    companion object {
        /**
         * Marks the loading state; updateState uses the literal 1 for the failure state.
         */
        const val DEFAULT_STATE = 0
    }


}
