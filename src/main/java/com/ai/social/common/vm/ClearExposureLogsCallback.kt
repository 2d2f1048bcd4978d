/*
 * Ignores its string argument and replaces the model's exposure counts with a new empty map.
 */
package com.ai.social.common.vm

class ClearExposureLogsCallback(val model: HomeViewModel): (String) -> Unit {
    override fun invoke(p1: String) {

        model.exposureCounts = mutableMapOf()
    }
}
