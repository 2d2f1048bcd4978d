package com.ai.social.room.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several property names differ from their columns (targetId is stored in conversationId), so SQL
 * must use the column names.
 */
@Entity(tableName = "messages")
data class ChatMessageEntry(@ColumnInfo(name = "msg_type") var msgType: String = "",
                            @ColumnInfo(name = "message_id") var messageId: Long = 0L,
                            @ColumnInfo(name = "conversationId") var targetId: String = "",
                            @ColumnInfo(name = "uid") var senderUserId: String = "",
                            @ColumnInfo(name = "sended_time") var sendTime: Long = 0L,
                            @ColumnInfo(name = "type") var msgDisplayType: Int = 1,
                            @ColumnInfo(name = "content") var content: String = "",
                            @ColumnInfo(name = "translated") var errorMsg: String = "",
                            @ColumnInfo(name = "stranger") var textStatue: Int = 0,
                            @ColumnInfo(name = "sent_status") var serverMsgId: String = "") {

    /**
     * Declared outside the constructor, so equals and copy ignore it; 0 lets Room assign the id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var uid: Long = 0L
}
