/*
 * Stores a pelraLixCode, a Long immTime starting at zero, and a flag that starts false.
 */
package com.ai.social.chats.bean

class SaveHeartLevelIntroBean(
    var pelraLixCode: String = "",  //数字人code
    var immTime: Long = 0,
    var hasPopDlgWhenChatOverNums: Boolean = false    //达到聊天条数弹窗是否已经弹出过

)
