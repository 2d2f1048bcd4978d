/*
 * Holds a dress name, a source type that defaults to "0", and a mutable list of photo-wall query
 * results.
 */
package com.ai.social.syvinex.bean

import com.ai.lib.network.server.response_model.PhotoWallQueryBean

data class DressCallBean(
    var dressName: String = "",
    var sourceType: String = "0",
    var list: MutableList<PhotoWallQueryBean> = mutableListOf()
)
