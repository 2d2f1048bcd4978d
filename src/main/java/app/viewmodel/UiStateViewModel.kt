/*
 * Base ViewModel that gives each UI signal its own LiveData: loading, dismissal, error text, toast
 * text and network state. Each channel is fed by a method that posts to it, and the constructor
 * rewrites the ClassicsHeader and ClassicsFooter labels. Because postValue is used, the methods
 * can be called from background threads, and several posts made before the main thread runs may
 * reach observers as only the last value.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * 通用viewmodel,向UI发送加载、错误和提示状态
 */
open class UiStateViewModel: ViewModel() {
    val showLoading: MutableLiveData<String> = MutableLiveData()
    val dismissLoading: MutableLiveData<Boolean> = MutableLiveData()
    val errorMsgLiveData: MutableLiveData<String> = MutableLiveData()
    val toastMsgLiveData: MutableLiveData<String> = MutableLiveData()
    val noNetWorkLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun showLoading(msg: String) {
        showLoading.postValue(msg)
    }

    fun dismissLoading() {
        // The posted value is always true, so it acts as a signal rather than as a visibility
        // flag.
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
     * These are static fields, so every construction of any subclass overwrites the labels for all
     * ClassicsHeader and ClassicsFooter widgets in the process.
     */
    init {
        // 刷新控件头部和底部的提示文字
        ClassicsHeader.REFRESH_HEADER_PULLING = "Pull Down To Refresh"
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Release To Refresh"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Refreshing…"
        ClassicsHeader.REFRESH_HEADER_LOADING = "Wait For Loading…"
        ClassicsHeader.REFRESH_HEADER_FINISH = "Refresh completed"
        ClassicsHeader.REFRESH_HEADER_FAILED = "Refresh Failed"
        // Single quotes keep Last Update as literal text, while M-d HH:mm is the date pattern for
        // the time.
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'Last Update' M-d HH:mm"

        ClassicsFooter.REFRESH_FOOTER_PULLING = "Pull Up To Load More"
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Refreshing data in progress."
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "Release To Load More"
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "Wait For Refreshing…"
        ClassicsFooter.REFRESH_FOOTER_FINISH = "Load Success"
        ClassicsFooter.REFRESH_FOOTER_FAILED = "Load Failed"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "No More Data"
    }
}
