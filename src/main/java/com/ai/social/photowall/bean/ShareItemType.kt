package com.ai.social.photowall.bean

/**
 * How a share item is run: ShareSave saves the image to the gallery, App may go through a share
 * SDK, AppSystem and System go through Android's share intent (AppSystem aimed at one package).
 */
enum class ShareItemType {
    System,
    App,
    AppSystem,
    ShareSave
}
