package app.instrument

import com.facebook.internal.instrument.InstrumentUtility
import java.io.FilenameFilter

/** File-name filters for the instrument report directory. */
object ReportFileFilters {
    /** ANR reports: anr_log_<digits>.json. */
    val anrReports = FilenameFilter { _, name ->
        name.matches(Regex("^${InstrumentUtility.ANR_REPORT_PREFIX}[0-9]+.json$"))
    }
}
