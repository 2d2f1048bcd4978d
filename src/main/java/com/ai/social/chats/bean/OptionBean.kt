/*
 * Holds an option's code, config code and text, with isSelect starting false.
 */
package com.ai.social.chats.bean

data class OptionBean(
    var code: String = "",
    var configCode: String = "",
    var content: String = "",
    var isSelect: Boolean = false
)
