/*
 * Holds one game button's label text and whether it is selected.
 */
package com.ai.social.game.data

class GameBtnData(
    var content: String? = null,
    var isSelect: Boolean = false
)
