/*
 * Holds codes plus color and URL strings, each defaulting to empty.
 */
package com.ai.lib.network.server.social_model

class CreateVRPersonTagDetailBean {
    var backgroundColor: String = ""
    var backgroundUrl: String = ""
    var code: String = ""
    var configCode: String = ""
    var iconUrl: String = ""
}
