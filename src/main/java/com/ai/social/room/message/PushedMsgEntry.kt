package com.ai.social.room.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "push_message")
data class PushedMsgEntry(@ColumnInfo(name = "digital_human_id") var pelraLixId: String = "",
                          @ColumnInfo(name = "new_msg_num") var newMsgNum: Int = 0) {

    /**
     * Declared outside the constructor, so equals and copy ignore it; Room generates it when 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var uid: Long = 0L
}
