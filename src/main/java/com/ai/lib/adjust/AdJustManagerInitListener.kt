/*
 * Handles Adjust attribution callbacks. The attribution fields are copied into an AdJustBeans
 * object and written to stored preferences. Non-blank values parsed from the fbInstallReferrer
 * JSON then replace several of those fields. The bean is serialized with Gson into
 * "userAdjustInfo" in the "social_sp" preferences. It is also reported through EventTracker,
 * together with the whole seconds elapsed since startTime. parseFbInstallerReferrer looks a key up
 * first as a prefixed top-level field and then inside a nested JSON string.
 */
package com.ai.lib.adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.SocialSpUtils
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import org.json.JSONObject
import analytics.EventTracker

/**
 * startTime is in milliseconds, because it is subtracted from System.currentTimeMillis().
 */
class AdJustManagerInitListener(private val startTime: Long) : OnAttributionChangedListener {

    private fun parseFbInstallerReferrer(fbInstallReferrerJSONObject: JSONObject, key: String): String? {
        AILog.tag("logAdjust").i("start parseFbInstallerReferrer")
        // For the key "campaign_name" this reads "fb_install_referrer_campaign_name". Indexing
        // calls JSONObject.get, which throws when the key is absent. A non-string value becomes
        // null through as?, and a null or blank result moves on to the nested lookup.
        val info = fbInstallReferrerJSONObject["fb_install_referrer_$key"] as? String
        return if (info.isNullOrBlank()) {
            // 外层没有值时，再从 fb_install_referrer 内嵌的 JSON 中取
            AILog.tag("logAdjust").i("start parseInnerFbInstallerReferrer")
            (fbInstallReferrerJSONObject["fb_install_referrer"] as? String)?.let {
                // Nested text that is not valid JSON gives null instead of an exception, so the
                // function returns null.
                runCatching { JSONObject(it) }.getOrNull()
            }?.get(key) as? String
        } else {
            info
        }
    }

    override fun onAttributionChanged(attribution: AdjustAttribution) {
        try {
            AILog.tag("logAdjust").i("adjust init finish $attribution ")
            val justBeans = AdJustBeans()
            justBeans.adgroup = attribution.adgroup
            // Each raw attribution value is stored right away under its key, before the
            // fbInstallReferrer values may replace it.
            SocialSpUtils.putString("adgroup", attribution.adgroup)
            justBeans.adid = attribution.adid
            SocialSpUtils.putString("adjust_adid", attribution.adid)
            justBeans.campaign = attribution.campaign
            SocialSpUtils.putString("userCampaign", attribution.campaign)
            justBeans.network = attribution.network
            SocialSpUtils.putString("userNetwork", attribution.network)
            justBeans.creative = attribution.creative
            SocialSpUtils.putString("creative", attribution.creative)
            // 解析 fbInstallReferrer 的数据
            attribution.fbInstallReferrer?.takeIf { it.isNotEmpty() }?.let {
                runCatching {
                    AILog.tag("logAdjust").i("start parsing fbInstallReferrer")
                    val fbInstallReferrer = JSONObject(it)
                    // Mapping: ad_objective_name replaces network, campaign_group_name replaces
                    // campaign, campaign_name replaces adgroup, and adgroup_name replaces
                    // creative.
                    var adObjective = parseFbInstallerReferrer(fbInstallReferrer, "ad_objective_name")
                    var campaignGroupName = parseFbInstallerReferrer(fbInstallReferrer, "campaign_group_name")
                    var campaignName = parseFbInstallerReferrer(fbInstallReferrer, "campaign_name")
                    var adgroupName = parseFbInstallerReferrer(fbInstallReferrer, "adgroup_name")
                    AILog.tag("logAdjust")
                        .i("fb campaign: $campaignGroupName, network: $adObjective adgroup: $campaignName creative: $adgroupName")
                    // Blank strings become null, so they leave the attribution values in place.
                    adObjective = adObjective?.takeUnless { str -> str.isBlank() }
                    adObjective?.let {
                        kotlin.runCatching {
                            justBeans.network = it
                            SocialSpUtils.putString("userNetwork", it)
                        }
                    }
                    campaignGroupName = campaignGroupName?.takeUnless { str -> str.isBlank() }
                    campaignGroupName?.let {
                        kotlin.runCatching {
                            justBeans.campaign = it
                            // These writes use the key names of the earlier raw writes. apply()
                            // saves to disk asynchronously.
                            AppSession.application.getSharedPreferences("social_sp", 0).edit()
                                .putString("userCampaign", it).apply()
                        }
                    }
                    campaignName = campaignName?.takeUnless { str -> str.isBlank() }
                    campaignName?.let {
                        kotlin.runCatching {
                            justBeans.adgroup = it
                            AppSession.application.getSharedPreferences("social_sp", 0).edit()
                                .putString("adgroup", it).apply()
                        }
                    }
                    adgroupName = adgroupName?.takeUnless { str -> str.isBlank() }
                    adgroupName?.let {
                        kotlin.runCatching {
                            justBeans.creative = it
                            AppSession.application.getSharedPreferences("social_sp", 0).edit()
                                .putString("creative", it).apply()
                        }
                    }

                    AILog.tag("logAdjust").i("end parsing fbInstallReferrer")
                }
            }

            justBeans.trackerToken = attribution.trackerToken
            justBeans.creative = attribution.creative
            justBeans.click_label = attribution.clickLabel
            justBeans.trackerName = attribution.trackerName
            justBeans.fbInstallReferrer = attribution.fbInstallReferrer

            // Gson leaves out null fields by default, so attribution fields that are absent do not
            // appear in the stored JSON.
            val str = GsonBuilder().create().toJson(justBeans)
            AppSession.application.getSharedPreferences("social_sp", 0).edit()
                .putString("userAdjustInfo", str).apply()
            AILog.tag("logAdjust").i("adjust init finish $str ")

            val curTime = System.currentTimeMillis()
            // Integer division truncates, so 2,750 ms gives a cost time of 2.
            val userTime = (curTime - startTime) / 1000
            AILog.tag("logAdjust").i(" user time: $userTime adjust init finish $str ")

            // Null bean fields are sent as empty strings. costTime is sent as a Long number of
            // seconds.
            EventTracker.shared.logEvent(
                "AdjsutInfo",
                "trackerToken" to (justBeans.trackerToken ?: ""),
                "network" to (justBeans.network ?: ""),
                "campaign" to (justBeans.campaign ?: ""),
                "adgroup" to (justBeans.adgroup ?: ""),
                "creative" to (justBeans.creative ?: ""),
                "costTime" to userTime,
                "info" to str
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
