/*
 * Converts a PelraLixInfoListBean to a PelraLixMateBean. code becomes mateId, pelraLixType becomes
 * a level label, and a null gender or relation-label code becomes an empty string.
 */
@file:JvmName("PelraLixMateBeanKt")

package com.ai.social.chats.bean

import com.ai.lib.network.server.response_model.PelraLixInfoListBean

fun PelraLixInfoListBean.toPelraLixMateBean(): PelraLixMateBean {
    return PelraLixMateBean(
        mateId = code,
        mateLevel = when (pelraLixType) {
            // Any pelraLixType other than 1 or 2 falls back to T0.
            1 -> "T1"
            // For example, a pelraLixType of 2 gives a mateLevel of T2.
            2 -> "T2"
            else -> "T0"
        },
        mateGender = pelraLixGenderCode ?: "",
        mateStyle = relationLabelCode ?: ""
    )
}
