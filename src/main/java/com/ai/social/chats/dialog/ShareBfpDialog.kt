/*
 * Shows a full-screen card with a user's avatar, name, rank, score and description, read from the
 * Parcelable stored under SHARE_BEAN in the arguments, and defines shareListener for a SharePanel.
 * A share result comes by one of two routes: direct success or failure callbacks from the panel,
 * or, after the system share sheet, PageExitObserver calling onPageExitResult once
 * awaitingExitResult is set. Both routes end in onShareResult, which logs an analytics event,
 * shows a toast and closes the dialog. onViewCreated also schedules delayed work on the root view
 * and clears old share files.
 */
package com.ai.social.chats.dialog

import analytics.EventTracker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import pagecallback.PageExitCallback
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.network.server.response_model.BFPUserInfoBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.social.photowall.view.SharePanel
import com.ai.social.utils.pageexit.PageExitObserver
import androidx.viewbinding.ViewBindings
import app.databinding.ShareBfpBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import share.ShareCleaner
import app.resources.StyleResources
import java.io.File
import kotlin.Pair

class ShareBfpDialog : DialogFragment(), PageExitCallback {
    lateinit var binding: ShareBfpBinding
    lateinit var dataBean: BFPUserInfoBean
    var loadingDialog: LoadingDialog? = null
    var sharing = false
    var shareView: SharePanel? = null
    /**
     * Created in onCreate with this dialog as its callback; shareListener reads it, so share
     * callbacks must not arrive before onCreate.
     */
    lateinit var pageExitObserver: PageExitObserver
    var shareListener: SharePanel.ShareActionListener = object : SharePanel.ShareActionListener{
        override fun onSystemShareStart(platfrom: String) {
            // The system share sheet reports no result directly, so the observer is armed to
            // report one later through onPageExitResult.
            pageExitObserver.awaitingExitResult = true
        }

        override fun onAppShareSuccess(platfrom: String) {
            onShareResult(true)
        }

        override fun onAppShareFailed(platfrom: String) {
            onShareResult(false)
        }
        // Save results are ignored and do not close the dialog.
        override fun onSave(success: Boolean) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
        pageExitObserver = PageExitObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = LayoutInflater.from(context).inflate(LayoutIds.dialog_share_bfp, container, false)
        // Finds a required child view, throwing when the layout lacks it
        fun requireChild(id: Int): View = ViewBindings.findChildViewById(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val animationView = requireChild(ViewIds.animation_view) as LottieAnimationView
        val ivBfpAvatar = requireChild(ViewIds.iv_bfp_avatar) as AngleImageView
        val layoutShareView = requireChild(ViewIds.layout_share_view) as ConstraintLayout
        val llShare = requireChild(ViewIds.ll_share) as ConstraintLayout
        val shareList = requireChild(ViewIds.shareList) as RecyclerView
        val tvBfpDesc = requireChild(ViewIds.tv_bfp_desc) as TextView
        val tvBfpRank = requireChild(ViewIds.tv_bfp_rank) as TextView
        val tvBfpValue = requireChild(ViewIds.tv_bfp_value) as TextView
        val tvShare = requireChild(ViewIds.tv_share) as TextView
        val tvUserName = requireChild(ViewIds.tv_user_name) as TextView
        binding = ShareBfpBinding(
            rootView as ConstraintLayout, animationView, ivBfpAvatar, layoutShareView, llShare, shareList,
            tvBfpDesc, tvBfpRank, tvBfpValue, tvShare, tvUserName
        )
        return binding.root
    }

    override fun onPageExitResult(success: Boolean) {
        onShareResult(success)
    }

    /**
     * Logs state as the boolean and from as boyfriendPower, then picks the success or failure
     * string for the toast.
     */
    fun onShareResult(success: Boolean) {
        EventTracker.trackEvent("AppShare", Pair("state", success), Pair("from", "boyfriendPower"))
        val message = getString(if (success) StringResources.share_success else StringResources.share_failed)
        ToastUtils.showToastWithState(message, success)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (AppSession.autoLoginEnabled) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed getParcelable overload exists from API 33 (TIRAMISU); older versions use the
        // untyped form.
        val tmpData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("SHARE_BEAN", BFPUserInfoBean::class.java)
        } else {
            arguments?.getParcelable<BFPUserInfoBean>("SHARE_BEAN")
        }
        // Without a bean the dialog closes at once, before dataBean is assigned, so nothing after
        // this point may run on that path.
        if (tmpData == null) {
            dismiss()
            return
        }
        dataBean = tmpData
        val requestManager = Glide.with(this)
        val request = requestManager.load(dataBean.userIconUrl)
        // The default head drawable is shown both while loading and when the avatar load fails.
        val options = request.placeholder(DrawableRes.icon_default_head).error(DrawableRes.icon_default_head)
        options.into(binding.ivBfpAvatar)

        binding.tvUserName.text = dataBean.userName
        binding.tvBfpRank.text = getString(StringResources.bfp_rank, dataBean.scoreRank)
        binding.tvBfpValue.text = dataBean.scoreTotalNum.toString()
        binding.tvBfpDesc.text = dataBean.description

        context?.let {
            // Built only when a context is attached; the posted task runs 200 ms later, before the
            // 300 ms task below, because both go through the same main-thread queue.
            loadingDialog = LoadingDialog(it)
            binding.root.postDelayed(androidx.activity.e_2(this, 5), 200)
        }

        val timestamp = System.currentTimeMillis()
        val fileName = "share_$timestamp"
        // The millisecond timestamp gives each opening its own file, named share_<millis>.png
        // under cacheDir/app_share.
        val  cachePath = AppSession.application.cacheDir.absolutePath + "/app_share/" + fileName + ".png"
        val file = File(cachePath)
        // Runs on the main thread 300 ms later with this dialog, the path string and a File for
        // the same path.
        binding.root.postDelayed(ShareBfpImageRunnable(this, cachePath, file), 300)

        // A tap on the root closes the dialog; child views that have their own click handlers take
        // their taps first.
        binding.root.setOnSingleClickListener { dismiss() }

        ShareCleaner.clean(requireContext())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
