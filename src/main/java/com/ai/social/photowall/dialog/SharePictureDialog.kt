/*
 * Shows a full-screen dialog with a picture card and a share list, and reports share results.
 * newInstance packs the picture bean, share URL and source tag into arguments. onCreateView builds
 * the binding by hand, and onViewCreated reads the arguments and fills the card. It then looks for
 * a cached share image under the cache directory: if the image is there, showShareView runs at
 * once; if not, a delayed MultiActionRunnable gets the path. Share outcomes reach onShareResult
 * either from the SharePanel listener or from the PageExitCallback, and each outcome dismisses the
 * dialog.
 */
package com.ai.social.photowall.dialog

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareType
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.cache.ImageCacheUtils
import app.databinding.DialogSharePictureBinding
import pagecallback.PageExitCallback
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.DimenRes
import app.resource2.StringResources as StringRes
import app.resources.StyleResources
import analytics.EventTracker
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.view.AngleImageView
import com.ai.social.chats.vm.MultiActionRunnable
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.view.SharePanel
import com.ai.social.utils.pageexit.PageExitObserver
import com.ai.social.utils.SocialUtils
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import java.io.File

/**
 * Two steps must run in order before anything touches the fields below: onCreate creates
 * pageExitObserver, and onCreateView assigns binding.
 */
class SharePictureDialog : DialogFragment(), PageExitCallback {

    /**
     * Assigned only when every required child view is found in onCreateView, so onViewCreated and
     * showShareView can use it without a check.
     */
    lateinit var binding: DialogSharePictureBinding
    private var showPic: ShowPicBean? = null
    /**
     * Created in onViewCreated only when a context is present, so callers use it null-safely.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Checked 200 ms after the view is created; if it is still false then, the loading dialog
     * appears.
     */
    var imageReady = false
    /**
     * Created lazily on the first showShareView call and reused on later calls.
     */
    private var sharePanel: SharePanel? = null
    private var shareCallback: SharePanel.ShareActionListener = ShareCallback()
    private lateinit var pageExitObserver: PageExitObserver
    private var shareUrl = ""
    private var from = ""

    /**
     * This is true only when from is exactly "SharePelraLix"; it decides the share URL, the
     * slogan, the result toasts and the tracking events.
     */
    private val isPelraLix: Boolean
        get() = from == "SharePelraLix"

