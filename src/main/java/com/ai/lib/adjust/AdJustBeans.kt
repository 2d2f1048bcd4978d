package com.ai.lib.adjust

/**
 * The Adjust attribution as AdJustManagerInitListener stores it: Gson writes it under
 * "userAdjustInfo" in social_sp, and HomeViewModel reports that JSON to the server.
 */
class AdJustBeans {
    var trackerToken: String? = null
    var trackerName: String? = null
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
    var click_label: String? = null
    var adid: String? = null
    var fbInstallReferrer: String? = null
}
