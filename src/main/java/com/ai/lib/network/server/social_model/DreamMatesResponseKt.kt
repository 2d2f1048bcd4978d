/*
 * A response counts as an open event only when its type is zero and both the icon and jump URLs
 * are non-empty.
 */
@file:JvmName("DreamMatesResponseKt")

package com.ai.lib.network.server.social_model

const val TYPE_VALENTINE = 0
fun DreamMatesResponse.isValentineEventOpen(): Boolean {
    return type == TYPE_VALENTINE && iconUrl.isNotEmpty() && jumpUrl.isNotEmpty()
}