    companion object {
        /**
         * url and from may be null; onViewCreated turns a null url into an empty string and a null
         * from into "Other".
         */
        fun newInstance(showPicBean: ShowPicBean, url: String?, from: String?): SharePictureDialog {
            return SharePictureDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("TAG_SHOW_PIC", showPicBean)
                    putString("TAG_SHARE_URL", url)
                    putString("TAG_FROM", from)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the MatchWidthDialog style; onStart later widens the window to the full screen.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
        // Must be created here, because ShareCallback.onSystemShareStart writes to this lateinit
        // field.
        pageExitObserver = PageExitObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.dialog_share_picture, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its id
        var id = ViewIds.iv_vp_img
        val avatarImage = ViewBindings.findChildViewById(view, id) as AngleImageView?
        if (avatarImage != null) {
            id = ViewIds.layout_share_view
            val shareView = ViewBindings.findChildViewById(view, id) as ConstraintLayout?
            if (shareView != null) {
                id = ViewIds.ll_logo
                val logoLayout = ViewBindings.findChildViewById(view, id) as LinearLayoutCompat?
                if (logoLayout != null) {
                    id = ViewIds.ll_share
                    val footer = ViewBindings.findChildViewById(view, id) as LinearLayout?
                    if (footer != null) {
                        id = ViewIds.shareList
                        val shareList = ViewBindings.findChildViewById(view, id) as RecyclerView?
                        if (shareList != null) {
                            id = ViewIds.tv_share_vp_desc
                            val titleText = ViewBindings.findChildViewById(view, id) as TextView?
                            if (titleText != null) {
                                id = ViewIds.tv_share_vp_name
                                val subtitleText = ViewBindings.findChildViewById(view, id) as TextView?
                                if (subtitleText != null) {
                                    id = ViewIds.tvSlogan
                                    val actionText = ViewBindings.findChildViewById(view, id) as TextView?
                                    if (actionText != null) {
                                        binding = DialogSharePictureBinding(
                                            view as ConstraintLayout, avatarImage, shareView,
                                            logoLayout, footer, shareList, titleText, subtitleText, actionText
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first one that was not found, so the
        // exception names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // The back-key cancel flag is set first and the outside-touch flag second; both calls act
        // on the same Dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (AppSession.autoLoginEnabled) {
                // With auto-login on, FLAG_SECURE stops the window content from appearing in
                // screenshots or on non-secure displays.
                it.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 33 and above, the typed getParcelable overload is used; older releases use the
        // untyped call.
        showPic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("TAG_SHOW_PIC", ShowPicBean::class.java)
        } else {
            arguments?.getParcelable("TAG_SHOW_PIC")
        }
        shareUrl = arguments?.getString("TAG_SHARE_URL") ?: ""
        // A missing "TAG_FROM" becomes "Other", so isPelraLix is false.
        from = arguments?.getString("TAG_FROM") ?: "Other"
        // An empty dressName shows only the name. For example, pelraLixName "N" with dressName "D"
        // gives "N(D)". A null dressName does not count as empty, so it goes through the
        // buildString branch.
        binding.subtitleText.text =
            if (showPic?.dressName?.isEmpty() == true) showPic?.pelraLixName else buildString {
                append(showPic?.pelraLixName)
                append('(')
                append(showPic?.dressName)
                append(')')
            }
        binding.titleText.text = showPic?.dhSelfIntro
        Glide.with(binding.avatarImage).load(showPic?.imgUrl).into(binding.avatarImage)
        context?.let {
            loadingDialog = LoadingDialog(it)
            val rootLayout = binding.root
            // The 200 ms delay keeps the spinner hidden when the image becomes ready quickly.
            rootLayout.postDelayed({ if (!imageReady) loadingDialog?.show() }, 200)
        }
        val activateId: String = showPic?.pelraLixCode ?: "pelraLix"
        val dressId: String = showPic?.dressCode ?: "dressCode"
        val dirId: String = dressId.replace(" ", "_")
        // A missing code falls back to its default name, so no cached image can be reused
        val failed = activateId == "pelraLix" || dirId == "dressCode"
        // Example: pelraLixCode "A1" and dressCode "red dress" give
        // <cacheDir>/share/A1/red_dress.png.
        val requestPath = AppSession.context.cacheDir
            .absolutePath + "/share/" + activateId + "/" + "$dirId.png"
        val file = File(requestPath)
        // A fallback code or a missing file sends the path and File to MultiActionRunnable after
        // 300 ms. Otherwise the cached file is shared at once, and imageReady is set so the
        // delayed spinner check does nothing.
        if (failed || !file.exists()) {
            val rootLayout = binding.root
            rootLayout.postDelayed(MultiActionRunnable(this, requestPath, file, 1), 300)
        } else {
            showShareView(file.path)
            loadingDialog?.dismiss()
            this.imageReady = true
        }
        // A single click anywhere on the root view closes the dialog.
        binding.root.setOnSingleClickListener { dismiss() }
        // Clears the image cache's memory once the card image has been requested.
        ImageCacheUtils.clearMemory(requireContext())
    }

    fun showShareView(shareImgUrl: String?) {
        // Returns early once the fragment is detached, because the share list needs the activity.
        activity ?: return
        if (sharePanel == null) {
            sharePanel = SharePanel()
        }
        // sharePanel is known to be non-null here because of the assignment just above.
        sharePanel?.setupShareList(requireActivity(), binding.shareList, sharePanel!!.createShareItems(), shareCallback)
        binding.shareList.visibility = View.VISIBLE
        val resId =
            AppSession.context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Bottom padding equals the system navigation_bar_height dimension plus dp_34, which keeps
        // the footer clear of the navigation bar.
        val bottomPaddingPx =
            AppSession.context.resources.getDimensionPixelSize(resId) + resources.getDimensionPixelSize(DimenRes.dp_34)
        binding.footer.setPadding(0, 0, 0, bottomPaddingPx)

        val shareInfo = SparkShareInfo().apply {
            this.setShareImagePath(shareImgUrl)
            // The share is an image from a local file, so shareImgUrl is expected to be a file
            // path such as the cached PNG.
            this.setShareType(SparkShareType.IMAGE_LOCAL)
            if (isPelraLix) {
                this.setShareUrl(this@SharePictureDialog.shareUrl)
                // The share tag is the share URL with its placeholders filled for the "facebook"
                // channel. The untouched URL goes into setShareUrl.
                val shareTag: String =
                    SocialUtils.replaceUrlPlaceholders(
                        this@SharePictureDialog.shareUrl,
                        channel = "facebook"
                    )
                this.setShareTag(shareTag)
                binding.actionText.text = getString(StringResources.share_vp_slogan)
            } else {
                // Sources other than "SharePelraLix" share with the app name as the tag and no
                // URL.
                this.setShareTag(AppSession.context.getString(StringRes.app_name))
            }
        }
        sharePanel?.setShareInfo(shareInfo)
        binding.footer.setOnClickListener(SharePictureClickListener.instance)
    }

    /**
     * Entry point for PageExitCallback; it reports through the same path as the in-app share
     * callbacks.
     */
    override fun onPageExitResult(isSuccess: Boolean) {
        onShareResult(isSuccess)
    }

    private fun onShareResult(isSuccess: Boolean) {
        // Only the "SharePelraLix" source shows a success or failure toast; the dialog is
        // dismissed in every case.
        if (isPelraLix) {
            ToastUtils.showToastWithState(
                getString(
                    if (isSuccess) StringResources.share_success else StringResources.share_failed
                ), isSuccess
            )
        }
        dismiss()
    }

    /**
     * Handles the SharePanel events. Each handler sends a "MateShareRsp" event, but only for the
     * "SharePelraLix" source. The mate fields are read from SocialViewModelManager.pelraLixMate
     * and may be null.
     */
    inner class ShareCallback : SharePanel.ShareActionListener {
        override fun onSystemShareStart(platfrom: String) {
            // Marks the observer as awaiting a result, so the outcome of the system share can come
            // back through onPageExitResult.
            pageExitObserver.awaitingExitResult = true
            if (isPelraLix) {
                val bean =
                    SocialViewModelManager.pelraLixMate
                // The start event has no "state" entry; the success, failure and save events add
                // one.
                EventTracker.shared.trackEvent(
                    "MateShareRsp",
                    "mateId" to bean?.mateId,
                    "mateLevel" to bean?.mateLevel,
                    "mateStyle" to bean?.mateStyle,
                    "mateGender" to bean?.mateGender,
                    "platform" to platfrom
                )
            }
        }

        override fun onAppShareSuccess(platfrom: String) {
            // Dismisses the dialog first; the tracking below still runs, because dismiss does not
            // end this method.
            onShareResult(true)
            if (isPelraLix) {
                val bean =
                    SocialViewModelManager.pelraLixMate
                EventTracker.shared.trackEvent(
                    "MateShareRsp",
                    "mateId" to bean?.mateId,
                    "mateLevel" to bean?.mateLevel,
                    "mateStyle" to bean?.mateStyle,
                    "mateGender" to bean?.mateGender,
                    "platform" to platfrom,
                    "state" to "Success"
                )
            }
        }

        override fun onAppShareFailed(platfrom: String) {
            onShareResult(false)
            if (isPelraLix) {
                val bean =
                    SocialViewModelManager.pelraLixMate
                EventTracker.shared.trackEvent(
                    "MateShareRsp",
                    "mateId" to bean?.mateId,
                    "mateLevel" to bean?.mateLevel,
                    "mateStyle" to bean?.mateStyle,
                    "mateGender" to bean?.mateGender,
                    "platform" to platfrom,
                    "state" to "Failed"
                )
            }
        }

        override fun onSave(success: Boolean) {
            if (isPelraLix) {
                val bean =
                    SocialViewModelManager.pelraLixMate
                // Saving is reported with platform "local", and its state comes from the success
                // flag.
                EventTracker.shared.trackEvent(
                    "MateShareRsp",
                    "mateId" to bean?.mateId,
                    "mateLevel" to bean?.mateLevel,
                    "mateStyle" to bean?.mateStyle,
                    "mateGender" to bean?.mateGender,
                    "platform" to "local",
                    "state" to if (success) "Success" else "Failed"
                )
            }
        }
    }
}
