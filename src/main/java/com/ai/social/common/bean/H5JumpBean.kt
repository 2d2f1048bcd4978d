/*
 * Mutable holder of two strings, both defaulting to empty.
 */
package com.ai.social.common.bean

class H5JumpBean (
    var classType: String = "",
    var paramsName: String = "",
)
