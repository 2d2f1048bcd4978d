/*
 * Base class for screens that pairs each activity with a UiStateViewModel of its generic type. It
 * wires that view model's loading, toast, error and no-network LiveData to a loading dialog,
 * toasts and the cvNoNet view. onCreate runs the hooks in a fixed order: createView, view model
 * creation, shared observers, initView, createObserver, and finally loadData with the intent
 * extras. Runtime-permission and settings-screen results, keyed by private request codes, go to
 * grantedManifestWhenDenied or to the one stored listener. EventBus registration spans onCreate to
 * onDestroy when doesRegisterEventBus is set.
 */
package com.ai.lib.base

import analytics.EventTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.network.BooleanWrapper
import com.ai.lib.network.MultiTypeContainer
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.example.loglib.AILog
import com.google.android.gms.internal.measurement.CoroutineResultHelper
import network.NetworkStateObservable
import org.greenrobot.eventbus.EventBus
import resources.R
import ui.ActivityHelper
import app.viewmodel.UiStateViewModel

abstract class BaseActivity<T : UiStateViewModel> : AppCompatActivity() {

    /**
     * Assigned in init from createViewModel; reading it before onCreate has reached init throws
     * because it is lateinit.
     */
    lateinit var mViewModel: T

    /**
     * Starts as "BaseActivity" and is replaced with the subclass's simple name in onCreate, after
     * the first log line has used the old value.
     */
    var TAG = BaseActivity::class.java.simpleName

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Only one listener is kept, so a second requestPermission call before the first answer
     * replaces the first caller's callback.
     */
    private var mFirstPermissionRequestListener: ((granted: Boolean) -> Unit)? = null

    var isForbidKeyBack = false

    /**
     * Read in both onCreate and onDestroy, so a subclass must set it before super.onCreate runs,
     * for example in a field initializer, and keep it unchanged so that register and unregister
     * stay paired.
     */
    var doesRegisterEventBus = false

    private var noNetView: View? = null

    val RESULT_CODE_FULL_RECHARGE = 100

    /**
     * Called first in onCreate, before the view model exists; it must set the content view,
     * because init then looks up cvNoNet and tvRefresh in it.
     */
    abstract fun createView(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Runs after initView and the shared observers, so any observers added here are attached
     * before loadData.
     */
    abstract fun createObserver()

    companion object {
        // Codes 10000 to 10003 mark returns from the app settings screen. REQUEST_PUSH (1000) and
        // RECORD_AUDIO (10004) are passed to the system permission dialog.
        private const val REQUEST_CAMERA_DENIED = 10000

        private const val REQUEST_PHOTO_DENIED = 10001

        private const val REQUEST_PUSH_DENIED = 10002
        private const val REQUEST_READ_EXTERNAL_STORAGE = 10003
        private const val RECORD_AUDIO = 10004

        private const val REQUEST_PUSH = 1000
    }

    private fun init(savedInstanceState: Bundle?) {
        // Must run first because registerObserveUiChange, createObserver and loadData all read the
        // lateinit mViewModel.
        this.mViewModel = createViewModel()

        initNoNetView()

        //注册UI事件
        registerObserveUiChange()
        initView(savedInstanceState)
        createObserver()

        // A null container value skips network observation; a non-null value of another type makes
        // this cast throw.
        MultiTypeContainer.getInstance().value?.let {
            (it as NetworkStateObservable).observe(this) { state ->
                onNetworkStateChanged(state)
            }
        }
        // Runs last so that every observer registered above is in place before the view model
        // starts producing data.
        mViewModel.loadData(intent.extras, savedInstanceState)
    }

    private fun initNoNetView() {
        noNetView = findViewById<View>(R.id.cvNoNet)
        findViewById<View>(R.id.tvRefresh)?.setOnClickListener {
        }
    }

    fun requestPermissionWhenDenied(permission: String){
        this.requestPermissionWhenDenied(permission, null)
    }

    fun requestPermissionWhenDenied(
        permission: String,
        callback: ((Unit) -> Unit)?
    ) {
        if (Manifest.permission.POST_NOTIFICATIONS == permission) {
            //上报事件
            EventTracker.shared.track("TrnOnNoifyPopWndwShw")
        }
        // When the helper reports true, the user is sent to this app's system settings page. The
        // request code is chosen from the permission, so onActivityResult can re-check it on
        // return. When it reports false, only a tracking event is sent, and only for
        // notifications.
        CoroutineResultHelper.requestPermissionWithRationale(permission, this) { valid ->
            if (valid) {
                // Permissions not listed below, such as RECORD_AUDIO, keep code 0, which neither
                // result handler matches, so nothing is reported for them on return.
                var requestCode = 0
                when (permission) {
                    Manifest.permission.CAMERA -> {
                        requestCode = REQUEST_CAMERA_DENIED
                    }
                    Manifest.permission.POST_NOTIFICATIONS -> {
                        requestCode = REQUEST_PUSH_DENIED

                        EventTracker.shared.track("TrnOnNoifyPopWndwSettBtnClk")
                    }
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES -> {
                        requestCode = REQUEST_PHOTO_DENIED
                    }
                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        requestCode = REQUEST_READ_EXTERNAL_STORAGE
                    }
                }
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri: Uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                // The settings screen comes back through onActivityResult, which reads the
                // permission again under this same code.
                startActivityForResult(intent, requestCode)
            } else {
                if (Manifest.permission.POST_NOTIFICATIONS == permission) {
                    EventTracker.shared.track("TrnOnNoifyPopWndwClose")
                }
            }
            // Runs for both outcomes, right after the settings screen is launched rather than
            // after the user comes back.
            callback?.invoke(Unit)
        }
    }

