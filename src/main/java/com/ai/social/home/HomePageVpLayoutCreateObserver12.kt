/*
 * Boolean observer that calls hide() on the tvRefresh binding, cast to ViewStub, only when the
 * value is true; false is ignored.
 */
package com.ai.social.home

import android.view.ViewStub
import com.ai.lib.utils.hide

internal class HomePageVpLayoutCreateObserver12(
    private val homeLayout: HomeVideoManager,  // 主页布局
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 隐藏操作引导
        if (it) {
            (homeLayout.binding.tvRefresh as ViewStub).hide()
        }
    }
}
