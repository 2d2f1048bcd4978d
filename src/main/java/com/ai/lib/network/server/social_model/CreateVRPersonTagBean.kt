/*
 * Holds a code paired with a name, both empty until set.
 */
package com.ai.lib.network.server.social_model

class CreateVRPersonTagBean {
    var code: String = ""
    var name: String = ""
}
