/*
 * Holds a single mutable busTag string, empty until assigned.
 */
package com.ai.lib.network.server.social_model

class ABTestConfig {
    var busTag:String = ""
}
