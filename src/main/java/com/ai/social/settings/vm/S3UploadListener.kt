/*
 * Bridges an S3 transfer to two callbacks. When the transfer reports COMPLETED, it builds a key
 * from the session user id and the file name and passes onSuccess a public URL for that key. On
 * error, it logs an analytics event and calls onFail.
 */
package com.ai.social.settings.vm

import android.text.TextUtils
import aws.transfer.S3TransferHelper
import com.ai.lib.utils.AppSession
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.io.File
import analytics.EventTracker

class S3UploadListener(
    private val file: File?,
    private val onSuccess: (String) -> Unit,
    private val onFail: () -> Unit
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        // This key is built on every state change, so a null file throws here even for states
        // other than COMPLETED.
        val imageKey =
            AppSession.getUserId() + File.separator + file!!.name

        if (state == TransferState.COMPLETED && !TextUtils.isEmpty(
                imageKey
            )
        ) {
            val imageFileName = S3TransferHelper.stripBucketUrl(imageKey)
            onSuccess("https://assets.example/$imageFileName")
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

    }

    override fun onError(id: Int, ex: Exception?) {
        EventTracker.shared.logEvent("uploadS3Error", "exceptionDesc" to (ex?.message ?: ""))
        onFail()
    }

}
