/*
 * Wraps the photo wall entries, defaulting to an empty list.
 */
package com.ai.lib.network.server.response_model

data class PhotoWallBean(
    /** 照片墙列表 */
    var list: List<PhotoWallQueryBean> = arrayListOf()
)
