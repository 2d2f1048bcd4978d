/*
 * Fragment base whose onViewCreated builds the fragment-scoped view model and calls initView. It
 * then wires the view model's loading, toast and error LiveData to a LoadingDialog and toasts,
 * calls createObserver, and finally calls loadData with the fragment arguments. The loading dialog
 * is created on the first show event and is dismissed and discarded in onDestroyView.
 */
package com.ai.lib.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.google.android.gms.internal.measurement.CoroutineResultHelper
import ui.ActivityHelper
import app.viewmodel.UiStateViewModel

abstract class BaseFragment<T : UiStateViewModel> : Fragment() {

    /**
     * Assigned in onViewCreated before initView, so subclasses can use it from initView onward.
     */
    lateinit var viewModel: T
    var loadingDialog: LoadingDialog? = null
    var TAG = ""

    abstract fun createObserver()

    abstract fun initView(state: Bundle?)

    /**
     * Called for each showLoading event; the dialog is created on first use and then reused, and
     * the isShowing check stops it from being shown twice.
     */
    open fun runOnUiThreadIfAlive() {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            AppSession.runOnMainThread {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(requireActivity())
                }
                if (loadingDialog?.isShowing == false) {
                    loadingDialog?.show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These codes use the same values as BaseActivity's settings request codes. The permission
        // is read again after returning from settings and passed to grantedManifestWhenDenied.
        if (requestCode == REQUEST_PHOTO_DENIED) {
            grantedManifestWhenDenied(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            )
        } else if (requestCode == REQUEST_CAMERA_DENIED) {
            grantedManifestWhenDenied(
                Manifest.permission.CAMERA,
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            )
        } else if (requestCode == REQUEST_PUSH_DENIED) {
            grantedManifestWhenDenied(
                Manifest.permission.POST_NOTIFICATIONS,
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //关联 ViewModel 这样写是为了即使在父类操作，子类还是能正确关联到 子类具体的 VM
        viewModel = ViewModelProvider(this)[CoroutineResultHelper.viewModelClass(this) as Class<T>]
        //子 Fragment 实现该方法，在里面初始化 UI
        initView(savedInstanceState)
        //订阅 ui 改变的事件，这里统一处理了，减少每个 VM 都要订阅一次公共的 UI 改变事件(如：弹框相关)
        viewModel.showLoading.observe(viewLifecycleOwner) {
            runOnUiThreadIfAlive()
        }

        viewModel.dismissLoading.observe(viewLifecycleOwner) {
            AppSession.runOnMainThread {
                loadingDialog?.dismiss()
            }
        }

        viewModel.toastMsgLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showIconToast(it)
        }

        viewModel.errorMsgLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToastWithState(it, false)
        }

        //子类假如需要 订阅 额外的 UI 改变事件 实现该方法即可
        createObserver()
        //页面数据初始化方法
        viewModel.loadData(arguments, savedInstanceState)
    }

    companion object {
        private const val REQUEST_PHOTO_DENIED = 10001
        private const val REQUEST_CAMERA_DENIED = 10000
        private const val REQUEST_PUSH_DENIED = 10002
    }

    private fun grantedManifestWhenDenied(permission: String, isGranted: Boolean) {

    }

    override fun onStop() {
        super.onStop()
        // Releases through ActivityHelper only when the host activity is finishing.
        if (requireActivity().isFinishing) {
            ActivityHelper.release(requireActivity())
        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        // Dropped so that the next view creates a new dialog for the current activity.
        loadingDialog = null
        super.onDestroyView()
    }
}
