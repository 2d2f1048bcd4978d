/*
 * Shows a full-screen share dialog for content passed in as an AppShareBean, and reports whether
 * the share succeeded. onViewCreated reads the bean from the arguments, and initShare then picks
 * one of two paths. For picture shares, it loads an image with Glide into a card layout, renders
 * that layout to a PNG in the cache directory and hands the PNG to a SharePanel. Otherwise, it
 * opens the system text-share chooser. Results arrive through the SharePanel listener or through
 * PageExitObserver calling onPageExitResult, and both routes end in onShareResult, which tracks,
 * toasts, notifies the listener and dismisses.
 */
package com.ai.social.h5.event.jstoapp.dialog

import ai.spark.net.share.SparkShareInfo
import ai.spark.net.share.SparkShareType
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.social.h5.event.jstoapp.bean.AppShareBean
import com.ai.social.h5.event.jstoapp.bean.canSharePicture
import com.ai.social.h5.event.jstoapp.listener.OnExternalPageResultListener
import com.ai.social.photowall.view.SharePanel
import com.ai.social.utils.SocialUtils
import com.ai.social.utils.pageexit.PageExitObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.loglib.AILog
import databinding.DialogAppShareBinding
import app.cache.ImageCacheUtils
import java.io.File
import pagecallback.PageExitCallback
import app.resources.DimenRes
import app.resources.StyleResources
import app.resource2.LayoutIds
import app.resource2.StringResources
import analytics.EventTracker

/**
 * Implements PageExitCallback so the PageExitObserver built in onCreate can deliver system-share
 * results to onPageExitResult.
 */
class AppShareDialog : DialogFragment(), PageExitCallback {

    /**
     * Assigned in onCreateView; every later step reads it, so none of them may run before the view
     * exists.
     */
    private lateinit var binding: DialogAppShareBinding
    /**
     * Set in onViewCreated only after the bean is found in the arguments; the share methods and
     * listeners depend on that step having run.
     */
    private lateinit var dataBean: AppShareBean

    private var mShareView: SharePanel? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Set once the share image has been handed to the panel; the delayed loading-dialog show
     * checks it.
     */
    private var finishedLoading = false

    private lateinit var pageExitObserver: PageExitObserver

    /**
     * Set only in newInstance and not kept in the arguments bundle; with no listener, a result
     * reaches only the tracker and the toast.
     */
    private var shareCallback: OnExternalPageResultListener? = null

    companion object {
        const val TAG = "logEventInteract.logShareDialog"
        private const val PARAM_APP_SHARE_BEAN = "APP_SHARE_BEAN"

        /**
         * Stores the bean as a Parcelable under PARAM_APP_SHARE_BEAN, which onViewCreated reads
         * back.
         */
        fun newInstance(
            appShareBean: AppShareBean,
            callback: OnExternalPageResultListener
        ): AppShareDialog = AppShareDialog().apply {
            shareCallback = callback
            arguments = Bundle().apply {
                putParcelable(PARAM_APP_SHARE_BEAN, appShareBean)
            }
        }
    }

    /**
     * App-share outcomes go straight to onShareResult, while a system share only arms the
     * page-exit observer, whose later callback reports the result.
     */
    private val mShareListener =
        object : SharePanel.ShareActionListener {

            fun onAppShareStart(platfrom: String) {
                // 任何情况下都不进行处理
            }

            override fun onAppShareSuccess(platfrom: String) {
                onShareResult(true)
            }

            override fun onAppShareFailed(platfrom: String) {
                onShareResult(false)
            }

            override fun onSystemShareStart(platfrom: String) {
                pageExitObserver.awaitingExitResult = true
            }

            override fun onSave(isSuccess: Boolean) {
            }
        }

    /**
     * Renders the card layout to share_<millis>.png under cacheDir/app_share and passes the path
     * to doShareContent. It is called from both Glide callbacks, whether or not the image loaded.
     */
    fun createShareImage() {
        val shareFileName =
            "share_${System.currentTimeMillis()}"
        val friendShareImagePath =
            "${AppSession.application.cacheDir.absolutePath}/app_share/$shareFileName.png"

        val file = File(friendShareImagePath)
        if (!file.exists()) {
            // A new file is captured only after a 300 ms wait on the main thread; the loading
            // dialog is closed and finishedLoading is set only after the share panel is
            // configured.
            binding.root.postDelayed(
                {
                    var bitmap: Bitmap = AiSocialImageUtils.createBitmapFromView(binding.layoutShareView)
                    AiSocialImageUtils.saveBitmap(bitmap, friendShareImagePath)
                    doShareContent(dataBean.content, file.path)

                    mLoadingDialog?.dismiss()
                    finishedLoading = true
                },
                300
            )
        } else {
            doShareContent(dataBean.content, file.path)
            mLoadingDialog?.dismiss()
            finishedLoading = true
        }
    }

