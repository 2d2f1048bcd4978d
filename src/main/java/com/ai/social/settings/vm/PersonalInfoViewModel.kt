/*
 * Backs a profile-editing screen: it loads a hobby list, uploads an avatar file through
 * S3TransferHelper and submits profile changes. uploadAvatar stores the uploaded file's URL in
 * iconUrl, which updateInfo later reads, so an upload must complete before updateInfo for the new
 * avatar to be included. Results reach the UI through LiveData: hobbyList for the query and
 * updateSuccess for a finished update, with showLoading and dismissLoading around the hobby query
 * and the upload.
 */
package com.ai.social.settings.vm

import android.app.Activity
import android.text.TextUtils
import ai.spark.net.login.google.LoginUtils
import androidx.lifecycle.MutableLiveData
import app.viewmodel.UiStateViewModel
import aws.transfer.S3TransferHelper
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PersonHobbyBean
import com.ai.lib.utils.AppSession
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File
import analytics.EventTracker

class PersonalInfoViewModel : UiStateViewModel() {

    /**
     * Holds the queried hobbies; it is set to null when the query fails, so observers must handle
     * null.
     */
    private val hobbyList = MutableLiveData<List<PersonHobbyBean>>()
    fun getHobbyList() = hobbyList

    /**
     * Set to 1 after each successful update; a failed update posts nothing here.
     */
    val updateSuccess by lazy { MutableLiveData<Int>() }

    /**
     * Kept so the listener can read the uploaded object's key once the transfer completes.
     */
    private var transferObserver: TransferObserver? = null

    /**
     * Empty until an upload completes; while empty, updateInfo leaves iconUrl out of the request.
     */
    var iconUrl = ""

    fun getHobby() {
        showLoading.postValue("")
        ApiRequestHelper.launchRequestForViewModel(this, {
            val params = LoginUtils.buildRequestBody(JsonRequestParams.Builder(), "userId")
            RequestServerApiInterface.api.queryHobby(params)
        }, { list ->
            getHobbyList().value = list.toMutableList()
            dismissLoading.postValue(true)
        }, { _, _ ->
            getHobbyList().value = null
            dismissLoading.postValue(true)
        })
    }

    /**
     * Each argument is optional: an empty string, a gender of -1 or a birthday of 0 omits that
     * field. For example, updateInfo("", 1, 0L, "") sends only userId and gender, plus iconUrl if
     * it is set. Errors are ignored and change no state.
     */
    fun updateInfo(name: String, gender: Int, birthday: Long, relationHobbyCode: String) {
        ApiRequestHelper.launchRequestForViewModel(this, {
            val params = JsonRequestParams.Builder().apply {
                if (iconUrl.isNotEmpty()) {
                    putString("iconUrl", iconUrl)
                }
                // userId is the only field that is always sent.
                putString("userId", AppSession.getUserId())
                if (name.isNotEmpty()) {
                    putString("name", name)
                }
                if (gender != -1) {
                    putNumber("gender", gender)
                }
                if (birthday != 0L) {
                    putNumber("birthday", birthday)
                }
                if (relationHobbyCode.isNotEmpty()) {
                    putString("relationHobbyCode", relationHobbyCode)
                }
            }.build().toRequestBody()
            RequestServerApiInterface.api.updateUserInfo(params)
        }, {
            updateSuccess.value = 1
        }, { _, _ ->
        })
    }

    fun uploadAvatar(
        activity: Activity,
        file: File,
        success: () -> Unit,
        fail: () -> Unit
    ) {
        showLoading("")
        transferObserver = S3TransferHelper.uploadFile(file, true,
            activity,
            object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState?) {
                    // Only COMPLETED is acted on; every other state falls through with no effect.
                    if (state == TransferState.COMPLETED) {
                        dismissLoading()
                        success()
                        // Skips the URL when the key is null or empty, which leaves iconUrl at its
                        // previous value.
                        if (!TextUtils.isEmpty(transferObserver?.key)) {
                            val keyName = S3TransferHelper.stripBucketUrl(transferObserver?.key);
                            iconUrl = "https://images.example/$keyName"
                        }
                    }
                }

                override fun onProgressChanged(
                    id: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) {
                }

                // Hides the loader, records the exception message (or an empty string) as an
                // analytics event, then calls fail.
                override fun onError(id: Int, ex: Exception?) {
                    dismissLoading()
                    EventTracker.shared.trackEvent(
                        "uploadS3Error",
                        Pair("exceptionDesc", ex?.message ?: "")
                    )
                    fail()
                }
            })
    }
}
