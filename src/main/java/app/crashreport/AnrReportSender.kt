/*
 * Loads saved ANR reports, keeps the valid ones in ReportComparator.byDate order and passes up to
 * five of them to t_2.z under "anr_reports". Nothing runs while CrashGuard flags this class or
 * data processing is restricted.
 */
package app.crashreport

import app.crashguard.CrashGuard
import app.instrument.ReportFileFilters
import app.instrument.ReportUploadCallback
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.t_2
import org.json.JSONArray

object AnrReportSender {

    val isSending = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (CrashGuard.isCrashing(this::class.java)) return
        try {
            if (Utility.isDataProcessingRestricted) return
            // A null directory or listing gives an empty list. Files are parsed, only reports
            // that are valid are kept, then they are sorted.
            val reports = t_2.l()?.listFiles(ReportFileFilters.anrReports)
                ?.map { InstrumentData.Builder.load(it) }
                ?.filter { it.isValid }
                ?.sortedWith(ReportComparator.byDate) ?: listOf()

            val jsonArray = JSONArray()
            // The array takes only the first five sorted reports, yet ReportUploadCallback gets
            // the full list, so eight valid reports give five sent and eight passed on.
            reports.take(5).forEach {
                jsonArray.put(it)
            }

            t_2.z(
                "anr_reports",
                jsonArray,
                ReportUploadCallback(reports, 1)
            )
        } catch (e: Throwable) {
            // Any failure goes to CrashGuard instead of being thrown to the caller.
            CrashGuard.handleThrowable(e, this::class.java)
        }
    }
}
