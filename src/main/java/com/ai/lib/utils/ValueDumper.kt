/*
 * Turns a value into text, recursing into Bundle and Map contents; every other value, null
 * included, goes through toString.
 */
package com.ai.lib.utils

import android.os.Bundle

object ValueDumper {
    @JvmStatic
    fun stringify(value: Any?): String {
        // Each pair is written as key:value followed by ", ", even the last one, so a map of a to
        // 1 prints {a:1, }.
        return if (value is Bundle) {
            // Dump each key-value from Bundle
            val pairs =
                value.keySet().map { key -> "$key:${stringify(value[key])}, " }.toStringBuffer()
            "{$pairs}"
        } else if (value is Map<*, *>) {
            // Dump each key-value from map
            val pairs = (value.entries.map { entry ->
                "${entry.key.toString()}:${stringify(entry.value)}, "
            }).toStringBuffer()
            "{$pairs}"
        } else {
            value.toString()
        }
    }


    private fun List<String>.toStringBuffer(): StringBuffer {
        val buffer = StringBuffer()
        this.forEach { buffer.append(it) }
        return buffer
    }
}
