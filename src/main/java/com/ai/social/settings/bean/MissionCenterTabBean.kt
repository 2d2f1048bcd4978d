/*
 * Mutable holder for a mission-center tab's name, type and reward value.
 */
package com.ai.social.settings.bean

class MissionCenterTabBean(
    var canReceiveReward: Int = 0,
    var tabName: String? = "",
    var tabType: String? = ""
) {
}
