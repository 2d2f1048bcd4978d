/*
 * Edits the signed-in user's profile (name, gender, birthday, hobbies and avatar), seeded from
 * AppSession and sent through the view model. Each edit sets hasChanged, which decides whether
 * leaving shows a save prompt. saveProfile gathers the fields into one updateInfo call, and the
 * updateSuccess observer then marks updateFlag and finishes. Avatar picking goes from a permission
 * check to the photo picker, then to a file path and an upload, and only a successful upload
 * changes the header image. createView must run before initView because it assigns the lateinit
 * binding that every listener uses.
 */
package com.ai.social.settings

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.PersonalInfoBinding
import app.resource2.DrawableRes
import app.resource2.StringResources
import app.resources.ColorRes
import app.resources.StringResources as StringRes
import com.ai.lib.base.BaseActivity
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.network.server.response_model.PersonHobbyBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.lib.utils.hide
import com.ai.lib.utils.setOnSingleClickListener
import com.ai.lib.utils.show
import com.ai.social.settings.adapter.PersonHobbyAdapter
import com.ai.social.settings.vm.PersonalInfoViewModel
import com.ai.social.utils.SocialUtils
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.yalantis.ucrop.UCrop
import ui.ActivityHelper
import io.reactivex.disposables.Disposable
import permission.PermissionRequester
import analytics.EventTracker
import java.io.File
import com.ai.social.view.AiBirthdayPickerView
import com.ai.social.view.HeaderPageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PersonalInfoActivity : BaseActivity<PersonalInfoViewModel>() {
    lateinit var binding: PersonalInfoBinding

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; a null uri means the picker closed without a choice and is ignored.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                imageWithoutCrop(uri)
            }
        }

    var hobbyAdapter: PersonHobbyAdapter? = null

    private var birthday = ""
    /**
     * Kept as the string "False" or "True" because it is sent as-is as the isUpdate parameter of
     * the exit event in onDestroy; only the updateSuccess observer sets it to "True".
     */
    var updateFlag = "False"

    /**
     * Stays 0L until a date is picked or the under-18 reset below assigns one, and is passed
     * unchanged to updateInfo.
     */
    private var birthTimestamp: Long = 0L
    var hasChanged = false

    private var permissionDisposable: Disposable? = null

    /**
     * Positions held in selectedHobbyIndexes index into this list, so the two must be replaced or
     * changed together.
     */
    var hobbyList: MutableList<PersonHobbyBean> = ArrayList()
    /**
     * Holds list positions in the order they were selected, which is the order their codes appear
     * in saveProfile's output.
     */
    var selectedHobbyIndexes: MutableList<Int> = ArrayList()

    /**
     * 0 selects the male view and 1 the female view; the initial -1, or any other value, leaves
     * both unselected.
     */
    private var gender = -1

    private val logTag = "PersonalInfoActivity"

    /**
     * Returns quietly if the uri has no file path or the file cannot be decoded; the decoded
     * bitmap is shown only after the upload succeeds, and a failed upload changes nothing.
     */
    private fun imageWithoutCrop(uri: Uri) {
        val filePath = SocialUtils.getFilePath(this, uri) ?: return
        val compressBitmap = BitmapFactory.decodeFile(filePath) ?: return
        mViewModel.uploadAvatar(
            this,
            File(filePath),
            ImageWithoutCropAction(this, compressBitmap),
            ImageWithoutCropEmptyAction
        )
    }

    override fun createObserver() {
        // Starts the hobby load; the observer below receives the result.
        mViewModel.getHobby()
        mViewModel.getHobbyList().observe(this) { hobbyBeans ->
            if (!hobbyBeans.isNullOrEmpty()) {
                hobbyList = hobbyBeans.toMutableList()
                // Appends the position of every preselected item, e.g. items 0 and 3 marked
                // selected give [0, 3].
                hobbyBeans.forEachIndexed { index, hobby -> if (hobby.isSelect) selectedHobbyIndexes.add(index) }
                hobbyAdapter?.run {
                    submitList(hobbyBeans)
                }
            }
        }

        mViewModel.updateSuccess.observe(this) {
            // Set before finish so that onDestroy, which runs afterwards, logs the update as done.
            updateFlag = "True"
            finish()
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        val navBarColor = ColorRes.navbar_color
        val decorView = window.decorView as ViewGroup
        // Lets content draw under the status bar, which is made transparent below, while the
        // navigation bar gets a solid colour.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(navBarColor)
        // Makes the root content view pad itself for the system bars so it is not drawn under
        // them.
        decorView.getChildAt(0)?.fitsSystemWindows = true
        binding = PersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts with no selections so positions come only from the observed hobby data.
        selectedHobbyIndexes.clear()

        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleCropResult(result)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        HeaderPageView.configure(binding.barTitle, title = getString(StringResources.personal_information))

        // 用户信息
        val userInfoBean = AppSession.getUserInfo()
        binding.etName.setText(userInfoBean.name)
        gender = userInfoBean.gender
        updateGenderViews()
        // An empty stored birthday leaves the birth text unset; otherwise the numeric string is
        // formatted for display.
        if (userInfoBean.birthday.isNotEmpty()) {
            binding.tvBirthValue.text = DateUtils.formatDate(userInfoBean.birthday.toLong(), "yyyy/MM/dd")
        }
        if (userInfoBean.iconUrl.isNotEmpty()) {
            Glide.with(this)
                .load(userInfoBean.iconUrl)
                .error(DrawableRes.icon_default_head)
                .placeholder(DrawableRes.icon_default_head)
                .into(binding.ivHead)
        }

        // 设置列表
        with(binding.recyclerHobby) {
            hobbyAdapter = PersonHobbyAdapter()
            layoutManager = FlexboxLayoutManager(this@PersonalInfoActivity, FlexDirection.ROW, FlexWrap.WRAP)
            isNestedScrollingEnabled = false
            adapter = hobbyAdapter
        }
        // 选择爱好
        hobbyAdapter?.setOnItemClickListener { _, _, position ->
            hobbyList[position].isSelect = !hobbyList[position].isSelect
            if (hobbyList[position].isSelect) selectedHobbyIndexes.add(position) else selectedHobbyIndexes.remove(position)
            hobbyAdapter?.notifyItemChanged(position)
            hasChanged = true
        }

        binding.constantContent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                ActivityHelper.release(this@PersonalInfoActivity)
                // Returning false leaves the touch unconsumed, so the click listener set on the
                // same view below still fires.
                return false
            }

        })

        binding.ivHead.setOnSingleClickListener {
            // Android 13 and later ask for the media-image permission; earlier versions ask for
            // external storage write.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
            val permissionRequester = PermissionRequester(this)
            if (!permissionRequester.isGranted(permission)) {
                // The subscription is kept so onDestroy can dispose it if the activity goes away
                // before the user answers.
                permissionDisposable = permissionRequester.request(permission).subscribe { granted ->
                    if (granted) {
                        pickImageLauncher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                    } else {
                        requestPermissionWhenDenied(permission)
                    }
                }
            } else {
                // Permission is already granted, so the picker opens directly, limited to images.
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }

        binding.barTitle.imageViewBack.setOnSingleClickListener {
            ActivityHelper.release(this)
            // Set by name, gender and hobby edits, picked dates and successful avatar uploads.
            if (hasChanged) {
                // Cancel discards the edits and closes the screen. Save sends the edits, and the
                // screen then closes only when updateSuccess fires.
                CommonDialog.Builder(this).apply {
                    message = this@PersonalInfoActivity.getString(StringResources.whether_to_save_the_changes)
                    leftButtonText = this@PersonalInfoActivity.getString(StringRes.cancel)
                    leftClickListener = DialogInterface.OnClickListener { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    }
                    rightButtonText = this@PersonalInfoActivity.getString(StringResources.save)
                    rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                        saveProfile { dialog.dismiss() }
                    }
                }.create().show()
            } else {
                // Nothing was edited, so the screen closes without asking.
                finish()
            }
        }

        binding.tvFemale.setOnSingleClickListener {
            gender = 1
            hasChanged = true
            updateGenderViews()

        }

        binding.tvMale.setOnSingleClickListener {
            gender = 0
            hasChanged = true
            updateGenderViews()
        }

        binding.tvBirthValue.setOnSingleClickListener {
            toggleBirthdayPicker(true)
        }

        binding.constantContent.setOnSingleClickListener {
            // 先判断是否已经更改了年龄，如果没有更改，直接隐藏掉选择器即可
            if (birthday.isNotEmpty()) {
                // Parses the picker's own "yyyy/MM/dd" string. Only years are compared, so a
                // picked year 10 below the current one gives 10 < 18 and triggers the reset,
                // whatever the month.
                val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                val date = formatter.parse(birthday)
                val calendar = Calendar.getInstance()
                val currentYear = calendar.get(Calendar.YEAR)
                calendar.time = date
                if (currentYear - calendar[Calendar.YEAR] < 18) {
                    // Resets to today's month and day 18 years back. Calendar.MONTH is zero-based,
                    // hence the +1, and month and day are not zero-padded in this string. The
                    // birthday field itself keeps the picked value.
                    val defaultCalendar = Calendar.getInstance()
                    val defaultBirthday =
                        (defaultCalendar[Calendar.YEAR] - 18).toString() + "/" + (defaultCalendar[Calendar.MONTH] + 1).toString() + "/" + defaultCalendar[Calendar.DAY_OF_MONTH].toString()
                    birthTimestamp = DateUtils.parseDate(defaultBirthday)
                    binding.tvBirthValue.text = defaultBirthday
                }
            }

            // Closes the picker whether or not a reset happened, which brings back the save
            // button.
            toggleBirthdayPicker(false)
        }
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text change counts as an edit, including one that restores the original
                // name.
                hasChanged = true
            }

        })

        binding.tvBtn.setOnSingleClickListener {
            // There is no dialog to dismiss here, so the callback is empty.
            saveProfile {}
        }

        binding.aiTimePickerView.dateListener = AiBirthdayPickerView.DateSelectedListener { year, month, day ->
            birthday = String.format(Locale.US, "%04d/%02d/%02d", year, month, day)
            birthTimestamp = DateUtils.parseDate(birthday)
            hasChanged = true
            binding.tvBirthValue.text = birthday
        }

        EventTracker.logEvent("ProfilePgShow")
    }

    /**
     * Handles a crop screen result. On RESULT_OK the cropped output's file is uploaded and, on
     * success, the cropped image replaces the avatar; on RESULT_ERROR the error is read. Both
     * branches assert that the result intent is non-null.
     */
    fun handleCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val resultUri = UCrop.getOutput(result.data!!)
            val userAvatar = binding.ivHead
            val headImage = SocialUtils.getFilePath(this@PersonalInfoActivity, resultUri)
            // A null path stops here, with no upload and no change to the avatar.
            if (headImage != null) {
                mViewModel.uploadAvatar(
                    this@PersonalInfoActivity, File(headImage), {
                    hasChanged = true
                    Glide.with(this@PersonalInfoActivity)
                        .load(resultUri)
                        .error(DrawableRes.icon_default_head)
                        .placeholder(DrawableRes.icon_default_head)
                        .into(userAvatar)
                }, {})
            }
        } else if (result.resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(result.data!!)
        }
    }

    /**
     * Keeps the picker and the save button exclusive, so exactly one of them is shown at a time.
     */
    private fun toggleBirthdayPicker(show: Boolean) {
        if (show) {
            binding.aiTimePickerView.show()
            binding.tvBtn.hide()
        } else {
            binding.aiTimePickerView.hide()
            binding.tvBtn.show()
        }
    }

    /**
     * Joins the codes of the selected hobbies with commas in selection order, with no trailing
     * comma. For example, positions [3, 1] give the code of item 3, then ",", then the code of
     * item 1. No selections give an empty string.
     */
    private fun saveProfile(dismissCallback: () -> Unit) {
        val userName = binding.etName.text.toString()
        var relationHobbyCode = ""
        selectedHobbyIndexes.forEachIndexed { index, hobby ->
            relationHobbyCode = if (index == selectedHobbyIndexes.size - 1) {
                relationHobbyCode + hobbyList[hobby].code
            } else {
                relationHobbyCode + hobbyList[hobby].code + ","
            }
            Log.d(logTag, "relationHobbyCode:$relationHobbyCode")
        }
        // The caller's callback runs before the request, so the save dialog closes at once; the
        // screen itself closes later, on updateSuccess.
        dismissCallback.invoke()
        mViewModel.updateInfo(
            userName,
            gender,
            birthTimestamp,
            relationHobbyCode
        )
    }

    private fun updateGenderViews() {
        binding.tvFemale.isSelected = gender == 1
        binding.tvMale.isSelected = gender == 0
    }

    override fun onDestroy() {
        // Disposed before super so that a permission answer arriving later no longer reaches the
        // subscriber that launches the picker.
        permissionDisposable?.dispose()
        super.onDestroy()
        // Reports through updateFlag whether a save succeeded during this visit.
        EventTracker.logEvent("ExitProfilePg", Pair("isUpdate", updateFlag))
    }
}
