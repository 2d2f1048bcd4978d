package com.ai.social.room.message

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BfpChatMsg")
data class BfpChatMsgEntry(
    var msgType: String = "",
    var messageId: Long = 0,
    var sceneId: String = "",
    var sendTime: Long = 0,
    var msgFrom: Int = 1,
    var content: String = "",
    var errorMsg: String = "",
    var textStatue: Int = 0

) {
    /**
     * Because uid is declared outside the constructor, data-class equals, hashCode and copy ignore
     * it.
     */
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0L
}
