/*
 * Supplies a new, empty list per call for figure images already generated.
 */
package com.ai.social.chats.vm

import com.ai.lib.network.server.social_model.GeneratedImgBean

/**
 * 已经生成的形象图集
 */
object GeneratedImgListFactory: () -> ArrayList<GeneratedImgBean> {
    override fun invoke(): ArrayList<GeneratedImgBean> = ArrayList()
}
