/*
 * Runs a feedback screen where the user picks a feedback category, writes text, can pick a date,
 * attaches up to nine images and switches log reporting. createView builds the binding by hand and
 * throws if any required child view is absent; initView then wires every listener and the
 * horizontal image list. A tap on the add slot goes through a permission check to the media
 * picker, whose result starts a thread that reaches handleList, which writes each image as a PNG,
 * uploads it and, on each upload callback, appends it to imageList and moves the add placeholder
 * back to the end. imageList is shared by the adapter, the remove callback and the upload
 * callbacks, while the submit button's look comes from selectedTypeIndex and the text length.
 */
package com.ai.social.settings

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FeedBackBinding
import app.resource2.ColorRes
import app.resource2.LayoutIds
import app.resource2.StringResources
import app.resource2.ViewIds
import com.ai.lib.base.BaseActivity
import com.ai.lib.file.FileUtils2
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.EdgeSpaceDecoration
import com.ai.social.chats.SwitchingCallback
import com.ai.social.common.dialog.DialogClickListener
import com.ai.social.manager.CallbackAdapter
import com.ai.social.manager.DispatchRunnable
import com.ai.social.settings.adapter.FeedBackImageAdapter
import com.ai.social.settings.bean.ImageBean
import com.ai.social.settings.vm.S3UploadListener
import aws.transfer.S3TransferHelper
import com.ai.social.settings.vm.SettingsViewModel
import com.ai.social.view.AiBirthdayPickerView
import androidx.viewbinding.ViewBindings
import io.reactivex.disposables.Disposable
import permission.PermissionRequester
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * initView and the helpers read binding, which is assigned only in createView, so they rely on
 * createView having finished first.
 */
class FeedBackActivity : BaseActivity<SettingsViewModel>() {

    /**
     * Reading this before createView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FeedBackBinding
    /**
     * Assigned in initView; the upload callbacks in handleList reach it through getAdapter.
     */
    private lateinit var adapter: FeedBackImageAdapter
    /**
     * Holds the latest permission request subscription; each new request replaces it, and
     * onDestroy disposes whatever is held.
     */
    var disposable: Disposable? = null
    // The date picked in aiTimePickerView; year 0 means none was picked.
    var year: Int = DEFAULT_INDEX
    var month: Int = DEFAULT_INDEX
    var day: Int = DEFAULT_INDEX
    /**
     * -1 means no category is chosen, and isSubmitEnabled returns false for as long as it stays
     * -1.
     */
    var selectedTypeIndex: Int = -1
    /**
     * Passed to FeedBackImageAdapter by reference, so every change here (remove callback, upload
     * callback) shows only after notifyDataSetChanged.
     */
    var imageList: ArrayList<ImageBean> = arrayListOf()

    // Placeholder entry that stays in the list while fewer than 9 images are chosen
    val addImageBean: ImageBean = ImageBean("-1", "-1")
    var reportLogEnabled: Boolean = true

