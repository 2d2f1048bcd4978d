/*
 * Plain mutable holder of update fields, each defaulting to empty or false.
 */
package com.ai.lib.network.server.response_model

class ForceUpdateBean {
    var storeUrl = ""
    var minimumVersion = ""
    var forceUpState = false
    var forceUpStateContent = ""
}
