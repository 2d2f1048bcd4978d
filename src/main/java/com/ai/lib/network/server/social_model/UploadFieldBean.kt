package com.ai.lib.network.server.social_model

/** 上传数字人 参数 */
class UploadFieldBean {
    var pelraLixAge: Int = 0 // 数字人年龄
    /**
     * Starts null, not empty, so create the list before adding labels.
     */
    var relationRobotLabelCode: MutableList<String>? = null // 标签列表
    /**
     * Nullable but starts at 0; null only if assigned.
     */
    var coustomAge: Int? = 0
    var pelraLixDescription: String = "" // 数字人描述
    var pelraLixName: String = "" // 数字人名字
    var pelraLixOwnerShipCurrentUserId: String? = "" // 当前用户的ownerId
    var pelraLixIconUrl: String = "" // 数字人图
    var disclosureState: Int = 1 // 是否公开
    var relationFaceCode: String? = ""
    var flowId: String = "" // 工作流id
    var flowLogDetailId: String = "" // 工作流工作记录id
}