    /**
     * The picker's limit is set once, while imageList is still empty; the callback keeps only as
     * many picks as the 9 still have room for.
     */
    val resultLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9 - imageList.size)) { picked: List<Uri> ->
            val uriList = picked.take(9 - imageList.count { it !== addImageBean })
            // Counts finished uploads; shared with the background runnable.
            val size = Ref.IntRef()
            // Decoding, writing and uploading start on this new thread, not the main thread; for
            // example, with 3 images attached and 8 picked, take keeps 6, so the list tops out at
            // 9.
            Thread(DispatchRunnable(uriList, this, size, 1)).start()
        }

    /**
     * Looks up each required child in turn, setting missingId first, so when a lookup returns null
     * and leaves run early, the throw below names exactly that view.
     */
    override fun createView(savedInstanceState: Bundle?) {
        val navbar_color: Int = ColorRes.navbar_color
        val window: Window = this.window
        val decorView: ViewGroup = window.decorView as ViewGroup
        android.support.v4.media.e_2.h(decorView, 1280, window, Int.MIN_VALUE, 67108864)
        // Colour 0 is fully transparent, so content can show under the status bar.
        window.statusBarColor = 0
        window.navigationBarColor = getColor(navbar_color)
        // Marks the decor view's first child to fit system windows so content is padded clear of
        // the system bars.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        // Inflated with no parent and without attaching; setContentView attaches it once every
        // view is found.
        val root: View = layoutInflater.inflate(LayoutIds.activity_feed_back, null as ViewGroup?, false)
        var missingId: Int = ViewIds.ai_time_picker_view
        run {
            val aiTimePickerView: AiBirthdayPickerView = ViewBindings.findChildViewById(root, missingId) as AiBirthdayPickerView? ?: return@run
            missingId = ViewIds.btn_feedback_submit
            val btnFeedBackSubmit: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.edt_feedback
            val edtFeedBack: EditText = ViewBindings.findChildViewById(root, missingId) as EditText? ?: return@run
            missingId = ViewIds.fl_title_bar
            val viewTitleBar: View = ViewBindings.findChildViewById(root, missingId) ?: return@run
            val flTitleBar: androidx.navigation.g_2 = androidx.navigation.g_2.a(viewTitleBar)
            missingId = ViewIds.iv_if_reportlog
            val ivIfReportlog: ImageView = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: return@run
            missingId = ViewIds.ll_content
            val llContent: LinearLayoutCompat = ViewBindings.findChildViewById(root, missingId) as LinearLayoutCompat? ?: return@run
            missingId = ViewIds.ll_date_picker
            val llDatePicker: LinearLayout = ViewBindings.findChildViewById(root, missingId) as LinearLayout? ?: return@run
            missingId = ViewIds.ll_report_log
            val llReportlog: LinearLayout = ViewBindings.findChildViewById(root, missingId) as LinearLayout? ?: return@run
            missingId = ViewIds.rv_feedback_image
            val rvFeedbackImage: RecyclerView = ViewBindings.findChildViewById(root, missingId) as RecyclerView? ?: return@run
            missingId = ViewIds.tv_date_confirm
            val tvDateConfirm: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_feedback_activity
            val tvFeedbackActivity: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_feedback_proposal
            val tvFeedbackProposal: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_feedback_recharge
            val tvFeedbackRecharge: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_feedback_time
            val tvFeedbackTime: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_if_reportlog
            val tvIfReportlog: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            missingId = ViewIds.tv_tips_edt
            val tvTipsEdt: TextView = ViewBindings.findChildViewById(root, missingId) as TextView? ?: return@run
            // The cast needs the layout's root to be a LinearLayout, or it throws
            // ClassCastException.
            this.binding = FeedBackBinding(
                root as LinearLayout,
                aiTimePickerView,
                btnFeedBackSubmit,
                edtFeedBack,
                flTitleBar,
                ivIfReportlog,
                llContent,
                llDatePicker,
                llReportlog,
                rvFeedbackImage,
                tvDateConfirm,
                tvFeedbackActivity,
                tvFeedbackProposal,
                tvFeedbackRecharge,
                tvFeedbackTime,
                tvIfReportlog,
                tvTipsEdt
            )
            this.setContentView(root)
            // Returning here skips the throw, which only an early exit from run reaches.
            return
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Hides the keyboard when a press lands outside the focused EditText, and hands every event to
     * super whether or not it did so.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): kotlin.Boolean {
        // Action 0 is ACTION_DOWN. Focus is cleared only for down presses outside the focused
        // EditText while the keyboard is shown.
        if (ev != null && ev.action == 0) {
            val activeEditText: EditText? = this.currentFocus as? EditText
            if (activeEditText != null) {
                // Filled with the field's top-left x and y in window coordinates; for example, a
                // field at (40, 300) sized 600x120 gives x 40..640 and y 300..420, so a press at y
                // 500 is outside.
                val editTextParams: IntArray = intArrayOf(0, 0)
                activeEditText.getLocationInWindow(editTextParams)
                val left: Int = editTextParams[0]
                val top: Int = editTextParams[1]
                val right: Int = left + activeEditText.getWidth()
                val bottom: Int = top + activeEditText.getHeight()
                // A touch outside the focused field hides the soft keyboard
                if (!(ev.x >= left.toFloat() && ev.x <= right.toFloat() && ev.y > top.toFloat() && ev.y < bottom.toFloat())) {
                    // A null insets object is treated as keyboard hidden, so nothing is cleared.
                    val imeVisible: Boolean =
                        ViewCompat.getRootWindowInsets(this.window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
                    if (imeVisible) {
                        activeEditText.clearFocus()
                        this.binding.edtFeedback.clearFocus()
                        (this.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                            activeEditText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        }
        // The event goes on to normal dispatch in every case; this override never consumes it by
        // itself.
        val superConsumed: kotlin.Boolean = super.dispatchTouchEvent(ev)
        return superConsumed
    }

    /**
     * Throws if called before initView has assigned adapter.
     */
    fun getAdapter(): FeedBackImageAdapter {
        return this.adapter
    }

    /**
     * Run here with no category chosen yet, so the button starts at 0.4 alpha.
     */
    override fun initView(savedInstanceState: Bundle?) {
        this.updateSubmitAlpha()
        binding.tvFeedbackActivity.setOnClickListener(FeedBackOptionClickListener(this, 1))
        binding.tvFeedbackProposal.setOnClickListener(FeedBackSendClickListener(this, 1))
        binding.tvFeedbackRecharge.setOnClickListener(FeedBackLogToggleListener(this, 1))
        (binding.flTitleBar.f as ImageView).setOnClickListener(FeedBackOptionClickListener(this, 0))
        (binding.flTitleBar.g as TextView).text = this.getString(
            StringResources.feedback_title
        )
        // Added before the adapter is built, so the list starts with only the add slot.
        this.imageList.add(this.addImageBean)
        binding.rvFeedbackImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        this.adapter = FeedBackImageAdapter(
            this.imageList,
            { position: kotlin.Int ->
                val readImage: String =
                    if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else PERMISSION_STORAGE
                val requester: PermissionRequester = PermissionRequester(this)
                if (!requester.isGranted(readImage)) {
                    // The result arrives as Any and is cast to Boolean; this subscription replaces
                    // any earlier one held in disposable.
                    this.disposable = requester.request(readImage).subscribe(
                        CallbackAdapter { granted: Any? ->
                            granted as kotlin.Boolean
                            if (granted) {
                                this.resultLauncher.launch(
                                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                )
                            } else {
                                this.requestPermissionWhenDenied(readImage)
                            }
                        }
                    )
                } else {
                    this.resultLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            },
            { position: kotlin.Int ->
                this.imageList.removeAt(position)
                if (this.imageList.size < 9 && !this.imageList.contains(this.addImageBean)) {
                    this.imageList.add(this.addImageBean)
                }
                // The whole list is redrawn, since both the removal and the possible append shift
                // positions.
                this.getAdapter().notifyDataSetChanged()
            }
        )
        binding.rvFeedbackImage.adapter = this.getAdapter()
        binding.rvFeedbackImage.addItemDecoration(
            EdgeSpaceDecoration((AppSession.application.resources.displayMetrics.density * 10.0f + 0.5f).toInt())
        )
        binding.aiTimePickerView.dateListener = SwitchingCallback(this, 6)
        binding.tvFeedbackTime.setOnClickListener(DialogClickListener(this, 1))
        binding.llContent.setOnClickListener(FeedBackReloadClickListener(this))
        binding.edtFeedback.addTextChangedListener(FeedBackTextWatcher(this))
        binding.edtFeedback.setOnFocusChangeListener(FeedBackFocusChangeListener(this))
        // Set once from the state at this moment, when selectedTypeIndex is still -1, so it starts
        // out not clickable.
        binding.btnFeedbackSubmit.setClickable(this.isSubmitEnabled())
        binding.btnFeedbackSubmit.setOnClickListener(FeedBackSendClickListener(this, 0))
        binding.llReportLog.setOnClickListener(FeedBackLogToggleListener(this, 0))
    }

    /**
     * Needs both a chosen category and at least one character; whitespace counts, so index 2 with
     * text " " returns true.
     */
    fun isSubmitEnabled(): kotlin.Boolean {
        if (selectedTypeIndex == -1) {
            return false
        }
        val charCount: kotlin.Int = binding.edtFeedback.text.length
        val hasText: Boolean = charCount > 0
        val submitEnabled: Boolean = hasText
        return submitEnabled
    }

    /**
     * Swaps the date picker and the submit button, so exactly one of them is visible.
     */
    fun showDatePicker(show: kotlin.Boolean) {
        if (show) {
            binding.llDatePicker.visibility = View.VISIBLE
            binding.btnFeedbackSubmit.visibility = View.GONE
        } else {
            binding.llDatePicker.visibility = View.GONE
            binding.btnFeedbackSubmit.visibility = View.VISIBLE
        }
    }

    /**
     * Only changes the alpha (1.0 enabled, 0.4 disabled); clickability is set elsewhere.
     */
    fun updateSubmitAlpha() {
        if (isSubmitEnabled()) {
            binding.btnFeedbackSubmit.alpha = 1.0f
        } else {
            binding.btnFeedbackSubmit.alpha = 0.4f
        }
    }

    /**
     * Nothing from the view model is observed on this screen.
     */
    override fun createObserver() {
    }

    /**
     * Disposing first stops a pending permission result from launching the picker for a destroyed
     * activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Starting value for the picked date fields.
         */
        const val DEFAULT_INDEX: kotlin.Int = 0
        /**
         * Requested only below API 33, where the add slot asks for this instead of
         * READ_MEDIA_IMAGES.
         */
        private const val PERMISSION_STORAGE: String = "android.permission.WRITE_EXTERNAL_STORAGE"

        /**
         * Decodes each picked image, writes it as a PNG under the temp folder and uploads it; runs on
         * the upload thread started by the picker callback. size counts the finished uploads.
         */
        @JvmStatic
        fun handleList(uriList: List<*>, activity: FeedBackActivity, size: Ref.IntRef) {
            // Each uri is handled on its own: a FileNotFoundException from opening one skips just
            // that uri and the loop goes on.
            for (uri in uriList) {
                try {
                    // A null stream or an undecodable image gives a null bitmap, so nothing is
                    // written or uploaded for it.
                    val bitmap: Bitmap? = activity.contentResolver.openInputStream(uri as Uri)?.use { BitmapFactory.decodeStream(it) }
                    // The name joins the current millis with the finished upload count; for
                    // example, millis 1000 and count 2 give feedback_10002.png in the temp folder.
                    val filePath: String = FileUtils2.getTempDirPath(AppSession.application) + "feedback_" +
                            System.currentTimeMillis() + size.element + ".png"
                    val format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
                    // Stays false when the bitmap is null or the write throws, and the continue
                    // below then skips the upload.
                    var written = false
                    if (bitmap != null && filePath.isNotBlank()) {
                        try {
                            if (!com.facebook.appevents.integrity.b_2.o(filePath)) {
                                com.facebook.appevents.integrity.b_2.e(filePath)
                            } else {
                                com.facebook.appevents.integrity.b_2.g(filePath)
                                com.facebook.appevents.integrity.b_2.e(filePath)
                            }
                            val stream = FileOutputStream(File(filePath))
                            // PNG is lossless, so the quality of 100 does not change the output.
                            bitmap.compress(format, 100, stream)
                            stream.flush()
                            com.facebook.appevents.integrity.b_2.d(stream)
                            written = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (!written) continue
                    val file = File(filePath)
                    // Uploads the local PNG through S3TransferHelper; the first listener callback
                    // gets a String that is stored with the local path in a new ImageBean.
                    S3TransferHelper.uploadFile(
                        file,
                        true,
                        activity,
                        S3UploadListener(
                            file,
                            { it: String ->
                                activity.imageList.add(ImageBean(it, filePath))
                                // The counter grows once for each first-callback call, and
                                // handleList reads it both for file names and for dismissing the
                                // loading state.
                                size.element++
                                activity.imageList.remove(activity.addImageBean)
                                // The placeholder is taken out and put back so it always sits
                                // last; with 8 images and the add slot, a 9th upload leaves 9
                                // images and the add slot is dropped.
                                if (activity.imageList.size < 9) {
                                    activity.imageList.add(activity.addImageBean)
                                }
                                // Loading is dismissed when the count equals the number of picked
                                // uris; with 3 uris that happens on the third callback.
                                if (size.element == uriList.size) {
                                    activity.dismissLoading()
                                }
                                // Redraws the list after the append and the placeholder shuffle
                                // above.
                                activity.getAdapter().notifyDataSetChanged()
                            },
                            { }
                        )
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
