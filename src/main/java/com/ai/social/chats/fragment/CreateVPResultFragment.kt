/*
 * Shows the generated-image results: a banner pager filled from a shared polling view model,
 * bottom controls switched by view-model LiveData, a regenerate path and a confirm path.
 * onCreateView builds the binding by hand, and it must run before onViewCreated, which wires the
 * observers and click listeners that read that binding. Regenerate compares the user's balance
 * with requiredCoins, which the regeneratePrice observer sets. It then calls createHerOrHim and
 * polls with scheduleCheckState, while a ValueAnimator drives updateScanProgress using
 * viewModel.tempCount. Confirm downloads viewModel.pelraLixIconUrl on a worker thread, crops it
 * square, saves it to the gallery, uploads it and posts fragmentIndex.
 */
package com.ai.social.chats.fragment

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import analytics.EventTracker
import app.resources.StringResources as CommonStrings
import app.databinding.FragmentCreateVpResultBinding
import app.databinding.ScanViewBinding
import app.resource2.DrawableRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import transformer.BannerPageTransformer

import com.ai.lib.dialog.CommonDialog
import com.ai.lib.file.MediaSaver
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.social_model.GeneratedImgBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AiSocialImageUtils
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.disable
import com.ai.lib.utils.enable
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.lib.view.BannerLayout
import com.ai.lib.view.DrawableTextView
import com.ai.social.chats.adapter.GeneratedImgAdapter
import com.ai.social.chats.vm.CreateVPPollingViewModel
import com.ai.social.chats.vm.CreateVPViewModel
import com.ai.social.manager.SocialViewModelManager
import com.example.loglib.AILog
import androidx.viewbinding.ViewBindings

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.internal.Ref

