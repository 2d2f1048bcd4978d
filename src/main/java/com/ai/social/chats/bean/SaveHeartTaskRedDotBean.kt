/*
 * Holds only a Long immTime, which defaults to zero.
 */
package com.ai.social.chats.bean

class SaveHeartTaskRedDotBean(
    var immTime: Long = 0
)
