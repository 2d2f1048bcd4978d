/*
 * Holds the fields parsed from one push: display text, routing type and optional chat identifiers,
 * defaulting to empty or zero when absent.
 */
package com.ai.lib.push

class PushInfo {
    var title: String = ""
    var content: String = ""
    var type: Int = 0
    var msgType: Int = -1
    var pelraLixCode: String = ""
    var messageId: String = ""

    override fun toString(): String {
        return "PushInfo(title='$title', content='$content', type=$type, msgType=$msgType, pelraLixCode='$pelraLixCode', messageId='$messageId')"
    }
}
