/*
 * Does nothing; passed as the upload-failure callback for uncropped avatars.
 */
package com.ai.social.settings

object ImageWithoutCropEmptyAction : () -> Unit {
    // 执行函数，此处为空实现
    override fun invoke() {
        // 不执行任何操作
    }
}
