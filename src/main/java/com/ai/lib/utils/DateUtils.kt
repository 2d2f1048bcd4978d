/*
 * Formats epoch milliseconds as text and parses text back, using the default time zone; the two
 * timestamp formatters take a per-thread cached SimpleDateFormat, while parseDate, formatDate and
 * isToday build a new one on each call.
 */
package com.ai.lib.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object DateUtils {
    /**
     * 将字符串按指定格式解析为时间戳, 失败返回0
     */
    fun parseDate(str: String, format: String = "yyyy/MM/dd"): Long {
        try {
            val dateFormat = SimpleDateFormat(format)
            // A string that does not match the pattern throws ParseException, which is caught
            // below, so the caller gets 0L instead of an exception.
            return dateFormat.parse(str)?.time ?: 0L
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0L
    }

    fun formatTimestamp(
        millis: Long = System.currentTimeMillis(),
        format: DateFormat = getCachedFormat("yyyy-MM-dd HH:mm:ss")
    ): String {
        return format.format(Date(millis))
    }



    fun formatTimestampAlt(
        millis: Long = System.currentTimeMillis(),
        format: DateFormat = getCachedFormat("yyyy-MM-dd HH:mm:ss")
    ): String {
        return format.format(Date(millis))
    }

    fun formatDate(millis: Long = System.currentTimeMillis(), format: String = "yyyy-MM-dd HH:mm:ss"): String {
        val date = Date(millis)
        return SimpleDateFormat(format).format(date)
    }

    // 使用 ThreadLocal 缓存 SimpleDateFormat，避免重复创建
    private val formatCache = ThreadLocal<SimpleDateFormat?>()

    /**
     * Each thread keeps one formatter and switches its pattern on every call, so use a returned
     * formatter before the next call on the same thread; its locale is fixed when the thread first
     * creates it.
     */
    fun getCachedFormat(format: String?): SimpleDateFormat {
        var formatter = formatCache.get()
        if (formatter == null) {
            formatter = SimpleDateFormat(format,Locale.getDefault())
            formatCache.set(formatter)
        } else {
            formatter.applyPattern(format)
        }
        return formatter
    }

    // 判断是不是当天,time是时间戳
    @SuppressLint("SimpleDateFormat")
    fun isToday(time: Long): Boolean {
        // Zero is treated as no time set, so it never counts as today.
        if (time == 0L) {
            return false
        }
        val today = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        val targetDay = SimpleDateFormat("yyyyMMdd").format(Date(time))
        return (today == targetDay)
    }

}
