/*
 * Keeps a set of deprecated event names and a list of per-event parameter rules, both filled by
 * loadDeprecatedEvents from the app settings JSON. When filtering is enabled, it drops events
 * whose names are in the set. Both entry points return early when CrashGuard flags their owner.
 */
package app.events

import app.crashguard.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var filterEnabled: Boolean = false

    @JvmField
    val deprecatedRules: MutableList<DeprecatedEventRule> = ArrayList<DeprecatedEventRule>()

    @JvmField
    val deprecatedEventNames: MutableSet<String> = HashSet<String>()

    @JvmStatic
    fun filterDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!filterEnabled) {
                return
            }
            val it = events.iterator()
            while (it.hasNext()) {
                if (deprecatedEventNames.contains(it.next().name)) {
                    it.remove()
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            val appSettings: FetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(
                FacebookSdk.getApplicationId(),
                false
            ) ?: return
            val deprecatedEventsString = appSettings.restrictiveDataSetting

            // 处理空值情况，确保 deprecatedEventsString 是非空字符串
            if (deprecatedEventsString.isNullOrEmpty()) return

            val jsonObject = JSONObject(deprecatedEventsString)
            deprecatedRules.clear()

            for (key in jsonObject.keys()) {
                // getJSONObject throws if a value is not an object. The Exception catch then ends
                // the load, keeping only the rules parsed so far.
                val ruleJsonObject = jsonObject.getJSONObject(key)

                // 如果 ruleJsonObject 为空，跳过这个规则
                if (ruleJsonObject != null) {
                    if (ruleJsonObject.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                    } else {
                        val deprecateParams = ruleJsonObject.optJSONArray("deprecated_param")
                        val rule = DeprecatedEventRule(eventName = key, deprecatedParams = ArrayList<String>())

                        if (deprecateParams != null) {
                            rule.deprecatedParams = Utility.convertJSONArrayToList(deprecateParams)
                        }

                        deprecatedRules.add(rule)
                    }
                }
            }
        } catch (e: Exception) {
            // 忽略格式错误的配置
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, this)
        }
    }


    class DeprecatedEventRule(
        var eventName: String,
        var deprecatedParams: List<String>
    )
}
