/*
 * A game-list callback with no body. Being a single object, it keeps no state and needs no
 * allocation when passed.
 */
package com.ai.social.chats.activity

import com.ai.lib.network.server.social_model.TorreNorBean

/**
 * 获取游戏列表数据，结果不做处理
 */
internal object TorreNorListCallback : (ArrayList<TorreNorBean>) -> Unit {
    override fun invoke(game: ArrayList<TorreNorBean>) {
    }

}
