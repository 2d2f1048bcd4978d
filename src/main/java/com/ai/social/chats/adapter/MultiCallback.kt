/*
 * One class serves as four unrelated callbacks, and mode picks what apply does. As a Transformer,
 * mode 2 reads transport contexts from a SQLite database, and every other mode serializes a
 * Crashlytics report to UTF-8 JSON bytes. It also enables the cloudbridge manager as a feature
 * callback, maps chat messages to three view types and declines every OkHttp auth challenge.
 */
package com.ai.social.chats.adapter

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.ai.social.chats.bean.ChatParseMessage
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONException

/**
 * mode is fixed at construction; the shared instances below use 0, 1, 3 and 4.
 */
class MultiCallback(@JvmField val mode: Int) :
    BaseMultiItemAdapter.OnItemViewTypeListener<Any?>,
    FeatureManager.Callback,
    Transformer<Any?, Any?>,
    Authenticator {

    override fun apply(`object`: Any?): Any? {
        return when (mode) {
            2 -> {
                val db = `object` as SQLiteDatabase

                // The join keeps only contexts with at least one row in events, and distinct lists
                // each such context once.
                db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                ).use { cursor ->
                    val contexts: MutableList<Any> = ArrayList<Any>()

                    while (cursor.moveToNext()) {
                        val partialContext = TransportContext.builder()
                        // Column 0 (_id) is selected but not read; columns 1 to 3 give the backend
                        // name, priority and extras.
                        partialContext.setBackendName(cursor.getString(1))
                        partialContext.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text, and a null column stays null rather
                        // than being decoded.
                        partialContext.setExtras(if (null == extras) null else Base64.decode(extras, Base64.DEFAULT))
                        contexts.add(partialContext.build())
                    }

                    contexts
                }
            }
            else -> {
                // 0, 1, 3 & 4
                val reportObj = `object` as CrashlyticsReport
                CrashlyticsReportJsonTransform().reportToJson(reportObj).toByteArray(Charsets.UTF_8)
            }
        }


    }

    companion object {
        @JvmField
        val REPORT_SENDER: MultiCallback = MultiCallback(0)

        @JvmField
        val REPORT_SENDER_ALT: MultiCallback = MultiCallback(1)

        @JvmField
        val REPORT_SENDER_LEGACY: MultiCallback = MultiCallback(3)

        @JvmField
        val REPORT_SENDER_FALLBACK: MultiCallback = MultiCallback(4)
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            try {
                // The cloudbridge settings request (GET <app id>/cloudbridge_settings, logged and sent
                // async), through the SDK's public entry point.
                AppEventsCAPIManager.enable()
            } catch (e: JSONException) {
                Logger.log(LoggingBehavior.APP_EVENTS, "com.facebook.appevents.cloudbridge.b", " \n\nGraph Request Exception: \n=============\n%s\n\n ", e.stackTraceToString())
            }
        }
    }

    override fun onItemViewType(position: Int, list: List<Any?>): Int {
        // Every list element must be a ChatParseMessage. msgDisplayType 1 and 2 map to themselves,
        // and any other value, such as 0 or 5, maps to 3.
        return when ((list[position] as ChatParseMessage).msgDisplayType) {
            1 -> 1
            2 -> 2
            else -> 3
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Authenticator.NONE returns null, so OkHttp gives up on the challenge and hands back the
        // response as it is.
        return Authenticator.NONE.authenticate(route, response)
    }
}