    /**
     * Only POST_NOTIFICATIONS (code 1000) hands the dialog's answer to this listener. For example,
     * RECORD_AUDIO gets code 10004, and its answer goes to grantedManifestWhenDenied instead.
     */
    fun requestPermission(permission: String, listener: (granted: Boolean) -> Unit) {
        this.mFirstPermissionRequestListener = listener
        var requestCode = 0
        if (permission == Manifest.permission.POST_NOTIFICATIONS)
            requestCode = REQUEST_PUSH
        if (permission == Manifest.permission.RECORD_AUDIO)
            requestCode = RECORD_AUDIO
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        } else {
            // If the permission is already granted, the listener is called synchronously with true
            // and no dialog is shown.
            mFirstPermissionRequestListener?.invoke(true)
        }
    }

    /**
     * 是否允许某个权限
     */
    open fun grantedManifestWhenDenied(permission: String, granted: Boolean) {
    }

    fun showLoadingDialog() {
        // The dialog is built once and reused; the isShowing check stops repeated show events from
        // showing it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        if (!mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }

    /**
     * Only hides the dialog; the instance is kept for the next showLoadingDialog call.
     */
    private fun dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * 初始化 ViewModel
     * 注意：ViewModel 泛型需要对应当前类传入的泛型
     */
    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): T {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes. Because the cast is unchecked, a class that does not match T only
        // fails when mViewModel is used as T.
        return ViewModelProvider(this).get(CoroutineResultHelper.viewModelClass(this) as Class<T>)
    }

    /**
     * 附加 Context
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    open fun setNativeBarColor(@ColorRes color: Int) {
        // The navigation bar color is set only on API 29 (Q) and above; older devices keep the
        // theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.navigationBarColor = this.getColor(color)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AILog.tag(TAG)
            .i("base activity onCreate:" + this.javaClass.simpleName)

        TAG = this.javaClass.simpleName

        //screen recorder forbid
        if (AppSession.autoLoginEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        setNativeBarColor(R.color.activity_background)
        // createView must come before init, because init looks up views in the layout and creates
        // the view model the observers need.
        this.createView(savedInstanceState)
        init(savedInstanceState)
        if (doesRegisterEventBus) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 网络变化
     */
    open fun onNetworkStateChanged(it: BooleanWrapper) {
        val flag = it.flag
    }

    //********************************************** ui change *****************************************

    private fun registerObserveUiChange() {
        // These observers are bound to this activity's lifecycle, so they deliver only while it is
        // started and are removed on destroy.
        mViewModel.showLoading.observe(this) {
            showLoading(it)
        }

        mViewModel.dismissLoading.observe(this) {
            dismissLoading()
        }

        mViewModel.toastMsgLiveData.observe(this) {
            ToastUtils.showIconToast(it)
        }
        mViewModel.errorMsgLiveData.observe(this) {
            ToastUtils.showToastWithState(it, false)
        }
        mViewModel.noNetWorkLiveData.observe(this){
            showEmptyView(it)
        }
    }

    open fun showLoading(toastText: String) {
        // Skips showing the dialog on an activity that is finishing or already destroyed.
        if (!this.isFinishing && !isDestroyed) {
            runOnUiThread {
                showLoadingDialog()
            }
        }
    }

    open fun dismissLoading() {
        runOnUiThread {
            dismissLoadingDialog()
        }
    }

    open fun showEmptyView(isShow: Boolean) {
        // noNetView is null when the layout has no cvNoNet, in which case nothing changes.
        this.noNetView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isForbidKeyBack && keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default back handling never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only REQUEST_PUSH reports to the stored listener; every other code goes to
        // grantedManifestWhenDenied. Each branch reads the grant state with checkSelfPermission
        // instead of using grantResults.
        when (requestCode) {
            REQUEST_PUSH -> {
                val state = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                // For example, if the user allows notifications, state is true, so the listener
                // gets true and "NoifyPushAllow" is tracked.
                mFirstPermissionRequestListener?.invoke(state)
                if (state) {
                    EventTracker.shared.track("NoifyPushAllow")
                } else {
                    EventTracker.shared.track("NoifyPushDenied")
                }
            }
            REQUEST_CAMERA_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.CAMERA,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_PHOTO_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_READ_EXTERNAL_STORAGE -> {
                grantedManifestWhenDenied(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_PUSH_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.POST_NOTIFICATIONS,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            RECORD_AUDIO -> {
                grantedManifestWhenDenied(
                    Manifest.permission.RECORD_AUDIO,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
        }
    }

    /**
     * Reached when the user returns from the settings page opened by requestPermissionWhenDenied.
     * The permission is checked again because the user may have changed it there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_PUSH_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.POST_NOTIFICATIONS,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_CAMERA_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.CAMERA,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_PHOTO_DENIED -> {
                grantedManifestWhenDenied(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            REQUEST_READ_EXTERNAL_STORAGE -> {
                grantedManifestWhenDenied(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
            // Unlike onRequestPermissionsResult, this branch reports to grantedManifestWhenDenied,
            // not to the stored listener.
            REQUEST_PUSH -> {
                val state = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                grantedManifestWhenDenied(Manifest.permission.POST_NOTIFICATIONS, state)
                if (state) {
                    EventTracker.shared.track("NoifyPushAllow")
                } else {
                    EventTracker.shared.track("NoifyPushDenied")
                }
            }
            RECORD_AUDIO -> {
                grantedManifestWhenDenied(
                    Manifest.permission.RECORD_AUDIO,
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Mirrors the registration in onCreate, using the same flag.
        if (doesRegisterEventBus) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Releases only when the activity is really going away, not when it is merely hidden
        // behind another screen.
        if (isFinishing) {
            ActivityHelper.release(this)
        }
    }
}
