package app.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

/**
 * Upload result of a batch of instrument reports (kind 1: ANR reports). When the server answers
 * success, every report of the batch is deleted; otherwise they stay for the next upload.
 */
class ReportUploadCallback(
    private val reports: List<InstrumentData>,
    private val kind: Int
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                reports.forEach { it.clear() }
            }
        } catch (e: JSONException) {
            // A malformed answer keeps the reports.
        }
    }
}
