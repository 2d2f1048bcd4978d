package com.ai.lib.utils

import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted, for the "rooted" request header. Checked once, when
 * Holder.instance is first read: a build signed with test keys, or an su binary in one of the
 * usual places, counts as rooted.
 */
class RootDetector private constructor() {

    @JvmField
    val isRooted: Boolean = Build.TAGS?.contains("test-keys") == true ||
            SU_PATHS.any { File(it).exists() }

    object Holder {
        @JvmField
        val instance = RootDetector()
    }

    private companion object {
        val SU_PATHS = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/system/app/Superuser.apk"
        )
    }
}