    /**
     * 分享内容
     */
    private fun doShareContent(content: String, imagePath: String?) {
        // Returns without showing anything when the fragment is detached, since requireActivity
        // below would throw.
        activity ?: return

        if (null == mShareView) {
            mShareView = SharePanel()
        }

        // 设置分享内容
        mShareView?.run {
            setupShareList(
                requireActivity(),
                binding.shareList,
                createShareItems(),
                mShareListener
            )
            binding.shareList.visibility = View.VISIBLE
            // Bottom padding is the system navigation bar height plus dp_34. For example, a 126 px
            // bar and a dp_34 of 102 px give 228 px, which keeps the share list above the
            // navigation bar.
            val navHeight =
                AppSession.application.resources
                    .getDimensionPixelSize(
                        AppSession.application.resources.getIdentifier(
                            "navigation_bar_height",
                            "dimen",
                            "android"
                        )
                    )
            val ll_share_bottom =
                navHeight + resources.getDimensionPixelSize(DimenRes.dp_34)
            binding.llShare.setPadding(0, 0, 0, ll_share_bottom)

            val shareInfo = SparkShareInfo()
            // A null or empty path falls back to a text share; otherwise the saved PNG is shared
            // as a local image. In both cases the content is used as the URL.
            if (TextUtils.isEmpty(imagePath)) {
                shareInfo.setShareType(SparkShareType.TEXT)
            } else {
                shareInfo.setShareType(SparkShareType.IMAGE_LOCAL)
                shareInfo.setShareImagePath(imagePath)
            }
            shareInfo.setShareUrl(content)
            shareInfo.setShareTag(SocialUtils.replaceUrlPlaceholders(content, channel = "facebook"))
            setShareInfo(shareInfo)
        }

        // Consuming clicks here keeps them from reaching the root view's listener from
        // onViewCreated, which would dismiss the dialog.
        binding.llShare.setOnClickListener {
            // 遮罩层点击后不触发关闭
        }
    }

    /**
     * 带图片分享
     */
    private fun doShareContentWithPicture() {
        // Only fills the card and starts the load; the share panel is set up later, by
        // createShareImage from the Glide callback.
        binding.layoutShareView.visibility = View.VISIBLE
        binding.llShare.visibility = View.VISIBLE
        binding.tvShareVpName.visibility = View.GONE
        binding.tvShareVpDesc.text = dataBean.intro
        Glide.with(binding.ivVpImg).load(dataBean.imgUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's usual failure handling to the target;
                    // the share card is still created, without the image.
                    createShareImage()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 图片加载完成后，开始生成分享卡片图片
                    createShareImage()
                    return false
                }
            }).into(binding.ivVpImg)
        binding.tvSlogan.text = dataBean.slogan

        // The spinner is scheduled for 200 ms, but finishedLoading is set at least 300 ms after
        // the image callback, so even an instant load shows it briefly before createShareImage
        // dismisses it. The image callback runs its dismiss only after that 300 ms wait, so
        // mLoadingDialog is already assigned by then.
        context?.let {
            mLoadingDialog = LoadingDialog(it)
            binding.root.postDelayed(
                {
                    // 当图片加载完成后，不在弹出进度条
                    if (!finishedLoading) {
                        mLoadingDialog?.show()
                    }
                },
                200
            )
        }
    }

    /**
     * 分享文字
     *
     * @param context 上下文
     * @param content 分享的具体文字内容
     */
    private fun doSystemShareContent(context: Context, content: String) {
        // Opens a text/plain ACTION_SEND chooser with no title; any exception is only printed, and
        // nothing in this method calls onShareResult.
        try {
            //创建分享意图
            var shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND)
            //设置分享文字
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            //设置分享内容的类型
            shareIntent.setType("text/plain")
            //创建分享对话框
            shareIntent = Intent.createChooser(shareIntent, null)
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The picture path clears the image memory cache before the Glide load. The text path launches
     * the chooser and arms the exit observer 200 ms later, so the result comes back through
     * onPageExitResult.
     */
    private fun initShare() {
        if (dataBean.canSharePicture()) {
            AILog.tag(TAG).d("doShareContentWithPicture")
            ImageCacheUtils.clearMemory(requireContext())
            doShareContentWithPicture()
        } else {
            AILog.tag(TAG).d("doShareContent")
            doSystemShareContent(requireContext(), dataBean.content)
            binding.root.postDelayed({
                // 使用页面退出监听器获取系统分享结果
                pageExitObserver.awaitingExitResult = true
            }, 200)
        }
    }

    /**
     * success: 是否分享成功
     */
    private fun onShareResult(success: Boolean) {
        EventTracker.track(
            "AppShare",
            "state" to success,
            "from" to dataBean.type
        )

        val shareResultMsg = getString(if (success) StringResources.share_success else StringResources.share_failed)
        ToastUtils.showToastWithState(shareResultMsg, success)

        // 触发H5
        shareCallback?.onExternalPageResult(success)
        // Dismisses after the listener is notified, so every result path closes the dialog.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            StyleResources.MatchWidthDialog
        )
        // Created here because the share listener and initShare both set awaitingExitResult on it,
        // and both run after onCreate.
        pageExitObserver = PageExitObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set here, before onViewCreated reads it.
        return LayoutInflater.from(context)
            .inflate(
                LayoutIds.dialog_app_share,
                container,
                false
            ).apply {
                binding = DialogAppShareBinding.bind(this)
            }
    }

    override fun onPageExitResult(success: Boolean) {
        // 活动页面退出时触发的回调
        onShareResult(success)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)
        // Sizes the window to full screen, and adds FLAG_SECURE when autoLoginEnabled, which keeps
        // the window out of screenshots and non-secure displays.
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            if (AppSession.autoLoginEnabled) {
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and later use the typed getParcelable; older versions use the deprecated untyped
        // overload.
        val bean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(PARAM_APP_SHARE_BEAN, AppShareBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(PARAM_APP_SHARE_BEAN)
        }

        // Without a bean, the dialog closes before dataBean is assigned, so initShare never runs.
        if (null == bean) {
            dismiss()
            return
        }
        dataBean = bean

        initShare()

        // A tap anywhere on the root closes the dialog, except inside llShare, whose own listener
        // consumes the click.
        binding.root.setOnSingleClickListener {
            dismiss()
        }
    }
}
