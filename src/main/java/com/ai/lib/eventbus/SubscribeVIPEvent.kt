/*
 * Callbacks to leave or open the full-screen VIP page; exit defaults to false.
 */
package com.ai.lib.eventbus

interface SubscribeVIPEvent {

    /**
     * 是否退出订阅vipb页面
     */
    fun exitFullVipPg(exit: Boolean = false)

    /**
     * 跳转到全屏订阅vip页面
     */
    fun gotoFullVIPPg(page: String)
}
