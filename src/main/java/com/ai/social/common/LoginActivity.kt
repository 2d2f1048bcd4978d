/*
 * Drives the login screen. It inflates the login layout into a binding, then signs the user in
 * either as a guest through the view model or through a Google or Facebook SDK, and moves to
 * MainActivity once the view model reports success. For a third-party login, the chosen SDK is
 * kept in currentSdk and given the activity-result launcher registered at creation; results come
 * back through LoginResultListener, which forwards tokens to the view model or reports cancel and
 * failure. The has_login flag in social_sp decides whether force-update data is observed and
 * whether user info is preloaded at start. Login SDKs are released when the activity is destroyed.
 */
package com.ai.social.common

import ai.spark.net.login.SparkLoginSdk
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.edit
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.base.BaseActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.ForceUpdateBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ForceUpdateChecker
import com.ai.lib.utils.ToastUtils
import com.ai.social.common.bean.H5JumpBean
import com.ai.social.common.bean.LoginMethodBean
import com.ai.social.common.vm.LoginViewModel
import com.ai.social.h5.WebPageActivity
import com.ai.social.manager.SocialViewModelManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import com.google.gson.GsonBuilder
import contract.IntentSenderContract
import databinding.ChattingFuncBinding
import java.util.ServiceLoader
import kotlin.jvm.internal.t_2
import res.R
import resutils.getResString
import app.tracking.SessionStore
import sparklogin.ISparkLoginInterface
import sparklogin.SparkLoginCallback
import sparklogin.SparkLoginResult
import analytics.EventTracker

class LoginActivity : BaseActivity<LoginViewModel>() {

    lateinit var binding: ChattingFuncBinding

    var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var launcher: ActivityResultLauncher<IntentSenderRequest>
    var currentSdk: ISparkLoginInterface? = null
    val loginMethods: MutableList<LoginMethodBean> = ArrayList()

