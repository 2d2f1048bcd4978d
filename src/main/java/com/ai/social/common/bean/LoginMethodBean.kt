/*
 * One login option row: an icon resource, a display label and a platform key.
 */
package com.ai.social.common.bean

class LoginMethodBean(
    var iconId: Int,
    var method: String,
    var platform: String
)
