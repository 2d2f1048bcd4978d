/*
 * Supplies a new, empty list per call for digital-person field configurations.
 */
package com.ai.social.chats.vm

import com.ai.social.chats.bean.FieldBean

/**
 * 数字人信息配置
 */
object FieldConfigsFactory: () -> ArrayList<FieldBean> {
    override fun invoke(): ArrayList<FieldBean> = ArrayList()
}
