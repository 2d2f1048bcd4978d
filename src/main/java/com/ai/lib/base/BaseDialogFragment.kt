/*
 * Dialog fragment base whose observeLoading ties a UiStateViewModel's loading, toast and error
 * LiveData to one lazily created LoadingDialog and to toasts. observeLoading must be called once
 * the fragment's view exists, because the observers use viewLifecycleOwner. onDestroyView
 * dismisses the dialog and drops it.
 */
package com.ai.lib.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ai.lib.dialog.LoadingDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import app.viewmodel.UiStateViewModel

open class BaseDialogFragment : DialogFragment() {

    var loadingDialog: LoadingDialog? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    fun observeLoading(viewModel: UiStateViewModel) {
        viewModel.showLoading.observe(viewLifecycleOwner) {
            // requireActivity throws when the fragment is not attached; that case becomes null,
            // and then no new dialog is created.
            val activity: FragmentActivity? = try {
                requireActivity()
            } catch (ignore: Exception) {
                null
            }
            AppSession.runOnMainThread {
                if (loadingDialog == null && activity != null) {
                    loadingDialog = LoadingDialog(activity).apply {
                        setCanceledOnTouchOutside(false)
                    }
                }

                loadingDialog?.apply {
                    if (!isShowing) {
                        this.show()
                    }
                }
            }
        }

        viewModel.dismissLoading.observe(viewLifecycleOwner) {
            AppSession.runOnMainThread {
                loadingDialog?.apply {
                    this.dismiss()
                }
            }
        }

        viewModel.toastMsgLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showIconToast(it)
        }
        viewModel.errorMsgLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToastWithState(it, false)
        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        // Clearing the field means the next view gets a new dialog built for its current activity.
        loadingDialog = null
        super.onDestroyView()
    }
}
