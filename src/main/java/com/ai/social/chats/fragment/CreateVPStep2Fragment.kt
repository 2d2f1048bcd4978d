/*
 * Second step of creating a VP. The user may pick a gallery image, which is cropped square and
 * uploaded, and types a description; generating sends the uploaded key to optimizePrompt and moves
 * the shared view model to step 3. The state lives in the activity-scoped CreateVPViewModel
 * (isCreating, uploadedUrl, draftDescription, fragmentIndex), so it outlives this fragment's view.
 * Picking, cropping and uploading run in that order through the two result launchers and the
 * handlers in the companion. isCreating blocks new picks and generate taps while a request runs,
 * and the posted timeout is removed on success, on upload failure and in onDestroyView.
 */
package com.ai.social.chats.fragment

import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentEditVpMoreInfoBinding
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.chats.ChatEventHandler
import com.ai.social.chats.SwitchingCallback
import com.ai.social.chats.activity.UCropActivity
import com.ai.social.chats.vm.CreateVPViewModel
import androidx.viewbinding.ViewBindings
import java.io.File

/**
 * description: 创建的第二步，上传基础图片（可选）并填写基础描述
 */
class CreateVPStep2Fragment : Fragment() {
    /**
     * Assigned only once onCreateView has found every required child view.
     */
    lateinit var binding: FragmentEditVpMoreInfoBinding
    /**
     * Shared with the activity, so the flags, the draft and the uploaded key outlive this
     * fragment's view.
     */
    val viewModel: CreateVPViewModel by activityViewModels()

    /** Shown while the picture upload or the prompt request is running. */
    var loadingDialog2: LoadingDialog? = null

    /** Resets the page if the upload or the prompt request takes too long. */
    private val timeoutRunnable by lazy { CreateVPTimeoutRunnable(this) }

