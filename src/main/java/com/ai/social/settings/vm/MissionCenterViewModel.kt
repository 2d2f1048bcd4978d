/*
 * Claims task rewards and reports task completion for the mission center through server calls.
 * Each call shows a loading indicator before the request and dismisses it on both success and
 * error. A claimed reward is posted to receiveTaskRewardLiveData, user info is then re-requested,
 * and a success or failure event is logged under a name chosen by the type argument.
 */
package com.ai.social.settings.vm

import ai.spark.net.login.google.LoginUtils
import android.support.v4.media.b_2
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.ReceiveTaskRewardResp
import com.ai.social.manager.SocialViewModelManager
import analytics.EventTracker

class MissionCenterViewModel: UiStateViewModel() {

    /* 任务中心任务领取奖励 */
    val receiveTaskRewardLiveData: MutableLiveData<ReceiveTaskRewardResp> by lazy { MutableLiveData() }

    /**
     * type only selects the analytics event name: exactly "sign" logs SignClick, and any other
     * value, including an empty string, logs TaskClick.
     */
    fun receiveTaskReward(type:String,taskCode:String) {
        showLoading("")
        // The success branch posts the response before dismissLoading. The error branch posts
        // nothing, so receiveTaskRewardLiveData keeps whatever value it held before and observers
        // see no change on failure.
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val paramsBuilder = b_2.b("taskCode", taskCode)
                val parms = LoginUtils.buildRequestBody(paramsBuilder, "userId")
                RequestServerApiInterface.api().receiveTaskReward(parms)
            },
            success = {
                receiveTaskRewardLiveData.setValue(it)
                dismissLoading()
                ShareDataManager.userInfoViewModel.requestUserInfo()
                if (type == "sign") {
                    EventTracker.shared.logEvent("SignClick", "state" to "Success")
                } else {
                    EventTracker.shared.logEvent("TaskClick", "state" to "Success")
                }
            },
            error = { errorCode, errorMsg ->
                dismissLoading()
                if (type == "sign") {
                    EventTracker.shared.logEvent("SignClick", "state" to "Failed")
                } else {
                    EventTracker.shared.logEvent("TaskClick", "state" to "Failed")
                }
            }
        )

    }

    /* 任务中心上报任务完成 */
    fun reportTaskDone(taskCode:String) {
        // Reporting completion exposes no LiveData of its own; results reach the UI only through
        // the refreshed user info and mission-center data.
        showLoading("")
        // Unlike receiveTaskReward, success here refreshes both user info and mission-center data,
        // and failure only dismisses the loading indicator while ignoring errorCode and errorMsg.
        ApiRequestHelper.launchRequestForViewModel(
            viewModel = this,
            request = {
                val paramsBuilder = b_2.b("taskCode", taskCode)
                val parms = LoginUtils.buildRequestBody(paramsBuilder, "userId")
                RequestServerApiInterface.api().reportDAUProcess(parms)
            },
            success = {
                dismissLoading()
                ShareDataManager.userInfoViewModel.requestUserInfo()
                SocialViewModelManager.shareDataViewModel.getMissionCenterData()
            },
            error = { errorCode, errorMsg ->
                dismissLoading()
            }
        )

    }

}