    /**
     * Connects one SDK login attempt to the view model and analytics; bean supplies the platform
     * name used in error reports and events.
     */
    private class LoginResultListener(val loginSdk: ISparkLoginInterface,
                                      val activity: LoginActivity,
                                      val bean:LoginMethodBean)  : SparkLoginCallback {
        override fun onSuccess(result: SparkLoginResult?) {
            // Success is routed by the SDK's type; a null token, extra or id becomes an empty
            // string, and types other than Facebook and Google are ignored.
            if (loginSdk.sdkType() == SparkLoginSdk.FACEBOOK) {
                activity.mViewModel?.loginByMeta(result?.token?:"", result?.extra?:"", result?.id?:"")
            } else if (loginSdk.sdkType() == SparkLoginSdk.GOOGLE) {
                activity.mViewModel?.loginByGoogle(
                    result?.token?:"",
                    result?.extra?:"",
                    result?.id?:""
                )
            }
        }

        override fun onCancel() {
            // Cancellation reuses the error path with code 0, so the view model handles it the
            // same way as a failure.
            activity.mViewModel?.handleLoginError(bean.platform,0, "cancel")
            EventTracker.logEvent(
                "LoginCancel"
                , "platform" to bean.platform
            )
        }

        // A non-empty failure reason is also shown as a toast before the event is logged.
        override fun onFail(errCode: Int, failReason: String?) {
            activity.mViewModel?.handleLoginError(bean.platform, errCode, failReason?:"")
            if (!TextUtils.isEmpty(failReason)) {
                ToastUtils.showToastWithState(
                    failReason!!,
                    false
                )
            }
            // 检查当前是否有可用网络
            var hasNet = false
            // Network state is read only to tag the failure event; if the lookup throws, hasNet
            // stays false and the event reports NO.
            try {
                val connectivityManager = AppSession.application.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                    hasNet = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            EventTracker.logEvent(
                "LoginFail"
                , "platform" to bean.platform
                , "errCode" to errCode
                , "failReason" to  (failReason ?: "")
                , "type" to "third"
                , "hasNet" to if(hasNet) "YES"  else "NO"
            )
        }

    }

    override fun createObserver() {
        // Force-update data is observed here only while no successful login has been recorded.
        if(! AppSession.application.getSharedPreferences("social_sp",Context.MODE_PRIVATE).getBoolean("has_login",false)){

            SocialViewModelManager.homeViewModel.upgradeData.observe(this) { bean: ForceUpdateBean? ->
                if (bean != null) {
                    ForceUpdateChecker.checkForceUpdate(this@LoginActivity, bean)
                }
            }
        }

        mViewModel.loginStatus.observe(this) {
            // The flag is saved for both outcomes, so a failed login writes false over an earlier
            // true.
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit {
                putBoolean(
                    "has_login", it
                )
            }
            // The loading shown in startLogin ends on every status change; only a true status
            // opens MainActivity and finishes this screen.
            dismissLoading()
            if (it) {
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                AdjustEventTracker.trackLogin()
                finish()
            }
        }

    }

    override fun createView(inStance: Bundle?, ) {
        // 全透明状态栏，内容延伸到系统栏下方
        val decorView = window.decorView as ViewGroup
        // Content is laid out behind a transparent status bar, while the first child of the decor
        // view still applies system-window insets.
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = getColor(R.color.black)
        decorView.getChildAt(0)?.fitsSystemWindows = true

        // 绑定 activity_login 布局
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        // missingId tracks the view being looked up, so the exception below names whichever
        // required view was absent.
        var missingId = R.id.iv_background
        val ivBackground = ViewBindings.findChildViewById(view, missingId) as ImageView?
        if (ivBackground != null) {
            missingId = R.id.iv_logo
            val ivLogo = ViewBindings.findChildViewById(view, missingId) as ImageView?
            if (ivLogo != null) {
                binding = ChattingFuncBinding(view as FrameLayout, ivBackground, ivLogo, 1)
                setContentView(binding.root)
                // The launcher is registered during creation, as the Activity Result API requires.
                // Its result goes to whichever SDK startSdkLogin last stored in currentSdk.
                launcher = registerForActivityResult(IntentSenderContract()) { result ->
                    currentSdk?.let { sdk ->
                        sdk.onActivityResult(result)
                    }
                }
                return
            }
        }
        // Reached only when the background or logo view is missing from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun startLogin(bean: LoginMethodBean) {
        showLoading("")
        EventTracker.logEvent( "LoginBegin", "platform" to bean.platform)
        // The method is compared with resource strings. If no SDK is found for Google or Facebook,
        // or nothing matches, no login starts.
        when(bean.method){
            getResString(R.string.login_method_tour) ->{
                mViewModel.loginByDevice()
            }
            getResString(R.string.login_method_google) ->{
                SessionStore.getSdk(SparkLoginSdk.GOOGLE)?.let {
                    startSdkLogin(bean, it)
                }
            }
            getResString(R.string.login_method_fb) ->{
                SessionStore.getSdk(SparkLoginSdk.FACEBOOK)?.let {
                    startSdkLogin(bean, it)
                }
            }
        }
    }


    fun startSdkLogin(loginMethod: LoginMethodBean, sdk: ISparkLoginInterface) {
        // Stored before login so the launcher callback can forward the activity result to this
        // same SDK.
        currentSdk = sdk
        sdk.login(
            this,
            launcher,
            LoginResultListener(sdk,this, loginMethod)
        )
    }

    @SuppressLint("InflateParams")
    override fun initView(inStance: Bundle?) {
        // Extract H5 deep link data from URL query params and persist via SharedPreferences
        val data = intent.data
        // A deep link with a non-empty classType is saved as JSON under H5JumpTag; paramsName
        // defaults to an empty string, and serialization errors are ignored.
        if (data != null) {
            val classType = data.getQueryParameter("classType")
            val paramsName = data.getQueryParameter("paramsName") ?: ""
            if (!classType.isNullOrEmpty()) {
                val h5JumpBean = H5JumpBean(classType, paramsName)
                try {
                    val bean = GsonBuilder().create().toJson(h5JumpBean)
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit().putString("H5JumpTag", bean).apply()
                } catch (e: Exception) {
                }
            }
        }

        val viewModel = SocialViewModelManager.homeViewModel
        val has = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getBoolean("has_login", false)
        // For a returning user, user info is requested first; its business region code then goes
        // to the home view model before that model loads data.
        if (has) {
            ShareDataManager.userInfoViewModel.requestUserInfoWithCallback {
                viewModel.updateBusinessRegionCode(it.businessRegionCode)
                viewModel.loadData(it.businessRegionCode)
            }
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .edit { putBoolean("has_login", true) }
        }

        //delay 1000 ms to execute
        binding.root.postDelayed(LoginSetupRunnable(has, this, viewModel), 1000)

    }


    /**
     * Turns the whole text into one clickable, app-colored link; in LegalLinkSpan, type 1 opens
     * the first legal page and any other value opens the second.
     */
    fun createAgreementText(type: Int, text: String): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(LegalLinkSpan(type,  this), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,)
        // 设置颜色
        spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_color, null)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private class LegalLinkSpan(private val i:Int,private val activity: LoginActivity) : ClickableSpan() {
        override fun onClick(widget: View) {

            if (t_2.d.n()) {
                return
            }
            if (1 == i) {
                WebPageActivity.launch(activity, "https://www.companion-app.example/tos")
            } else {
                WebPageActivity.launch(activity, "https://www.companion-app.example/pp")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
        // 释放登录SDK资源
        val sdks = SessionStore.mShareLoginList ?: run {
            SessionStore.mShareLoginList = mutableListOf()
            val loader = ServiceLoader.load(ISparkLoginInterface::class.java)
            val iter = loader.iterator()
            try {
                while (iter.hasNext()) {
                    val sdk = iter.next()
                    SessionStore.mShareLoginList?.add(sdk)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (SessionStore.mShareLoginList?.isNullOrEmpty() == true) {
                 mutableListOf()
            } else {
                SessionStore.mShareLoginList?: mutableListOf()
            }
        }

        // Every loaded SDK is released, not only the one used for this login.
        for (sdk in sdks) { sdk.release() }
    }
}
