/*
 * Holds a mate's id, level, style and gender strings, all defaulting to empty.
 */
package com.ai.social.chats.bean

class PelraLixMateBean(
    var mateId: String = "",
    var mateLevel: String = "",
    var mateStyle: String = "",
    var mateGender: String = ""
)
