/*
 * Pairs a remote image url with a local file path.
 */
package com.ai.social.settings.bean

data class ImageBean(var url: String, var localPath: String) {
}
