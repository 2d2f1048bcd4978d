/*
 * Holds one message as an Int type plus content, image URL and message id strings, each defaulting
 * to empty.
 */
package com.ai.lib.network.websocket.bean

data class MsgContent(
    /**
     * 消息体类型
     */
    var type:Int,
    /**
     * 消息内容
     */
    var content:String="",
    /**
     * 图片url
     */
    var imageUrl:String ="",
    /**
     * 消息ID
     */
    var messageId:String=""
)
