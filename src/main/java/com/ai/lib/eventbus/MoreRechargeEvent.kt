/*
 * Callbacks to leave or open the more-recharge page; exit defaults to false.
 */
package com.ai.lib.eventbus

interface MoreRechargeEvent {

    /**
     * 是否退出更多充值b页面
     */
    fun exitMoreRecharge(exit: Boolean = false)

    /**
     * 跳转到更多充值b页面
     */
    fun gotoMoreRecharge()
}
