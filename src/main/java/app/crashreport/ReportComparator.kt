/*
 * Orders reports in one of two ways. Type 0 (byDate) casts both to InstrumentData and uses its
 * compareTo. Any other type (byName) compares strings after dropping their first four characters,
 * so "abc_b" against "xyz_a" compares "b" with "a".
 */
package app.crashreport

import app.crashguard.CrashGuard
import com.facebook.internal.instrument.InstrumentData
import java.util.Comparator

class ReportComparator(val type: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (type) {
            0 -> {
                val first = o1 as InstrumentData
                val second = o2 as InstrumentData
                var result = 0
                // If CrashGuard flags the sender or compareTo throws, the result stays 0 and the
                // pair counts as equal.
                if (!CrashGuard.isCrashing(AnrReportSender::class.java)) {
                    try {
                        result = first.compareTo(second)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, AnrReportSender::class.java)
                    }
                }
                result
            }
            else -> (o1 as String).drop(4).compareTo((o2 as String).drop(4))
        }
    }

    companion object {

        val byDate = ReportComparator(0)
        val byName = ReportComparator(1)
    }
}
