/*
 * Keeps A/B test settings in one singleton: request key names, four subscription page variants,
 * and mutable fields for the current page type and chat model.
 */
package com.ai.lib.model

object ABTestModel {
    /**
     * The two request keys are fixed names; chatLangModel stays empty until something assigns it.
     */
    const val requestLangMode = "social_chat_model"
    const val requestSubsPgType = "social_subscription_ui"
    const val SUBS_PAGE_FULL_NEW = "social_subscription_ui_full_screen_equity_new"
    const val SUBS_PAGE_FULL_OLD = "social_subscription_ui_full_screen_equity_old"
    const val SUBS_PAGE_HALF_NEW = "social_subscription_ui_half_screen_equity_new"
    const val SUBS_PAGE_HALF_OLD = "social_subscription_ui_half_screen_equity_old"

    /**
     * 订阅页面类型
     */
    var subsPgType: String = SUBS_PAGE_FULL_NEW

    /**
     * 聊天界面的模型
     */
    var chatLangModel: String = ""
}
