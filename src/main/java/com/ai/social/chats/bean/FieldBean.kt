/*
 * Holds a field's name, value, option list and custom option; required starts true and chosenPos
 * starts at -1.
 */
package com.ai.social.chats.bean

class FieldBean {
    var required: Boolean = true
    var fieldName: String? = ""
    val fieldOptions: ArrayList<OptionBean> = arrayListOf()
    var customizedOption: String = ""
    var chosenPos: Int = -1
    var fieldValue: String? = ""
    var configCode: String? = ""
}