class CreateVPResultFragment : Fragment() {
    companion object {
        /**
         * Starting value for currentIndex, the position in viewModel.tipsList shown in the tips
         * text.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Scoped to the host activity through activityViewModels, so regenerateTimes, pelraLixIconUrl,
     * fragmentIndex and the other state written here are shared with the activity's other
     * fragments.
     */
    val viewModel: CreateVPViewModel by activityViewModels()
    /**
     * Taken from SocialViewModelManager rather than scoped to this fragment, so its lists outlive
     * this view. Code below reaches the same instance through
     * SocialViewModelManager.pollingVPResultViewModel as well.
     */
    val pollingViewModel: CreateVPPollingViewModel =
        SocialViewModelManager.pollingVPResultViewModel
    /**
     * The list handed to vpAdapter.submitList. It is cleared and refilled in place each time the
     * polling view model emits a new, different image list.
     */
    val generatedImgs: MutableList<GeneratedImgBean> = mutableListOf()
    /**
     * Created in onViewCreated before any observer or listener uses it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vpAdapter: GeneratedImgAdapter
    /**
     * Assigned only at the end of onCreateView, after every required child view has been found.
     */
    lateinit var binding: FragmentCreateVpResultBinding
    /**
     * Coins needed to regenerate. It stays 0 until regeneratePrice emits, so until then any
     * non-negative balance passes the check in the regenerate click handler.
     */
    var requiredCoins = 0

    /**
     * Finds the first MediaStore image whose display name equals displayName and deletes it. Both
     * upload callbacks call it with the cropped avatar's file name. With no match nothing happens.
     * A SecurityException is swallowed on Android 10 and above and rethrown on older versions.
     */
    fun deleteImageByName(displayName: String) {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        // The name is bound through selectionArgs instead of being spliced into the selection
        // string, so quotes in the name cannot change the query.
        val selection = "${MediaStore.Images.Media.DISPLAY_NAME} = ?"
        val selectionArgs = arrayOf(displayName)

        // Requires the fragment to be attached: context!! throws if it is not, for example when
        // the upload finishes after the fragment was detached.
        val contentResolver = context!!.contentResolver
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // The projection asks only for _ID, so this column is always present in the
                // cursor.
                val idColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val id = cursor.getLong(idColumn)
                // Appends the row id to the images collection URI, giving the single-item URI that
                // delete expects.
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                )
                try {
                    contentResolver.delete(uri, null, null)
                } catch (e: SecurityException) {
                    // On Android 10 and above the exception is kept from propagating. On older
                    // versions it is rethrown to the caller.
                    if (Build.VERSION.SDK_INT >=
                        Build.VERSION_CODES.Q
                    ) {
                        // Android 10 以上可能需要用户授权才能删除，这里不做处理
                        val recoverableSecurityException = e as? RecoverableSecurityException
                    } else {
                        throw e
                    }
                }
            }
        }
    }


    /**
     * Advanced by the tips click handler and wrapped back to 0 after the last tip.
     */
    var currentIndex = INITIAL_INDEX

    /**
     * Shrinks the scan mask as progress runs from 0 to 1, using width = (1 - progress) *
     * tempCount, where tempCount is the mask's full width captured before the animation. With
     * tempCount 1000 and progress 0.4, the width becomes 600 px. At 0.97 and above the width is
     * left as it was. The label truncates the percentage, so 0.995 shows 99%. Calling with 1f
     * shows 100%, and calling with 0f restores the full width.
     */
    @SuppressLint("SetTextI18n")
    fun updateScanProgress(progress: Float) {
        // 扫描图
        val lp = (binding.viewScanningVp.maskImage as View).layoutParams

        if (progress < 0.97) {
            lp.width = ((1 - progress) * viewModel.tempCount).toInt()
        }
        (binding.viewScanningVp.maskImage as View).invalidate()
        (binding.viewScanningVp.progressText as TextView).text = "${(progress * 100).toInt()}%"
    }


    /**
     * Inflates the layout and checks every required child with findChildViewById in a fixed order.
     * missingId always holds the id of the lookup in progress, so if one returns null the
     * exception names that view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            LayoutIds.fragment_create_vp_result,
            container,
            false
        )
        // 逐个查找布局中的控件，缺少任一控件时抛出异常
        var missingId = ViewIds.btn_change_vp
        val btnChangeVp = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (btnChangeVp != null) {
            missingId = ViewIds.btn_confirm_vp
            val btnConfirmVp = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (btnConfirmVp != null) {
                missingId = ViewIds.btn_create_in_bg
                val btnCreateInBg = ViewBindings.findChildViewById(view, missingId) as TextView?
                if (btnCreateInBg != null) {
                    missingId = ViewIds.btn_share_agree
                    val btnShareAgree = ViewBindings.findChildViewById(view, missingId) as CheckBox?
                    if (btnShareAgree != null) {
                        // The inflated root is cast to RelativeLayout and passed twice to the
                        // binding constructor: once as the root and once as a separate layout
                        // field.
                        val rootLayout = view as RelativeLayout
                        missingId = ViewIds.layout_bottom
                        val layoutBottom = ViewBindings.findChildViewById(view, missingId) as ConstraintLayout?
                        if (layoutBottom != null) {
                            missingId = ViewIds.rl_tips
                            val rlTips = ViewBindings.findChildViewById(view, missingId) as RelativeLayout?
                            if (rlTips != null) {
                                missingId = ViewIds.tab_three
                                val tabThree = ViewBindings.findChildViewById(view, missingId) as LinearLayout?
                                if (tabThree != null) {
                                    missingId = ViewIds.tips
                                    val tips = ViewBindings.findChildViewById(view, missingId) as TextView?
                                    if (tips != null) {
                                        missingId = ViewIds.tv_change_vp_price
                                        val tvChangeVpPrice = ViewBindings.findChildViewById(view, missingId) as DrawableTextView?
                                        if (tvChangeVpPrice != null) {
                                            missingId = ViewIds.tv_terms
                                            val tvTerms = ViewBindings.findChildViewById(view, missingId) as TextView?
                                            if (tvTerms != null) {
                                                missingId = ViewIds.view_scanning_vp
                                                val viewScanningVp = ViewBindings.findChildViewById(view, missingId) as View?
                                                if (viewScanningVp != null) {
                                                    // Binds the included scan view so its inner parts,
                                                    // such as maskImage, progressText, modelImage and
                                                    // scanImage, are reachable through
                                                    // binding.viewScanningVp.
                                                    val scanViewBinding = ScanViewBinding.bind(viewScanningVp)
                                                    missingId = ViewIds.view_vp_images
                                                    val viewVpImages = ViewBindings.findChildViewById(view, missingId) as BannerLayout?
                                                    if (viewVpImages != null) {
                                                        binding = FragmentCreateVpResultBinding(
                                                            rootLayout,
                                                            btnChangeVp,
                                                            btnConfirmVp,
                                                            btnCreateInBg,
                                                            btnShareAgree,
                                                            rootLayout,
                                                            layoutBottom,
                                                            rlTips,
                                                            tabThree,
                                                            tips,
                                                            tvChangeVpPrice,
                                                            tvTerms,
                                                            scanViewBinding,
                                                            viewVpImages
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Registers every observer with viewLifecycleOwner, so they stop when the view is destroyed,
     * even though pollingViewModel lives longer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 显示生成中效果的时候要用到的底部图片
        if (viewModel.imgConfig.configGenderCode == "1") {
            (binding.viewScanningVp.modelImage as ImageView).setImageResource(DrawableRes.img_waiting_vp_0)
        } else {
            (binding.viewScanningVp.modelImage as ImageView).setImageResource(DrawableRes.img_waiting_vp_1)
        }

        // 从轮询横幅进入时，恢复已重新生成的次数
        val fromBanner = AppSession.isClickVPPollingBanner()
        // When the user came in from the polling banner, the saved regenerate count is restored
        // from the private "social_sp" preferences. The key is the user id plus "_VPchangeTimes",
        // and it reads 0 when absent.
        if (fromBanner) {
            val key = AppSession.getUserId() + "_VPchangeTimes"
            AILog.tag("SpUtils").i("getSharedIntPreferences  $key")
            val times = AppSession.application.getSharedPreferences("social_sp", 0).getInt(key, 0)
            viewModel.regenerateTimes = times
        }
        // These requests fill the regeneratePrice and tipsList LiveData that the observers below
        // render.
        viewModel.getCreatePrice()
        vpAdapter = GeneratedImgAdapter(requireContext())
        viewModel.queryRealtimeTips()

        // Resumes fetching results for a pending flow id stored in the session. An empty or null
        // id skips the query.
        if (AppSession.getFlowId().orEmpty().isNotEmpty()) {
            SocialViewModelManager.pollingVPResultViewModel.queryGenImgResult(AppSession.getFlowId().orEmpty())
        }

        binding.viewVpImages.apply {
            // Autoplay is turned off, so pages change only when the user swipes.
            autoPlayEnabled = false

            // On every emission regenerateTimes is synced to the size of generatedImgList and the
            // regenerate price is refreshed. The pager is rebuilt only when the guard below
            // passes.
            pollingViewModel.vpImageList.observe(viewLifecycleOwner) { list ->
                if (pollingViewModel.generatedImgList.isNotEmpty() && pollingViewModel.generatedImgList.size > 0) {
                    viewModel.regenerateTimes = pollingViewModel.generatedImgList.size
                }
                // 保存重新生成的次数
                viewModel.getPriceForRegenVPImg()
                // Compares against pollingViewModel.generatedImgs, the last list applied. A repeat
                // emission, such as redelivery to a new view, does not rebuild the pager or log
                // the show event again.
                if (list?.isNotEmpty() == true && pollingViewModel.vpImageList.value!! != pollingViewModel.generatedImgs) {
                    pollingViewModel.generatedImgs = pollingViewModel.vpImageList.value!!
                    generatedImgs.clear()
                    generatedImgs.addAll(list)
                    // dp values are converted to px as density * dp + 0.5, truncated. At density
                    // 3, 20dp gives 60.5, stored as 60. One image gets 0 for the first two
                    // arguments and 20dp for the third. Two or more images get 32dp, 32dp and
                    // 16dp, and only three or more add BannerPageTransformer.
                    when (generatedImgs.size) {
                        1 -> {
                            setPageMargins(
                                0,
                                0,
                                (AppSession.application.resources.displayMetrics.density * 20f + 0.5f).toInt()
                            )
                        }

                        2 -> {
                            val margin =
                                (AppSession.application.resources.displayMetrics.density * 32f + 0.5f).toInt()
                            setPageMargins(
                                margin,
                                margin,
                                (AppSession.application.resources.displayMetrics.density * 16f + 0.5f).toInt()
                            )
                        }

                        else -> {
                            val margin =
                                (AppSession.application.resources.displayMetrics.density * 32f + 0.5f).toInt()
                            setPageMargins(
                                margin,
                                margin,
                                (AppSession.application.resources.displayMetrics.density * 16f + 0.5f).toInt()
                            )
                            compositePageTransformer.addTransformer(BannerPageTransformer())
                        }
                    }

                    // Selects the last image in the list.
                    vpAdapter.selectedPosition = generatedImgs.size - 1
                    vpAdapter.submitList(generatedImgs)

                    // Indexes generatedImgList with the adapter's position, so it needs at least
                    // as many entries as the submitted list; otherwise the lookup throws.
                    pollingViewModel.generatedImg =
                        pollingViewModel.generatedImgList[vpAdapter.selectedPosition]
                    // The selected image is the one confirm downloads, until a page change picks another.
                    viewModel.pelraLixIconUrl = pollingViewModel.generatedImg!!.imgUrl

                    // Redraws the last item so its selected state shows.
                    vpAdapter.notifyItemChanged(generatedImgs.size - 1)
                    val from = if (AppSession.isClickVPPollingBanner()) "Banner" else "CreateMate"
                    EventTracker.logEvent(
                        "CreateMatePicShow",
                        "state" to true,
                        "from" to from,
                        "img_url" to generatedImgs[generatedImgs.size - 1].imgUrl,
                        "is_sensitive" to generatedImgs[generatedImgs.size - 1].imgRisk
                    )
                    // Clears the banner flag and flow id after the first display, so a later visit
                    // is not treated as a banner entry and does not query the same flow again.
                    AppSession.setClickVPPollingBanner(false)
                    AppSession.setFlowId("")
                }
            }

            // A mutable int box shared with the page listener, so the listener can remember the
            // last page; -1 means no page has been seen yet.
            val index: Ref.IntRef = Ref.IntRef()
            index.element = -1
            // A ViewPager2's first child is its internal RecyclerView. That view's layoutManager
            // is handed to the listener.
            val layoutManager = (viewPager2.getChildAt(0) as RecyclerView).layoutManager
            pageChangeListener = CreateVPResultPageListener(index, this@CreateVPResultFragment, layoutManager)
            setAdapter(vpAdapter)
            setNestedScrollingEnabled(false)
        }
        // Submits the possibly still empty list, so the adapter is bound before the first polling
        // result arrives.
        vpAdapter.submitList(generatedImgs)

        // 重新生成的价格
        viewModel.regeneratePrice.observe(viewLifecycleOwner) { price ->
            binding.tvChangeVpPrice.text = price.toString()
            // Kept for the balance check in the regenerate click handler.
            requiredCoins = price
        }
        // 是否可以重新生成
        viewModel.canRegenVPImg.observe(viewLifecycleOwner) { can ->
            if (can == false) {
                // Only an explicit false disables both buttons. A null value falls through to the
                // else branch and enables them.
                binding.btnChangeVp.disable()
                binding.btnConfirmVp.disable()
            } else {
                binding.btnChangeVp.enable()
                binding.btnConfirmVp.enable()
            }
        }

        // 显示后台生成按钮时切换底部控件
        viewModel.showCreateInBackgroundIcon.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                // Two mutually exclusive sets of controls. True shows the generating-in-background
                // set, and anything else shows the result set with share, terms, price, change and
                // confirm.
                binding.btnCreateInBg.show()
                binding.tips.show()
                binding.tabThree.show()

                binding.btnShareAgree.hide()
                binding.tvChangeVpPrice.hide()
                binding.btnChangeVp.hide()
                binding.tvTerms.hide()
                binding.btnConfirmVp.hide()
            } else {
                binding.btnCreateInBg.hide()
                binding.tips.hide()
                binding.tabThree.hide()

                binding.btnShareAgree.show()
                binding.tvChangeVpPrice.show()
                binding.btnChangeVp.show()
                binding.tvTerms.show()
                binding.btnConfirmVp.show()
            }
        }

        // 同意分享的勾选框
        binding.btnShareAgree.setOnCheckedChangeListener(DisclosureCheckListener(this))

        // 点击重新生成
        binding.btnChangeVp.setOnSingleClickListener {
            // The check is strictly less-than: a balance of 10 against a price of 20 opens the
            // recharge dialog, while a balance of 20 proceeds.
            val userBalance = AppSession.getUserInfo().balance
            if (userBalance < requiredCoins) {
                val builder = CommonDialog.Builder(requireActivity())
                builder.title = getString(StringResources.balance_not_enough_tips)

                builder.leftButtonText = getString(CommonStrings.cancel)
                builder.leftClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }
                builder.rightButtonText = getString(StringResources.create_vp_recharge)
                builder.rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                    RechargeGuideDialog.showDialog(requireActivity().supportFragmentManager, "CreateMate")
                    dialog.dismiss()
                }
                // 创建并显示对话框
                val dialog = builder.create()
                dialog.show()
                // Stops the handler, so no generation starts without enough coins.
                return@setOnSingleClickListener
            } else {
                // Swaps the gallery for the scanning view before the request is sent.
                binding.viewVpImages.visibility = View.GONE
                (binding.viewScanningVp.rootView as View).visibility = View.VISIBLE

                // Setting the value on the main thread immediately notifies the observer above,
                // which switches to the background-generation controls.
                viewModel.showCreateInBackgroundIcon.value = true
                // Falls back to the session's flow id when the view model's is empty.
                // hasUploadedImg is true only when an uploaded URL exists.
                viewModel.createHerOrHim(true,
                    viewModel.uploadedUrl,
                    viewModel.draftDescription,
                    viewModel.flowId.ifEmpty { AppSession.getFlowId().orEmpty() },
                    hasUploadedImg = viewModel.uploadedUrl.isNotEmpty(),
                    success = {

                        //  生成请求返回回来之后，开始出现扫描效果，进度条返回之后进度条消失，扫描效果停止
                        binding.btnConfirmVp.disable()
                        binding.btnChangeVp.disable()
                        // 扫描进度条
                        val progressAnimator = ValueAnimator.ofFloat(0f, 0.99f)
                        progressAnimator.apply {
                            // Runs from 0 to 0.99 over 15 seconds, so the label stops at 99%
                            // unless polling succeeds while the animator runs and sets 1f.
                            duration = 15000
                            interpolator = AccelerateDecelerateInterpolator()
                            addUpdateListener { animation ->
                                val progress = animation.animatedValue as Float
                                updateScanProgress(progress)
                            }
                        }
                        (binding.viewScanningVp.maskImage as View).post {
                            // Posted so the width is read after layout. tempCount must hold the
                            // mask's full width before the animator starts, or updateScanProgress
                            // would scale from a stale value.
                            viewModel.tempCount = (binding.viewScanningVp.maskImage as View).width
                            // 启动进度动画
                            progressAnimator.start()
                        }
                        SocialViewModelManager.pollingVPResultViewModel.scheduleCheckState(
                            it.logId,
                            success = { it1 ->
                                if (progressAnimator.isRunning) {
                                    // Cancelling first keeps a late animation frame from
                                    // overwriting the 100% state.
                                    progressAnimator.cancel()
                                    updateScanProgress(1f)
                                }
                                SocialViewModelManager.pollingVPResultViewModel.queryGenImgResult(
                                    it1.flowId
                                )
                                ShareDataManager.userInfoViewModel.requestUserInfo()
                                vpAdapter.notifyDataSetChanged()
                                // 清除扫描效果
                                (binding.viewScanningVp.scanImage as View).clearAnimation()

                                // 扫描效果消失，生成画廊显示
                                binding.viewVpImages.show()
                                (binding.viewScanningVp.rootView as View).hide()

                                binding.btnConfirmVp.enable()
                                viewModel.showCreateInBackgroundIcon.value = false
                                binding.tips.hide()
                                binding.tabThree.hide()
                                binding.btnShareAgree.show()
                                binding.tvTerms.show()
                                if (viewModel.canRegenVPImg.value == true) {
                                    // Re-reads canRegenVPImg here, because its value may have
                                    // changed during generation.
                                    binding.btnChangeVp.enable()
                                } else {
                                    binding.btnChangeVp.disable()
                                }
                                updateScanProgress(0f)
                            },
                            fail = {
                                binding.viewVpImages.show()
                                (binding.viewScanningVp.rootView as View).hide()
                                if (progressAnimator.isRunning) {
                                    // Failure restores the gallery and re-enables both buttons
                                    // without checking canRegenVPImg.
                                    progressAnimator.cancel()
                                }
                                binding.btnConfirmVp.enable()
                                binding.btnChangeVp.enable()
                                viewModel.showCreateInBackgroundIcon.value = false
                            },
                            timeout = {
                                binding.viewVpImages.show()
                                (binding.viewScanningVp.rootView as View).hide()
                                if (progressAnimator.isRunning) {
                                    // Timeout restores the screen the same way failure does.
                                    progressAnimator.cancel()
                                }
                                binding.btnConfirmVp.enable()
                                binding.btnChangeVp.enable()
                                viewModel.showCreateInBackgroundIcon.value = false
                            })
                    }, fail = {
                        binding.viewVpImages.show()
                        (binding.viewScanningVp.rootView as View).hide()
                        binding.btnConfirmVp.enable()
                        binding.btnChangeVp.enable()
                        viewModel.showCreateInBackgroundIcon.value = false
                    })
                // The price refresh is requested right after the creation call, without waiting
                // for its result.
                viewModel.getPriceForRegenVPImg()
            }
        }

        // 确认形象：裁剪头像并保存、上传
        binding.btnConfirmVp.setOnSingleClickListener {
            // Signals through the shared view model that the description should be cleared.
            viewModel.notifyClearDesc.value = Unit

            // Network and file work run on a plain background thread, so the results are sent back
            // with postValue rather than setValue.
            Thread {
                val appSpecificDir =
                    AppSession.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val timestamp = System.currentTimeMillis().toString()
                val localFileName = "$timestamp.png"
                val dstFile = File(appSpecificDir, localFileName)

                val networkImageUrl =
                    viewModel.pelraLixIconUrl // 网络图片的 URL
                // Any exception while connecting or reading yields a null bitmap. decodeStream
                // also returns null for undecodable data. The finally block closes the stream and
                // disconnects in both cases.
                val image: Bitmap? = try {
                    val url = URL(networkImageUrl)
                    val connection =
                        url.openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.connect()
                    val input = connection.inputStream
                    try {
                        BitmapFactory.decodeStream(input)
                    } finally {
                        input.close()
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                AiSocialImageUtils.saveBitmap(
                    image,
                    dstFile.path
                )

                // decodeFile returns null when nothing decodable was written. The thread then ends
                // without uploading or posting fragmentIndex.
                val smallBitmap = BitmapFactory.decodeFile(dstFile.path) ?: return@Thread
                val croppedBitmap: Bitmap
                // Landscape images are cropped to a centered square: 1200x800 gives left 200 and
                // an 800x800 result. Portrait or square images keep the top square: 800x1200 gives
                // the top 800x800.
                if (smallBitmap.width > smallBitmap.height) {
                    val left = (smallBitmap.width - smallBitmap.height) / 2
                    croppedBitmap = Bitmap.createBitmap(
                        smallBitmap, left, 0,
                        smallBitmap.height, smallBitmap.height
                    )
                } else {
                    croppedBitmap = Bitmap.createBitmap(
                        smallBitmap, 0, 0,
                        smallBitmap.width, smallBitmap.width
                    )
                }
                // The file name comes from a second timestamp. deleteImageByName later looks up
                // this same name.
                val ts = System.currentTimeMillis().toString()
                val fileName = "$ts.png"
                val dstAvatarFile = File(appSpecificDir, fileName)
                AiSocialImageUtils.saveBitmap(
                    croppedBitmap,
                    dstAvatarFile.path
                )

                // The cropped file is copied to the gallery before upload. The later delete by
                // display name is aimed at that copy.
                val destFilePath = dstAvatarFile.path
                // 保存到相册
                MediaSaver.saveImageToGallery(
                    AppSession.application,
                    0,
                    destFilePath,
                    "social_as",
                    true
                )

                // If the fragment is no longer attached, the thread stops here and skips the
                // upload.
                val hostActivity = activity ?: return@Thread
                // Both callbacks delete the gallery copy and post step 5. Only a non-empty
                // uploaded key replaces pelraLixIconUrl; otherwise the downloaded image URL stays.
                viewModel.uploadToS3(hostActivity,
                    dstAvatarFile.path,
                    onUploaded = { url ->
                        deleteImageByName(fileName)
                        if (url.isNotEmpty()) {
                            //如果成功，会保留一份到viewModel中
                            viewModel.pelraLixIconUrl = "https://media-store.example/${url}"
                        }
                        // Step 5 opens once the avatar upload has ended, so the save sends its URL.
                        viewModel.fragmentIndex.postValue(5)
                    },
                    onFailure = {
                        deleteImageByName(fileName)
                        viewModel.fragmentIndex.postValue(5)
                    })
            }.start()
        }

        // Leaves by finishing the whole host activity.
        binding.btnCreateInBg.setOnSingleClickListener {
            // 挂断
            EventTracker.track("CreateMateHangUp")
            requireActivity().finish()
        }

        // 循环切换提示文案
        binding.creatCompleteLy.setOnSingleClickListener {
            // Cycles through the tips: with 3 tips the index runs 0, 1, 2, 0. A null list gives a
            // bound of -1, so the index resets to 0 and nothing is shown.
            if (currentIndex < (viewModel.tipsList.value?.size ?: 0) - 1) {
                currentIndex++
            } else {
                currentIndex = 0
            }
            viewModel.tipsList.value?.getOrNull(currentIndex)?.let { binding.tips.text = it }
        }
    }
}
