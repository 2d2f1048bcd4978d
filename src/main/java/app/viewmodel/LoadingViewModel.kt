/*
 * Holds loading-indicator state for observers as LiveData; both methods use postValue, so they can
 * be called off the main thread.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 用来控制加载方式
 */
open class LoadingViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Loading动画文字
     */
    val loadingText: MutableLiveData<String> = MutableLiveData()

    /**
     * 加载动画可见控制
     */
    val loadingVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 显示loading
     * @param msg String
     */
    fun showLoading(msg: String?) {
        // Posts only the text; loadingVisible is not set to true here.
        loadingText.postValue(msg)
    }

    /**
     * 取消loading
     */
    fun dismissLoading() {
        loadingVisible.postValue(false)
    }

}
