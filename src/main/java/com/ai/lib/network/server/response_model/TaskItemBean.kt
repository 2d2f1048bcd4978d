/*
 * Holds one task's fields as mutable properties, each defaulting to zero or an empty string.
 */
package com.ai.lib.network.server.response_model

class TaskItemBean(
    var code: String?="",
    var curProgress: Int=0,
    var desc: String?="",
    var name: String?="",
    var iconUrl: String?="",
    var reward: Int=0,
    var state: Int=0,
    var target: Int=0,
    var autoReportProgress:Int=0,
    var  jumpUrl:String=""
)
{

}
