/*
 * Shows one picture full-screen from a ShowPicBean passed in the arguments, with up to three
 * actions under it: save to the gallery, share, and apply as a chat background. onCreateView
 * inflates the layout and builds the binding, onStart stretches the window to fill the screen, and
 * onViewCreated reads the bean, places the header below the status bar, picks the visible actions
 * from showType, wires their clicks and loads the image with Glide. Saving goes through
 * AiSocialImageUtils and savePic, sharing opens SharePictureDialog, and applying a background goes
 * through the view model and then publishes the bean to SocialViewModelManager. The click handlers
 * rely on showPic having been read first in onViewCreated.
 */
package com.ai.social.photowall.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import analytics.EventTracker
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.file.MediaSaver
import com.ai.lib.manager.AppState
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.manager.SocialViewModelManager
import com.ai.social.photowall.bean.ShowPicBean
import com.ai.social.photowall.vm.PhotoWallViewModel
import com.ai.social.view.HeaderPageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.viewbinding.ViewBindings
import app.databinding.SyviNexLoadingBinding
import imageoptions.ImageOptions
import imagetransforms.ImageTransforms
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import app.resources.StyleResources

/**
 * Expects the bean under the key "ShowPicTag"; without it showPic stays null, all three actions
 * are hidden and Glide is given an empty string.
 */
class ShowPictureDialog : DialogFragment() {

    /**
     * Set once in onViewCreated and read by every click handler and tracking method.
     */
    private var showPic : ShowPicBean? = null
    /**
     * Created on the first save tap and reused for later saves.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Scoped to this fragment by viewModels(), so it is discarded along with the dialog.
     */
    private val viewModel: PhotoWallViewModel by viewModels()