    // Gallery pick; the result goes to onPhotoPicked through SwitchingCallback kind 1.
    private val pickPhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SwitchingCallback(this, 1))

    // Square crop in UCropActivity; the result goes to onCropResult through ChatEventHandler,
    // whose onActivityResult does not look at kind.
    @Suppress("UNCHECKED_CAST")
    private val cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult() as ActivityResultContract<Intent, Any?>,
        ChatEventHandler(this, 4)
    )

    companion object {
        const val STEP_INDEX: Int = 1

        /** Time allowed for the upload or the prompt request before the page is reset. */
        const val TIMEOUT_MILLIS = 60_000L

        /**
         * A picked gallery image is copied into the crop page; the cropped file is written to the
         * cache directory.
         */
        fun onPhotoPicked(fragment: CreateVPStep2Fragment, result: ActivityResult) {
            // A cancelled pick, or a result with no data Uri, does nothing.
            val source = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || source == null) {
                return
            }
            // The time-stamped name gives each crop its own file in the cache directory, so crops
            // never share a file.
            val output = Uri.fromFile(File(fragment.requireContext().cacheDir, "vp_base_${System.currentTimeMillis()}.jpg"))
            // The extras pass the source, the target and a 1:1 aspect ratio to the crop page under
            // its own key names.
            val intent = Intent(fragment.requireContext(), UCropActivity::class.java)
                .putExtra("com.social.ucrop.InputUri", source)
                .putExtra("com.social.ucrop.OutputUri", output)
                .putExtra("com.social.ucrop.AspectRatioX", 1f)
                .putExtra("com.social.ucrop.AspectRatioY", 1f)
            fragment.cropLauncher.launch(intent)
        }

        /**
         * The cropped picture is shown and uploaded to S3; its key becomes uploadedUrl. A missing
         * or failed crop leaves the page as it was.
         */
        fun onCropResult(fragment: CreateVPStep2Fragment, result: ActivityResult?) {
            // The output Uri is read back from the result, not taken from the one built in
            // onPhotoPicked.
            val output = result?.data?.getParcelableExtra<Uri>("com.social.ucrop.OutputUri")
            if (result?.resultCode != Activity.RESULT_OK || output == null) {
                return
            }
            fragment.run {
                binding.ivUploadBasePic.setImageURI(output)
                binding.ivAddImgSign.hide()
                binding.ivAvatarProgress.show()
                // The earlier key is dropped first. The failure callback never sets it, so after a
                // failed upload generating runs with an empty key and hasImg false.
                viewModel.uploadedUrl = ""
                viewModel.isTransferCancelled = false
                viewModel.isCreating = true
                // Posted before the upload starts. Both callbacks remove it and go through
                // runOnMainThread, so they touch the views on the main thread whatever thread the
                // upload answers on.
                AppSession.getMainHandler().postDelayed(timeoutRunnable, TIMEOUT_MILLIS)
                viewModel.uploadToS3(requireActivity(), output.path, { key ->
                    AppSession.runOnMainThread {
                        AppSession.getMainHandler().removeCallbacks(timeoutRunnable)
                        viewModel.uploadedUrl = key
                        viewModel.isCreating = false
                        binding.ivAvatarProgress.hide()
                    }
                }, {
                    AppSession.runOnMainThread {
                        AppSession.getMainHandler().removeCallbacks(timeoutRunnable)
                        viewModel.isCreating = false
                        binding.ivAvatarProgress.hide()
                        binding.ivAddImgSign.show()
                        ToastUtils.showToastWithState(getString(StringResources.create_vp_fail), false)
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_edit_vp_more_info, container, false)
        // missingId holds the last id looked up, so the exception names the first required view
        // that was not found.
        var missingId = ViewIds.btn_change_prev
        val btnChangePrev = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (btnChangePrev != null) {
            missingId = ViewIds.btn_gen_vp
            val btnGenVp = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (btnGenVp != null) {
                missingId = ViewIds.et_based_txt
                val etBasedTxt = ViewBindings.findChildViewById(view, missingId) as EditText?
                if (etBasedTxt != null) {
                    missingId = ViewIds.iv_add_img_sign
                    val ivAddImgSign = ViewBindings.findChildViewById(view, missingId) as ImageView?
                    if (ivAddImgSign != null) {
                        missingId = ViewIds.iv_avatar_progress
                        val ivAvatarProgress = ViewBindings.findChildViewById(view, missingId) as ImageView?
                        if (ivAvatarProgress != null) {
                            missingId = ViewIds.iv_progress
                            val ivProgress = ViewBindings.findChildViewById(view, missingId) as ImageView?
                            if (ivProgress != null) {
                                missingId = ViewIds.iv_upload_base_pic
                                val ivUploadBasePic = ViewBindings.findChildViewById(view, missingId) as ImageView?
                                if (ivUploadBasePic != null) {
                                    // Reached only when all seven children were found.
                                    binding = FragmentEditVpMoreInfoBinding(
                                        view, btnChangePrev, btnGenVp, etBasedTxt,
                                        ivAddImgSign, ivAvatarProgress, ivProgress, ivUploadBasePic
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.shared.logEvent("CreateMateStepSecondShow")
        // A touch outside the text box closes the keyboard.
        binding.root.setOnTouchListener(CreateVPStep2TouchListener(this))
        // Restores the description saved by an earlier generate tap.
        binding.etBasedTxt.setText(viewModel.draftDescription)

        // The draft is cleared once an image is confirmed, so the next creation starts empty.
        viewModel.notifyClearDesc.observe(viewLifecycleOwner) {
            // The saved draft and the field are both cleared, so the restore above does not bring
            // the old text back when the view is created again.
            viewModel.draftDescription = ""
            binding.etBasedTxt.setText("")
        }

        binding.ivUploadBasePic.setOnSingleClickListener {
            // Ignored while an upload or a prompt request is running.
            if (viewModel.isCreating) return@setOnSingleClickListener
            pickPhotoLauncher.launch(Intent(Intent.ACTION_PICK).setType("image/*"))
        }

        binding.btnChangePrev.setOnSingleClickListener {
            viewModel.fragmentIndex.postValue(1)
        }

        // 进入第三步：提交图片解析后生成形象
        binding.btnGenVp.setOnSingleClickListener {
            if (viewModel.isCreating) return@setOnSingleClickListener
            // Saved before the request, so the text comes back if the view is rebuilt.
            viewModel.draftDescription = binding.etBasedTxt.text.toString()
            viewModel.isCreating = true
            // Reset for this request, as onCropResult does for the upload.
            viewModel.isTransferCancelled = false
            binding.ivProgress.show()
            loadingDialog2 = LoadingDialog(requireContext()).also { it.show() }
            AppSession.getMainHandler().postDelayed(timeoutRunnable, TIMEOUT_MILLIS)
            // hasImg is true only after an upload has stored a key.
            EventTracker.shared.logEvent("CreateMateStepSecond", "hasImg" to viewModel.uploadedUrl.isNotEmpty())
            viewModel.optimizePrompt(viewModel.uploadedUrl) {
                AppSession.getMainHandler().removeCallbacks(timeoutRunnable)
                viewModel.isCreating = false
                binding.ivProgress.hide()
                loadingDialog2?.dismiss()
                // postValue applies the step change on a later main-thread pass, after this
                // callback has hidden the progress and dismissed the dialog.
                viewModel.fragmentIndex.postValue(3)
            }
        }
    }

    override fun onDestroyView() {
        // Removing the timeout here keeps it from running against a fragment with no view; the
        // loading dialog is closed with it.
        AppSession.getMainHandler().removeCallbacks(timeoutRunnable)
        loadingDialog2?.dismiss()
        super.onDestroyView()
    }
}
