/*
 * Holds one app-wide UserInfoViewModel, built on first access, so AppState's context must already
 * be set.
 */
package com.ai.lib.manager

/**
 * 共享数据管理,比如保证登录相关数据在整个app范围内共享可维护
 */
object ShareDataManager {

    /**
     * 用户信息viewmodel ，登录结果、订阅结果、充值结果共享都通过这个viewmodel.
     */
    val userInfoViewModel: UserInfoViewModel by lazy {
        UserInfoViewModel(AppState.getInstance()!!.getContext())
    }
}
