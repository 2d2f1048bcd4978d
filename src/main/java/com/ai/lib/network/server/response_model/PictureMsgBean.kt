/*
 * Plain holder of a picture URL and two integer values.
 */
package com.ai.lib.network.server.response_model

class PictureMsgBean {
    var pictureUrl:String = ""
    var flag:Int = 0
    var vipState:Int = 0
}
