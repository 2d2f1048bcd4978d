package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import refresh.RefreshHeaderView

/**
 * 通用viewmodel,向UI发送加载、错误和提示状态
 */
open class UiStateViewModel: ViewModel() {
    val showLoading: MutableLiveData<String> = MutableLiveData()
    val dismissLoading: MutableLiveData<Boolean> = MutableLiveData()
    val errorMsgLiveData: MutableLiveData<String> = MutableLiveData()
    val toastMsgLiveData: MutableLiveData<String> = MutableLiveData()
    val noNetWorkLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Each post can come from a background thread; observers see it on the main thread.
     */
    fun showLoading(msg: String) {
        showLoading.postValue(msg)
    }

    fun dismissLoading() {
        dismissLoading.postValue(true)
    }

    fun toastMsg(msg: String) {
        toastMsgLiveData.postValue(msg)
    }

    fun showErrorMsg(msg: String) {
        errorMsgLiveData.postValue(msg)
    }

    fun showNoNet(isNet: Boolean) {
        noNetWorkLiveData.postValue(isNet)
    }

    fun loadData(bundle: Bundle?, savedInstanceState: Bundle?) {
    }

    /**
     * Runs on every construction of any subclass and rewrites shared static labels, so these
     * strings apply to every refresh header and footer in the app.
     */
    init {
        // 刷新控件头部和底部的提示文字
        RefreshHeaderView.pullDownText = "Pull Down To Refresh"
        RefreshHeaderView.releaseText = "Release To Refresh"
        RefreshHeaderView.refreshingText = "Refreshing…"
        RefreshHeaderView.loadingText = "Wait For Loading…"
        RefreshHeaderView.finishText = "Refresh completed"
        RefreshHeaderView.failedText = "Refresh Failed"
        RefreshHeaderView.lastUpdateFormat = "'Last Update' M-d HH:mm"

        ClassicsFooter.K = "Release to refresh immediately."
        ClassicsFooter.M = "Refreshing data in progress."
        ClassicsFooter.L = "Release To Load More"
        ClassicsFooter.N = "Wait For Refreshing…"
        ClassicsFooter.O = "Load Success"
        ClassicsFooter.P = "Load Failed"
        ClassicsFooter.Q = "No More Data"
    }
}
