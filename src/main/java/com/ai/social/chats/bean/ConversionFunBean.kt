/*
 * Pairs a resource id with a title and a type string; no field has a default.
 */
package com.ai.social.chats.bean

data class ConversionFunBean(
    var resId: Int,
    var title: String,
    var type: String
)