    // 使用 ViewBinding 替代 findViewById
    private lateinit var binding: SyviNexLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(STYLE_NORMAL, StyleResources.MatchWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment adds the returned view itself.
        val view = inflater.inflate(LayoutIds.dialog_show_pic, container, false)
        // 逐个查找必需的子 View，缺失时抛出异常
        var missingId = ViewIds.bar_title
        // missingId always holds the ID of the lookup in progress, so if a child is absent the
        // throw below names that first missing one; for example, with no iv_pic, the loop stops
        // there and the message names iv_pic.
        val barTitle = ViewBindings.findChildViewById(view, missingId) as HeaderPageView?
        if (barTitle != null) {
            val root = view as ConstraintLayout
            missingId = ViewIds.iv_pic
            val ivPic = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (ivPic != null) {
                missingId = ViewIds.iv_save
                val ivSave = ViewBindings.findChildViewById(view, missingId) as ImageView?
                if (ivSave != null) {
                    missingId = ViewIds.iv_share
                    val ivShare = ViewBindings.findChildViewById(view, missingId) as ImageView?
                    if (ivShare != null) {
                        missingId = ViewIds.iv_wallpaper
                        val ivWallpaper = ViewBindings.findChildViewById(view, missingId) as ImageView?
                        if (ivWallpaper != null) {
                            missingId = ViewIds.ll_save
                            val llSave = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
                            if (llSave != null) {
                                missingId = ViewIds.ll_share
                                val llShare = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
                                if (llShare != null) {
                                    missingId = ViewIds.ll_wallpaper
                                    val llWallpaper = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
                                    if (llWallpaper != null) {
                                        missingId = ViewIds.tv_save
                                        val tvSave = ViewBindings.findChildViewById(view, missingId) as TextView?
                                        if (tvSave != null) {
                                            missingId = ViewIds.tv_share
                                            val tvShare = ViewBindings.findChildViewById(view, missingId) as TextView?
                                            if (tvShare != null) {
                                                missingId = ViewIds.tv_wallpaper
                                                val tvWallpaper = ViewBindings.findChildViewById(view, missingId) as TextView?
                                                if (tvWallpaper != null) {
                                                    // 初始化 ViewBinding
                                                    binding = SyviNexLoadingBinding(
                                                        root, barTitle, root, ivPic, ivSave, ivShare,
                                                        ivWallpaper, llSave, llShare, llWallpaper,
                                                        tvSave, tvShare, tvWallpaper
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for a readable
        // error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()

        // 设置对话框不可取消
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(true)

        // 设置对话框全屏
        dialog?.window?.apply {
            // Done in onStart, once the dialog window exists, so this full-screen size overrides
            // the width the style gives.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // FLAG_SECURE keeps the window's content out of screenshots and screen recordings
            // while autoLoginEnabled is set.
            if(AppSession.autoLoginEnabled){
                addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and newer use the typed getParcelable; older versions only have the deprecated
        // untyped overload.
        showPic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("ShowPicTag", ShowPicBean::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("ShowPicTag")
        }

        // 应用沉浸式状态栏
        val params = binding.header.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = requireActivity().resources.getDimensionPixelSize(
            requireActivity().resources.getIdentifier("status_bar_height", "dimen", "android")
        )

        // The window covers the whole screen, so the header is pushed down by the status bar
        // height to stay visible.
        params.topMargin = statusBarHeight
        binding.header.layoutParams = params

        binding.header.imageViewBack.setOnSingleClickListener {
            dismiss()
        }

        // showType "0" shows all three actions and "1" shows only the wallpaper action; any other
        // value, including a null bean or null showType, hides all three.
        if(showPic?.showType == "0"){
            binding.llSave.show();
            binding.llWallpaper.show();
            binding.llShare.show();
        }else if(showPic?.showType == "1"){
            binding.llSave.hide();
            binding.llWallpaper.show();
            binding.llShare.hide();
        }else{
            binding.llSave.hide();
            binding.llWallpaper.hide();
            binding.llShare.hide();
        }

        // Does nothing when the bean or its imgUrl is null; otherwise the loading dialog stays up
        // until the download callback has saved the file.
        binding.llSave.setOnSingleClickListener {
            if(showPic==null|| showPic?.imgUrl==null){
                return@setOnSingleClickListener
            }
            if(loadingDialog==null){
                loadingDialog= LoadingDialog(requireActivity())
            }
            loadingDialog?.show();
            AiSocialImageUtils.saveImageToFile(showPic?.imgUrl ?: "") {
                // savePic gets the downloaded file's path, and its result decides whether tracking
                // logs "Success" or "Failed".
                val isSuccess=  savePic(it.path);
                loadingDialog?.dismiss();
                trackPhotoSave(isSuccess)
            }
        }

        // Sharing needs only a non-null imgUrl; the bean is handed to SharePictureDialog with two
        // empty strings and shown as a child fragment.
        binding.llShare.setOnSingleClickListener {
            if(showPic==null||showPic?.imgUrl==null){
                return@setOnSingleClickListener
            }
            // 分享图片
            val shareDialog = SharePictureDialog
                .newInstance(showPic!!, "", "")
            shareDialog.show(childFragmentManager, "SharePictureDialog")
        }

        binding.llWallpaper.setOnSingleClickListener {
            // Only pelraLixCode is required here; a null logId or showType is sent as an empty
            // string.
            if(showPic==null||showPic?.pelraLixCode==null){
                return@setOnSingleClickListener
            }
            viewModel.updateBackground(showPic!!.pelraLixCode!!, showPic!!.logId ?: "", showPic!!.showType ?: "",
                {
                    // Only the exact string "true" counts as success: the bean is published as the
                    // chat background, this dialog is dismissed and the host activity is finished.
                    // Any other value does nothing and logs nothing.
                    if (it == "true") {
                        SocialViewModelManager.phoneWallShareViewModel.chatBackData.setValue(showPic)
                        dismiss();
                        requireActivity().finish()
                        trackApplyToBg(true)
                    }
                },{
                    // The second callback is the failure path, which only logs the failed attempt.
                    trackApplyToBg(false)
                }
            )
        }

        // DiskCacheStrategy.ALL keeps both the original and the transformed image in the disk
        // cache.
        Glide.with(requireActivity())
            .asDrawable()
            .load(showPic?.imgUrl ?: "")
            .apply(ImageOptions.of(ImageTransforms.DEFAULT))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivPic)

        AiSocialImageUtils.saveImageToFile(showPic?.imgUrl ?: ""){

        }
    }

    /**
     * Copies the image at the given path into the gallery, passing isBroad through to MediaSaver,
     * and returns whether that worked. A toast reports the result only while the app is in the
     * foreground. It is posted through a new Main-dispatcher coroutine, so this can be called from
     * any thread.
     */
    fun savePic(it: String, isBroad: Boolean = true): Boolean {
        val context = AppSession.application
        val isSuccess = MediaSaver.saveImageToGallery(context, 0, it, "social_as", isBroad)
        // Double-checked locking creates the shared AppState once, even if two threads get here
        // together.
        if (AppState.instance == null) {
            synchronized(AppState::class.java) {
                if (AppState.instance == null) {
                    AppState.instance = AppState()
                }
            }
        }
        // A freshly created AppState gives whatever foreground value it starts with.
        val isForeground = AppState.instance!!.foreground
        if (isForeground) {
            CoroutineScope(Dispatchers.Main).launch {
                if (isSuccess) {
                    Toast.makeText(
                        context,
                        context.getString(StringResources.save_success),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(StringResources.save_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        return isSuccess
    }

    /**
     * Mate fields are read null-safely from SocialViewModelManager.pelraLixMate, so they are
     * logged as null when there is no mate, while a missing dressCode is logged as "".
     */
    private fun trackPhotoSave(state: Boolean){
        val stateStr = if(state) "Success" else "Failed"
        EventTracker.logEvent(
            "PhotoSave",
            "mateId" to SocialViewModelManager.pelraLixMate?.mateId,
            "mateLevel" to SocialViewModelManager.pelraLixMate?.mateLevel,
            "mateStyle" to SocialViewModelManager.pelraLixMate?.mateStyle,
            "mateGender" to SocialViewModelManager.pelraLixMate?.mateGender,
            "picId" to (showPic?.dressCode ?: ""),
            "state" to stateStr
        )
    }
    private fun trackApplyToBg(state: Boolean){
        val stateStr = if(state) "Success" else "Failed"
        val pelraLixMate = SocialViewModelManager.pelraLixMate
        // Wallpaper is shown only for showType "0" and "1", so in practice "0" logs "Channel" and
        // "1" logs "Dream".
        val location =if(showPic?.showType == "0") "Channel" else "Dream"
        EventTracker.logEvent(
            "PhotoApplyToBg",
            "mateId" to pelraLixMate?.mateId,
            "mateLevel" to pelraLixMate?.mateLevel,
            "mateStyle" to pelraLixMate?.mateStyle,
            "mateGender" to pelraLixMate?.mateGender,
            "picId" to (showPic?.dressCode ?: ""),
            "location" to location,
            "state" to stateStr
        )
    }
}
